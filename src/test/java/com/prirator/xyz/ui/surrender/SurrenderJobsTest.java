/*
 * Runs Robolectric tests of policy surrender against the replacement server. Each test logs in
 * first, then opens a surrender through the app's jump service, as the policy page does. It picks
 * a reason, uploads material pictures where the policy needs them and submits. PolicyApi is used
 * both to read the server's records and to act as the insurer, while the list and detail pages are
 * checked for what they show. The server is obtained once per class, and every screen is closed
 * after each test. A separate test checks that a WListView refresh which ends at once does not
 * block the next pull.
 */
package com.prirator.xyz.ui.surrender;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static com.prirator.xyz.ui.PolicyScreens.find;
import static com.prirator.xyz.ui.general.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.external.wlistview.WListView;
import com.prirator.xyz.external.wlistview.WListViewListener;
import com.prirator.xyz.ui.PolicyScreens;
import com.prirator.xyz.ui.surrender.activitys.ApplyForRefundActivity;
import com.prirator.xyz.ui.surrender.activitys.ApplyMaterialActivity;
import com.prirator.xyz.ui.surrender.activitys.ApplySurrenderSucess;
import com.prirator.xyz.ui.surrender.activitys.SurrenderManagerActivity;
import com.prirator.xyz.ui.surrender.views.StatePannelView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.PolicyApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SurrenderJobsTest {
    /**
     * The id returned by the login before each test; PolicyApi uses it to find this user's
     * policies and surrenders.
     */
    private String loginId;

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void logIn() {
        // Each test logs in again with the same account.
        loginId = PolicyScreens.logIn("13900031001", "policy01");
        // the provider that Android would start from the manifest
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.prirator.xyz.com.squareup.picasso");
    }

    @After
    public void close() {
        // Closes every screen the test opened, so later open() calls only see pages from the next
        // test.
        Screens.closeAll();
    }

    @Test
    public void aSurrenderAsksTheRefundTakesTheMaterialsAndIsSubmitted() throws Exception {
        // The policy at index 1 needs materials, so its next step is the material page; the one at
        // index 0 submits directly.
        String policyId = PolicyApi.policyIds(loginId).get(1);
        ApplyForRefundActivity ask = ask(policyId);
        assertTrue(texts(ask.getWindow().getDecorView()).containsAll(List.of("产品名称：家财无忧保险", "被保险人：张三", "保险公司：示例财产保险", "下一步")));

        // the reason is required
        tap(ask, R.id.bt_applysurrender_next);
        // Tapping next with no reason chosen only shows a toast.
        assertEquals("请选择退保信息", ShadowToast.getTextOfLatestToast());
        chooseReason(ask, "保费太贵");
        type(ask, R.id.et_surrendeRemark, "不再需要");
        tap(ask, R.id.bt_applysurrender_next);

        // the materials the policy needs: each is required
        ApplyMaterialActivity materials = open(ApplyMaterialActivity.class);
        // The material page lists the two materials this policy needs.
        assertTrue(texts(materials.getWindow().getDecorView()).containsAll(List.of("申请退保", "身份证正面", "银行卡正面")));
        View submit = find(materials.getWindow().getDecorView(), Button.class, "提交");
        tap(submit);
        // Submitting with nothing uploaded is refused before anything reaches the server, so the
        // server holds no surrender for this policy.
        assertEquals("请提交完整退保材料", ShadowToast.getTextOfLatestToast());
        assertTrue(PolicyApi.surrenders(loginId).stream().noneMatch(surrender -> policyId.equals(surrender.getString("policyId"))));
        List<StatePannelView> tiles = new ArrayList<>();
        // Collects every tile in the page, one per required material.
        find(materials.getWindow().getDecorView(), StatePannelView.class, tiles);
        assertEquals(2, tiles.size());
        // Both storage permissions are granted before any upload, since each upload hands the page
        // a picture file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (StatePannelView tile : tiles)
            upload(materials, tile);

        tap(submit);
        ApplySurrenderSucess success = open(ApplySurrenderSucess.class);
        TextView tip = success.findViewById(R.id.tv_surrender_tip);
        // The success page fills in its detail later, so the test waits for the tip text before
        // reading the page.
        await("the surrender's detail", () -> tip.getText().length() > 0);
        assertTrue(texts(success.getWindow().getDecorView()).containsAll(List.of(
                "您的退保申请提交成功,我们会尽快为您处理！", "保费太贵", "不再需要", "身份证正面", "银行卡正面")));
        // the pictures of the materials, from the server
        List<ImageView> pictures = new ArrayList<>();
        find(success.findViewById(R.id.ll_material_contair), ImageView.class, pictures);
        assertEquals(2, pictures.size());
        // The width of 40 matches the bitmap written by picture(), so each view shows the uploaded
        // picture as served back, not a placeholder.
        await("the material pictures", () -> pictures.stream().allMatch(picture -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40));
        // Submitting also finishes the material page.
        assertTrue(materials.isFinishing());
        JSONObject surrender = PolicyApi.surrenders(loginId).get(0);
        assertEquals(policyId, surrender.getString("policyId"));
        // A fresh submission carries status "1".
        assertEquals("1", surrender.getString("surrenderStatus"));
        // the premium of the days left: 730.00 for 365 days, 200 of them left
        assertEquals("400.00", surrender.getString("surrenderAmt"));
        assertEquals(2, surrender.getJSONArray("surrenderMaterialArray").size());

        // the insurer approves it: its detail, from the list, shows the refund
        PolicyApi.approve(loginId, surrender.getString("surrenderId"));
        SurrenderManagerActivity list = Robolectric.buildActivity(SurrenderManagerActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // a header, the surrenders, a footer
        await("the surrenders", () -> rows.getAdapter().getCount() > 2);
        // Position 0 is the list header, so position 1 is the first surrender row.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.bt_surrender_detail).performClick();
        TextView approved = open(ApplySurrenderSucess.class).findViewById(R.id.tv_surrender_tip);
        // After approval the detail tip states the refund of 400.00 computed above.
        await("the refund", () -> approved.getText().toString().equals("退保成功\n退保金额：￥400.00,将在3-5个工作日\n退至您的支付账户"));
    }

    @Test
    public void aSurrenderWithoutMaterialsIsSubmittedListedAndCancelled() throws Exception {
        // This policy needs no materials, so its next button already reads "提交" and submits at
        // once.
        String policyId = PolicyApi.policyIds(loginId).get(0);
        ApplyForRefundActivity ask = ask(policyId);
        Button next = ask.findViewById(R.id.bt_applysurrender_next);
        assertEquals("提交", next.getText().toString());
        chooseReason(ask, "已购买其他保险");
        tap(next);
        ApplySurrenderSucess submitted = open(ApplySurrenderSucess.class);
        assertTrue(texts(submitted.getWindow().getDecorView()).contains("您的退保申请提交成功,我们会尽快为您处理！"));
        JSONObject surrender = PolicyApi.surrenders(loginId).get(0);
        assertEquals(policyId, surrender.getString("policyId"));

        // a second surrender of the policy is refused
        ask(policyId);
        // The second request is refused with a toast; ask() stops waiting as soon as any toast is
        // shown.
        assertEquals("该保单已申请退保", ShadowToast.getTextOfLatestToast());

        // the list of the user's surrenders, and a surrender's detail from it
        SurrenderManagerActivity list = Robolectric.buildActivity(SurrenderManagerActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // a header, the surrenders, a footer
        await("the surrenders", () -> rows.getAdapter().getCount() > 2);
        View row = rows.getAdapter().getView(1, null, rows);
        // The row shows the policy number taken from the server's record, the product name and the
        // pending-review status.
        assertTrue(texts(row).containsAll(List.of("保单号：" + policyNo(surrender), "产品名称：安心综合意外险", "待客服审核")));
        row.findViewById(R.id.bt_surrender_detail).performClick();
        ApplySurrenderSucess detail = open(ApplySurrenderSucess.class);
        TextView reason = detail.findViewById(R.id.tv_applyreason);
        await("the surrender's detail", () -> reason.getText().length() > 0);
        assertEquals("已购买其他保险", reason.getText().toString());

        // cancel it
        tap(detail, R.id.bt_delete_surrender);
        // Cancelling asks for confirmation first; the positive button confirms it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView tip = detail.findViewById(R.id.tv_surrender_tip);
        await("the surrender is cancelled", () -> "您已成功撤销此次退保申请！".equals(tip.getText().toString()));
        // Cancellation leaves the record with status "5".
        assertEquals("5", surrender.getString("surrenderStatus"));
        // The cancelled surrender's action group is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_surrender_group).getVisibility());
    }

    @Test
    public void aListWhoseRefreshEndsAtOnceIsRefreshedByEachPull() {
        // A bare list with pull-to-refresh enabled; no adapter is needed to test the gestures.
        WListView list = new WListView(RuntimeEnvironment.getApplication());
        list.setRefreshEnable(true);
        // A one-element array lets the listener below count the refreshes.
        int[] refreshes = {0};
        list.setOnListViewListener(new WListViewListener() {
            @Override
            public void onRefreshing() {
                refreshes[0]++;
                // The refresh is completed inside the callback itself, which is the case under
                // test.
                list.refreshComplete();
            }

            @Override
            public void onLoading() {
            }
        });
        // Each pull is a down at y=100, a move to y=900 and an up at y=900, all at x=50; two pulls
        // must give two refreshes.
        for (int pull = 0; pull < 2; pull++)
            for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}})
                list.onTouchEvent(MotionEvent.obtain(0, 0, event[0], 50, event[1], 0));
        assertEquals(2, refreshes[0]);
    }

    /** Opens the surrender of a policy as the policy page does, through the app's jump service. */
    private static ApplyForRefundActivity ask(String policyId) {
        // A plain host activity for the jump service to start the surrender page from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalServiceManager.getService(IAppJumpService.class).gotoApplyForRefund(host, policyId);
        ApplyForRefundActivity ask = open(ApplyForRefundActivity.class);
        TextView policyNo = ask.findViewById(R.id.tv_surrender_policyno);
        int empty = "保单号：".length();
        // "保单号：" is 4 characters, so a longer text means the policy number has loaded; a toast
        // means the request was refused instead.
        await("the surrender's answer", () -> policyNo.getText().length() > empty || ShadowToast.shownToastCount() > 0);
        return ask;
    }

    private static void chooseReason(ApplyForRefundActivity ask, String reason) {
        // Tapping the reason field opens a list dialog of reasons.
        tap(ask, R.id.tv_choise_surrenderinfo);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(reasons).getItems();
        // Clicks the item whose text equals the reason; a reason not in the list gives index -1.
        shadowOf(reasons).clickOnItem(List.of(items).indexOf(reason));
        // The chosen reason must then show in the field.
        assertEquals(reason, ((TextView) ask.findViewById(R.id.tv_choise_surrenderinfo)).getText().toString());
    }

    /** Taps an empty tile, picks a picture from the album and waits for its upload. */
    private static void upload(Activity page, StatePannelView tile) throws Exception {
        // Tapping an empty tile opens a dialog offering the album.
        tap(tile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.txt_openalbum));
        // The album choice starts an ACTION_PICK for a result.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a new picture file, as an album would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The dialog closes once the upload finishes, so its closing marks completion.
        await("the picture is uploaded", () -> !dialog.isShowing());
    }

    private static String policyNo(JSONObject surrender) {
        // Reads policyNo nested under policyInfo in a surrender record.
        return surrender.getJSONObject("policyInfo").getString("policyNo");
    }

    private static File picture() throws Exception {
        // Writes a 40x30 PNG filled with one color to a temporary file; its width is what the
        // success page check looks for.
        File file = File.createTempFile("material", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
