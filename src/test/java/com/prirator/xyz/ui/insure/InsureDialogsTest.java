/*
 * Drives the area picker and the bank picker on a bare Robolectric activity and checks the choice
 * each one hands back. The area picker returns its choice in the Bundle of a message sent to a
 * Handler, and the bank picker returns it through a listener. Both tests read a dialog's rows with
 * names and tap a row by its shown text with pick, so the checks follow what the user sees rather
 * than adapter positions.
 */
package com.prirator.xyz.ui.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.onlineReport.BizParam;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.ui.insure.dialog.AreaSelectDialog;
import com.prirator.xyz.ui.insure.dialog.SelectedBankDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The insure dialogs hand the choice back to the screen that opened them (as the claim screens use them). */
@RunWith(RobolectricTestRunner.class)
public class InsureDialogsTest {
    /**
     * Each test method runs on a new instance, so each test gets its own activity, set up through
     * its lifecycle so the dialogs have a window to show in.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theAreaDialogWalksProvinceCityAndCountyAndHandsThemBack() {
        // A one-slot array, because the lambda can only write through an effectively final holder;
        // it stays null until the dialog's message arrives.
        Bundle[] chosen = {null};
        // The handler on the main looper receives the dialog's result; returning true marks the
        // message as handled.
        Handler callBack = new Handler(Looper.getMainLooper(), message -> {
            chosen[0] = message.getData();
            return true;
        });
        // The title passed here is the one the next checks read back from publicTitle.
        AreaSelectDialog dialog = new AreaSelectDialog(screen, callBack, "选择省市", true);
        dialog.show();
        ListView list = dialog.findViewById(R.id.area_select_list);
        assertEquals("选择省市", ((TextView) dialog.findViewById(R.id.publicTitle)).getText().toString());
        // the area data of the app: a province without cities is not offered
        assertEquals(List.of("北京", "广东省"), names(list));
        pick(list, "广东省");
        assertEquals(List.of("广州市", "阳江市"), names(list));
        // Going back from the city level returns to the province rows instead of closing the
        // dialog, which the next assertion checks.
        dialog.onBackPressed();
        assertEquals(List.of("北京", "广东省"), names(list));
        pick(list, "广东省");
        pick(list, "广州市");
        assertEquals(List.of("荔湾区", "越秀区"), names(list));
        pick(list, "越秀区");
        // The choice arrives as a message to the handler, not as a direct call, so pending
        // main-looper work is run before chosen[0] is read.
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals("广东省", ((Province) chosen[0].getSerializable(AreaSelectDialog.BUNDLER_PROVINCE)).getName());
        assertEquals("广州市", ((City) chosen[0].getSerializable(AreaSelectDialog.BUNDLER_CITY)).getName());
        // The county is checked by its code rather than its name, which ties the tapped row to its
        // area record.
        assertEquals("440104", ((County) chosen[0].getSerializable(AreaSelectDialog.BUNDLER_COUNTY)).getCode());
    }

    @Test
    public void theBankDialogHandsTheTappedBankBack() {
        List<BizParam> banks = new ArrayList<>();
        // Each pair is a code and a name; only the name is shown, and the code is what the
        // listener's bank must carry.
        for (String[] bank : new String[][]{{"ICBC", "工商银行"}, {"CMB", "招商银行"}}) {
            BizParam param = new BizParam();
            param.setCode(bank[0]);
            param.setName(bank[1]);
            banks.add(param);
        }
        SelectedBankDialog dialog = new SelectedBankDialog(screen);
        dialog.setClaimsBanks(banks);
        // The same one-slot holder as in the area test, filled by the listener when a row is
        // tapped.
        Plan.Bank[] chosen = {null};
        dialog.setOnBankSelectedListener(bank -> chosen[0] = bank);
        dialog.show();
        ListView list = dialog.findViewById(R.id.lv_bank_choice_list);
        assertEquals("选择开户银行", ((TextView) dialog.findViewById(R.id.publicTitle)).getText().toString());
        assertEquals(List.of("工商银行", "招商银行"), names(list));
        pick(list, "招商银行");
        assertEquals("CMB", chosen[0].getCode());
        // The bank dialog closes itself after handing the bank back.
        assertFalse(dialog.isShowing());
    }

    /**
     * Inflates every adapter row with getView and reads its text view, so the rows are read
     * without layout or scrolling.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // The text view's id is chosen by the list's own id: the area list's rows use
        // tv_area_name, and any other list is read as bank rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(
                    list.getId() == R.id.area_select_list ? R.id.tv_area_name : R.id.tv_bank_name)).getText().toString());
        return names;
    }

    private static void pick(ListView list, String name) {
        // indexOf gives -1 for a name that is not shown, and the assertion then fails with that
        // name as its message before any click is made.
        int row = names(list).indexOf(name);
        assertTrue(name, row >= 0);
        // A freshly inflated view is passed as the clicked row, and the row index is passed as
        // both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }
}
