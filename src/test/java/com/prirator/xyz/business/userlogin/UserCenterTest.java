/*
 * Drives the user center's screens against the replacement server. It covers resetting a password
 * by SMS code, binding a mobile to a logged-in user, and the bind page's countdown thread ending
 * with the page. It also covers withdrawing earnings through account details and a pay password,
 * the refusal for an account not activated, the privilege tips' date, and a head picture picked,
 * cropped and uploaded. Most tests log in first and start their screen from host; system pickers
 * are answered with shadow results.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.ui.usercenter.signin.activity.BindMobileActivity;
import com.prirator.xyz.ui.usercenter.signin.activity.PrivileFailureTipsActivity;
import com.prirator.xyz.ui.usercenter.signin.activity.ResetPasswordActivity;
import com.prirator.xyz.ui.usercenter.signin.activity.RetrievePasswordActivity;
import com.prirator.xyz.ui.usercenter.signin.activity.UpLoadHeadActivity;
import com.prirator.xyz.ui.usercenter.signin.activity.UserAccountActivity;
import com.prirator.xyz.ui.usercenter.signin.activity.UserFinanceResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Set;
import java.util.stream.Collectors;

import server.AccountApi;

/** The user center's screens (ui/usercenter/signin) on the app's older requests. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends LoginTestBase {

    @Test
    public void aCodeToTheAccountsMobileResetsThePasswordAndTheLoginPageOpens() {
        AccountApi.addUser("13100000001", "secret01");
        host.startActivity(new Intent(host, RetrievePasswordActivity.class));
        RetrievePasswordActivity page = open(RetrievePasswordActivity.class);
        type(page, R.id.et_register_invite_mobileNum, "13100000001");
        tap(page, R.id.bt_mobile_register_input_next);

        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        // A click listener on the send-code button is taken as the form being ready; a tap before
        // that would do nothing.
        await("the form", () -> reset.findViewById(R.id.btn_mobile_bind_count).hasOnClickListeners());
        tap(reset, R.id.btn_mobile_bind_count);
        // The code arrives asynchronously, so the test waits until the server has recorded one for
        // this mobile.
        await("the code is sent", () -> AccountApi.sentCode("13100000001") != null);
        type(reset, R.id.et_register_invite_smsNum, AccountApi.sentCode("13100000001"));
        type(reset, R.id.et_mobile_register_password, "Reset2468");
        tap(reset, R.id.bt_mobile_register_complete);

        // one-tap login is not to be had: the code login page
        open(LoginForPhoneCodeActivity.class);
        // Logging in with the new password proves the reset reached the server.
        logIn("13100000001", "Reset2468");
    }

    @Test
    public void aMobileIsBoundByItsCodeToTheLoggedInUser() {
        // An account with no bound mobile; the number bound below differs from the login name.
        AccountApi.addUnboundUser("13100000002", "secret02");
        logIn("13100000002", "secret02");
        host.startActivity(new Intent(host, BindMobileActivity.class));
        BindMobileActivity page = open(BindMobileActivity.class);
        type(page, R.id.et_mobile_bind_mobileNum, "13100000022");
        tap(page, R.id.btn_mobile_bind_count);
        await("the code is sent", () -> AccountApi.sentCode("13100000022") != null);
        type(page, R.id.et_mobile_bind_smsCode, AccountApi.sentCode("13100000022"));
        tap(page, R.id.btn_mobile_bind_sure);

        await("the page closes", page::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13100000022", SysApplication.getInstance().getCurrentUser().getMobile());
        // Both checks read the app's current user, so the binding must have updated it in the app,
        // not only on the server.
        assertEquals("1", SysApplication.getInstance().getCurrentUser().getMobileStatus());
    }

    @Test
    public void theCodesCountdownEndsWithTheBindPage() {
        AccountApi.addUnboundUser("19900002001", "secret21");
        logIn("19900002001", "secret21");
        // Built directly rather than through host and open, so the test holds the controller and
        // can destroy it; closeAll never sees it.
        ActivityController<BindMobileActivity> controller = Robolectric.buildActivity(BindMobileActivity.class).setup();
        type(controller.get(), R.id.et_mobile_bind_mobileNum, "19900002002");
        // Countdown threads from earlier tests may still run; this snapshot lets only the new one
        // be watched.
        Set<Thread> earlier = countdowns();
        tap(controller.get(), R.id.btn_mobile_bind_count);
        // A thread that is not in the snapshot means the tap started a new countdown.
        await("the countdown runs", () -> !earlier.containsAll(countdowns()));
        Set<Thread> countdown = countdowns();
        countdown.removeAll(earlier);

        // Destroying the activity is what must end the thread; await allows it up to ten seconds.
        controller.pause().stop().destroy();
        await("the countdown ends", () -> countdown.stream().noneMatch(Thread::isAlive));
    }

    /** The bind page's code countdowns that run now, of this test or of earlier ones. */
    private static Set<Thread> countdowns() {
        // Matches on the nested CountThread class's name; each call builds a new set, so callers
        // may change it.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals(BindMobileActivity.class.getName() + "$CountThread"))
                .collect(Collectors.toSet());
    }

    /** Withdrawing the privilege earnings: the account's details, then a pay password, then the result. */
    @Test
    public void theAccountIsPerfectedAndActivatedAndTheEarningsAreWithdrawn() {
        AccountApi.addUser("13100000003", "secret03");
        logIn("13100000003", "secret03");
        // FROMTQ with the amount in ACCOUNT starts the withdrawal flow; the result page later
        // shows the same amount.
        host.startActivity(new Intent(host, UserAccountActivity.class)
                .putExtra(UserAccountActivity.FROMKEY, UserAccountActivity.FROMTQ).putExtra(UserAccountActivity.ACCOUNT, "88.00"));
        // The user from before the page's request; the await waits for a different object, the one
        // the page loads from the server.
        User loggedIn = SysApplication.getInstance().getCurrentUser();
        UserAccountActivity details = open(UserAccountActivity.class);
        await("the user from the server", () -> SysApplication.getInstance().getCurrentUser() != loggedIn);
        assertEquals("13100000003", ((TextView) details.findViewById(R.id.user_group_setinfo_phonenum)).getText().toString());
        type(details, R.id.user_group_setinfo_name, "张三");
        type(details, R.id.user_group_setinfo_email, "zhang@example.com");
        // Ticks the sexM option, which the end of the test expects to be saved as gender 1.
        tap(details, R.id.rb_used_insured_sexM);
        tap(details, R.id.bt_next_submit);

        // The pay-password step is a second UserAccountActivity, started by the first.
        UserAccountActivity submit = open(UserAccountActivity.class);
        View form = submit.findViewById(R.layout.view_user_group_submit);
        ((TextView) form.findViewById(R.id.view_widget_password_edit)).setText("pay13579");
        tap(form.findViewById(R.id.user_group_submit_safeproblem));
        AlertDialog questions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the list item at position 1, the second question.
        questions.getListView().performItemClick(null, 1, 1);
        type(submit, R.id.user_group_submit_safeanswer, "李四");
        tap(submit, R.id.bt_next_submit);

        UserFinanceResultActivity result = open(UserFinanceResultActivity.class);
        TextView text = result.findViewById(R.id.tv_user_finance_result);
        // The amount passed at the start must appear in the result text.
        await("the withdrawal's result", () -> text.getText().toString().contains("88.00"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.user_finance_result_viewGroup).getVisibility());
        assertEquals(2, ((ListView) result.findViewById(R.id.user_finance_lv)).getAdapter().getCount());
        assertEquals("张三", SysApplication.getInstance().getCurrentUser().getName());
        assertEquals("1", SysApplication.getInstance().getCurrentUser().getGender());
    }

    @Test
    public void earningsOfAnAccountNotActivatedAreRefusedWithTheServersTip() {
        AccountApi.addUser("13100000004", "secret04");
        logIn("13100000004", "secret04");
        // Opens the result page directly with plain extras, skipping details and pay password, for
        // an account never activated.
        host.startActivity(new Intent(host, UserFinanceResultActivity.class).putExtra("from", 1).putExtra("account", "88.00"));
        UserFinanceResultActivity result = open(UserFinanceResultActivity.class);

        await("the tip", () -> "请先激活账户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, result.findViewById(R.id.user_finance_result_viewGroup).getVisibility());
    }

    @Test
    public void privilegeFailureTipsNameTheLastDay() {
        host.startActivity(new Intent(host, PrivileFailureTipsActivity.class).putExtra(PrivileFailureTipsActivity.LASTDATE, "2024-06-30"));
        PrivileFailureTipsActivity tips = open(PrivileFailureTipsActivity.class);
        String text = ((TextView) tips.findViewById(R.id.tv_user_privilege_tips)).getText().toString();
        // Only checks that the extra's date appears in parentheses; the rest of the text is not
        // pinned.
        assertTrue(text, text.contains("(2024-06-30)"));
    }

    /** A picture of the album, cropped by the system's cropper, goes to the server as the user's head. */
    @Test
    public void aPictureOfTheAlbumIsCroppedAndUploadedAsTheHead() throws Exception {
        String loginId = AccountApi.addUser("13100000005", "secret05");
        logIn("13100000005", "secret05");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.startActivity(new Intent(host, UpLoadHeadActivity.class));
        UpLoadHeadActivity page = open(UpLoadHeadActivity.class);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the page's menu dialog is taken as the album choice; idle runs the click so
        // the pick intent is started.
        menu.getListView().performItemClick(null, 0, 0);
        Screens.idle();

        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(page.getCacheDir(), "album.jpg");
        // Writes a real JPEG where the pick's answer points, so the page has a readable picture to
        // crop.
        picture(picture);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The page names the crop's output file in EXTRA_OUTPUT; the test writes there in place of
        // the system cropper.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture(cropped);
        // Read before the result is delivered, because the page is expected to delete the cropped
        // file after uploading.
        byte[] head = Files.readAllBytes(cropped.toPath());
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());

        await("the upload", () -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server must hold exactly the cropped bytes as this user's head.
        assertArrayEquals(head, AccountApi.head(loginId));
        assertFalse(cropped.exists());
    }

    /**
     * Writes an 8 by 8 ARGB bitmap as a JPEG at quality 90; try-with-resources closes the file
     * before it is read or handed over.
     */
    private static void picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
