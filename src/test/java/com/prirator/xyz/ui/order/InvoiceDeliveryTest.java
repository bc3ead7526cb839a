/*
 * Tests the invoice delivery form end to end. The form is filled from a receiver address and its
 * province and city codes are shown as names. Its checks are then run through the manager,
 * breaking fields so that the order of the checks shows in the refusal messages. A stub postage
 * trial is installed, and the fee and free-shipping threshold it reports are checked as they are
 * written back into the form's fields.
 */
package com.prirator.xyz.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirator.xyz.model.order.RecevierAddress;
import com.prirator.xyz.model.plan.InvoiceType;
import com.prirator.xyz.ui.general.exception.FormCheckException;
import com.prirator.xyz.ui.order.bean.InvoiceDeliveryViewData;
import com.prirator.xyz.ui.order.manager.InvoiceDeliveryManager;
import com.prirator.xyz.ui.order.manager.interfaces.ITrialPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The invoice delivery form of an order: its checks, the area data, and the postage handed back to it. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDeliveryTest {

    /**
     * Builds an address that passes every check; each call returns a new instance, so the
     * unknown-city variant below leaves the form's data untouched.
     */
    private static RecevierAddress address() {
        RecevierAddress address = new RecevierAddress();
        address.setReceiverName("张三");
        address.setReceiverMobile("13800001234");
        address.setReceiverProvince("440000");
        address.setReceiverCity("440100");
        address.setReceiverZipCode("510000");
        address.setReceiverAddress("天河路1号");
        address.setReceiverRise(InvoiceType.TOUBAOREN);
        return address;
    }

    @Test
    public void theFormIsCheckedInOrderAndThePostageOfTheProvinceIsHandedBack() {
        InvoiceDeliveryViewData form = new InvoiceDeliveryViewData();
        form.init(address());
        // The codes 440000 and 440100 are turned into province and city names, joined by two
        // spaces.
        assertEquals("广东省  广州市", form.getProvinceCityDes());
        assertTrue(InvoiceDeliveryManager.judgeFormVoliceAdopt(form));

        // the first failed check names the field
        form.phone.set("1380000123");
        // The phone has ten digits and the zip code is empty at the same moment; the phone message
        // wins, so the phone is checked before the zip code.
        form.zipCode.set("");
        assertRefused(form, "请输入正确手机号");
        // With the phone valid again, the empty zip code is the first failure.
        form.phone.set("13800001234");
        assertRefused(form, "邮编不能为空");
        // The zip code is still empty here, yet the province/city message comes back, so that
        // check runs before the zip code check.
        form.city.set(null);
        assertRefused(form, "请选择所在省市");
        RecevierAddress unknownCity = address();
        // The static check on an address returns false, rather than throwing, for a city code it
        // cannot resolve.
        unknownCity.setReceiverCity("449999");
        assertFalse(InvoiceDeliveryManager.judgeFormVoliceAdopt(unknownCity));

        // the postage of the chosen province comes back to the form
        InvoiceDeliveryManager manager = new InvoiceDeliveryManager(form);
        manager.setTrialPost(new ITrialPost() {
            @Override
            public void trial(OnTrialCallBack callBack) {
                // Stub trial: 12.5 for Guangdong and 20 elsewhere; the threshold is 0 once the
                // price reaches 99, otherwise 99.
                callBack.callBack("广东省".equals(getProvince().getName()) ? 12.5f : 20f, getPrice() >= 99 ? 0 : 99);
            }
        });
        // For a price of 50 the stub gives 12.5 and 99, which the form shows as "12.50" and "99".
        manager.trialPostFee(50);
        assertEquals("12.50", form.invoiceCost.get());
        assertEquals("99", form.freeShreshold.get());
        assertTrue(form.isShowInvoiceCost.get());
    }

    /**
     * Passes only if judgeFormvolice throws FormCheckException with exactly this message;
     * returning normally fails the test.
     */
    private static void assertRefused(InvoiceDeliveryViewData form, String message) {
        try {
            new InvoiceDeliveryManager(form).judgeFormvolice();
            fail("accepted without: " + message);
        } catch (FormCheckException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
