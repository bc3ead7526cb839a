/*
 * Runs the claims screens end to end under Robolectric against the replacement server's claims
 * endpoints. Before each test the mall user is logged in, their claims are cleared and they are
 * given a travel policy and an accident policy. Each test seeds claims on the server, opens
 * screens by ARouter route or by intent, and taps through lists, dialogs, popups and wheel
 * pickers; it then checks both what is shown and what the server kept. Helpers find views in the
 * newest dialog or popup, read row texts, set wheel times and type with focus, while a Camera
 * shadow returns a fixed JPEG. Routed screens are collected so that close() can unregister their
 * login listeners.
 */
package com.prirator.xyz.ui.onlineReport;

import static com.prirator.xyz.business.intergralmall.MallTestServices.loginId;
import static com.prirator.xyz.business.intergralmall.MallTestServices.texts;
import static com.prirator.xyz.business.userlogin.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.camera.CameraActivity;
import com.prirator.xyz.business.intergralmall.MallTestServices;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.general.dialog.wheelTimePicker.WheelViewLayout;
import com.prirator.xyz.ui.main.CampensateActivity;
import com.prirator.xyz.ui.main.CampensateFastActivity;
import com.prirator.xyz.ui.onlineReport.activity.CampencateDetailActivity;
import com.prirator.xyz.ui.onlineReport.activity.ClaimApplyDetailActivity;
import com.prirator.xyz.ui.onlineReport.activity.ClaimsRevocationActivity;
import com.prirator.xyz.ui.onlineReport.activity.OnlineReportSucessActivity;
import com.prirator.xyz.ui.onlineReport.activity.TakePhotoORActivity;
import com.prirator.xyz.ui.onlineReport.activity.ToClaimApplyActivity;
import com.prirator.xyz.ui.onlineReport.activity.UploadClaimMaterialsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.mivaro.common.imgpick.CustomGalleryActivity;
import cn.mivaro.common.imgpick.ImagePickerTest;
import server.ClaimsApi;
import server.ReplacementServer;

/**
 * The claims jobs, for the mall's user logged in (MallTestServices): the claims list and the
 * fast-claim entry, a claim's apply and its change, its materials' pictures (uploaded or deleted)
 * and bank account, its payout's confirmation, its detail and its revocation, and the loss types
 * and reasons of an online-claims policy; the claims endpoints are the replacement server's (ClaimsApi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClaimsJobsTest.PictureCamera.class)
public class ClaimsJobsTest {
    /**
     * The occurrence time given to claims seeded by claim(): three days back, in the same pattern
     * pickTime returns, with the seconds always written as 00.
     */
    private static final String OCCURRED = LocalDateTime.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:00"));
    /**
     * Screens opened by route, plus the payout detail; close() unregisters the login listeners
     * among them after each test.
     */
    private final List<Activity> routed = new ArrayList<>();
    /**
     * Policy ids returned by issuePolicy, set again in user() before each test.
     */
    private String travel;
    private String accident;

    @BeforeClass
    public static void startServer() {
        // Reached once for the class, so the server is up before the first screen requests it.
        ReplacementServer.get();
    }

    /** The mall's user logged in, holding a travel and an accident policy and no claims. */
    @Before
    public void user() throws InterruptedException {
        MallTestServices.logIn();
        ClaimsApi claims = ClaimsApi.get();
        // Clearing the user's claims makes every list start empty, so the row counts below depend
        // only on the claims each test seeds. The claims list shows two rows more than there are
        // claims: one claim gives 3 rows and two claims give 4.
        claims.clear(loginId);
        // The policies start a month back and run for a year, so they are in force three days ago,
        // when every claim here occurs; the nanoseconds are dropped.
        LocalDateTime start = LocalDateTime.now().minusMonths(1).withNano(0);
        // Both policies have the same insured and card number, and the add-policy search in the
        // change test must match that card number.
        travel = claims.issuePolicy(loginId, "travel", "王小明", "110101199001011234", start, start.plusYears(1));
        accident = claims.issuePolicy(loginId, "accident", "王小明", "110101199001011234", start, start.plusYears(1));
    }

    /**
     * Uploads held are answered. The screens leave their windows; those opened by route, and the
     * payout's detail, stop hearing login changes, as their onDestroy would have them (the tests
     * destroy no screen).
     */
    @After
    public void close() {
        // Any uploads still held are answered, so a test that stops after holdUploads leaves no
        // request waiting.
        ClaimsApi.get().releaseUploads();
        // Only routed screens that implement the login listener are unregistered; the instanceof
        // check skips the others.
        for (Activity screen : routed)
            if (screen instanceof ILoginService.LoginStatusChangedListener)
                GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener((ILoginService.LoginStatusChangedListener) screen);
        // The remaining screens are closed after their listeners are gone.
        Screens.closeAll();
    }

    /** A claim of the user made on the server, as the app's apply would. */
    private String claim(String policyId, String item, String type) {
        // The keys follow the app's indexed form fields and must be written exactly as the server
        // reads them; one policy with one cover item is enough for every seeded claim.
        JSONObject answer = ClaimsApi.get().apply(loginId, Map.of("clamisType", type, "occurTime", OCCURRED,
                "accProcedure", "在外地就医", "claimsPolicyItems[0].policyId", policyId,
                "claimsPolicyItems[0].claimsItems[0].ensureItemId", item));
        // The new claim's id comes from claimsApply.claimisId in the server's answer.
        return answer.getJSONObject("claimsApply").getString("claimisId");
    }

    /** Opens a route as the start command does, and the screen it starts. */
    private <T extends Activity> T route(String route, Class<T> type) {
        // Navigates with the application context, as a start command would, and Screens.open then
        // takes the activity of the given type that the route started.
        ARouter.getInstance().build(Uri.parse(route)).navigation(RuntimeEnvironment.getApplication());
        T screen = Screens.open(type);
        // Recorded so that close() can stop the screen hearing login changes.
        routed.add(screen);
        return screen;
    }

    @Test
    public void theClaimsListAndTheFastClaimEntryShowTheUsersClaimsFromTheServer() {
        // One claim is left awaiting review and the other is accepted, so the in-progress list
        // shows two claims in 4 rows. Row 1 is the accepted accident claim and row 2 is the travel
        // claim.
        claim(travel, "T01", "XingChengZuAi");
        String accepted = claim(accident, "A01", "YiLiaoZhiChu");
        ClaimsApi.get().accept(accepted);

        CampensateActivity list = route("/appModule/claim/list", CampensateActivity.class);
        ListView rows = list.findViewById(R.id.fragment_listview_campensate);
        // The adapter is null until the first load, so the null check comes before the count.
        await("the claims in progress", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        assertTrue(row(rows, 1).containsAll(List.of("待提交材料", "被保险人：王小明", "综合意外伤害保险", "提交材料")));
        assertTrue(row(rows, 2).containsAll(List.of("待审核申请", "境外旅行保险", "撤销", "修改理赔")));
        View newClaim = list.findViewById(R.id.iv_turnto_claim);
        assertTrue("去理赔 beside the listed claims", newClaim.isShown());
        // The tap is checked by opening the apply screen from what it started.
        Screens.tap(newClaim);
        Screens.open(ToClaimApplyActivity.class);
        // On the ended tab: neither claim has ended, so the tab's empty view shows.
        Screens.tap(list, R.id.rb_lipeijieshu);
        await("the ended tab, empty", () -> list.findViewById(R.id.ll_campensate_null_data).getVisibility() == View.VISIBLE);

        CampensateFastActivity fast = route("/appModule/campensate", CampensateFastActivity.class);
        TextView count = fast.findViewById(R.id.tv_camoensate_number);
        // The fast entry counts the same two claims, and its list has exactly one row per claim,
        // with the accident claim first.
        await("the count of claims in progress", () -> count.getText().toString().equals("您有 2 件理赔中事项"));
        ListView cases = fast.findViewById(R.id.list_campensate_detail);
        assertEquals(2, cases.getAdapter().getCount());
        assertTrue(row(cases, 0).containsAll(List.of("被保险人：王小明", "待提交材料", "理赔类型：医疗支出")));
        assertTrue(row(cases, 1).containsAll(List.of("待审核申请", "理赔类型：行程延误/取消/变更")));
    }

    @Test
    public void applyingForAClaimChoosesThePolicyItemsAndFormRefusesAnEmptyFieldAndTheClaimJoinsTheList() {
        CampensateActivity list = route("/appModule/claim/list", CampensateActivity.class);
        View none = list.findViewById(R.id.iv_campensate_null_data);
        // The wait also requires a click listener, because the empty image is tapped next to start
        // an apply.
        await("the empty list", () -> none.getVisibility() == View.VISIBLE && none.hasOnClickListeners());
        Screens.tap(none);
        ToClaimApplyActivity apply = Screens.open(ToClaimApplyActivity.class);
        TextView time = apply.findViewById(R.id.tv_online_report_time);
        // 请选择 in the time field marks the apply as loaded before a time is picked.
        await("the claim types", () -> "请选择".contentEquals(time.getText()));

        LocalDateTime when = LocalDateTime.now().minusDays(3);
        // Picks 09:30 three days back; pickTime returns the time in the apply's own format, which
        // the field must show exactly.
        String occurred = pickTime(apply, R.id.report_choise_time, when.withHour(9).withMinute(30));
        assertEquals(occurred, time.getText().toString());

        // the policies in force then: the accident policy, then its medical item
        Screens.tap(apply, R.id.report_choise_policy);
        ListView policies = dialogView(R.id.lv_productlist_list);
        // Two policies in force give 4 rows; row 2 is the accident policy, which performItemClick
        // selects without needing a row view.
        await("the policies in force", () -> policies.getAdapter() != null && policies.getAdapter().getCount() == 4);
        assertTrue(row(policies, 2).contains("产品名称：综合意外伤害保险"));
        policies.performItemClick(null, 2, 2);
        Screens.tap(dialogView(R.id.bt_dialog_choose_next));
        ViewGroup items = dialogView(R.id.ll_security_project);
        await("the policy's cover items", () -> items.getChildCount() > 0);
        // The accident policy's five cover items; child 1 is the item the server records as A01.
        assertEquals(List.of("医疗支出", "意外医疗", "住院津贴", "其他", "意外伤残"), texts(items));
        Screens.tap(items.getChildAt(1));
        Screens.tap(dialogView(R.id.bt_dialog_security_next));
        TextView policyNo = apply.findViewById(R.id.tv_online_report_policy);
        // The policy number is issued by the server, so only its prefix is known here; the full
        // text is reused below to check the server's record.
        assertTrue(policyNo.getText().toString(), policyNo.getText().toString().startsWith("XYZ"));
        assertEquals("意外医疗", ((TextView) apply.findViewById(R.id.tv_online_report_items)).getText().toString());

        // the form: a description is required
        type(apply, R.id.et_report_name, "王小明");
        type(apply, R.id.et_report_email, "wang@example.com");
        // With name and email filled but an empty description, the apply must be refused with a
        // toast.
        type(apply, R.id.et_report_reason, "");
        Screens.tap(apply, R.id.btn_report_submit);
        assertEquals("理赔描述不能为空", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_report_reason, "滑雪摔伤，门诊治疗");
        Screens.runFor(500); // a second tap within 500 ms counts as a double tap
        Screens.tap(apply, R.id.btn_report_submit);
        // The apply screen is done once the success screen starts.
        Screens.open(OnlineReportSucessActivity.class);

        // Claim 0 is the user's only claim; status 0 and an occurTime equal to the picked time
        // show that the server received the form as it was filled.
        JSONObject claim = ClaimsApi.get().claims(loginId).get(0);
        assertEquals(List.of("王小明", "wang@example.com", "YiLiaoZhiChu", occurred, "滑雪摔伤，门诊治疗", "0"),
                List.of(claim.get("reportName"), claim.get("reportEmail"), claim.get("clamisType"), claim.get("occurTime"),
                        claim.get("accProcedure"), claim.get("clamisStatus")));
        JSONObject claimant = claim.getJSONArray("claimants").getJSONObject(0);
        assertEquals(policyNo.getText().toString(), claimant.getJSONObject("claimsPolicy").getString("policyNo"));
        assertEquals("A01", claimant.getJSONArray("claimsItems").getJSONObject(0).getString("ensureItemId"));
        ListView rows = list.findViewById(R.id.fragment_listview_campensate);
        // One claim now gives 3 rows, and row 1 is that claim, awaiting review and revocable.
        await("the claim in the list", () -> rows.getAdapter().getCount() == 3);
        assertTrue(row(rows, 1).containsAll(List.of("待审核申请", "综合意外伤害保险", "撤销")));

        // the apply's detail, from the listed claim; it may still be changed
        ClaimApplyDetailActivity detail = Robolectric.buildActivity(ClaimApplyDetailActivity.class, new Intent()
                .putExtra(ClaimApplyDetailActivity.INTENT_KEY_CLAIMSAPPLY, (ClaimsApply) rows.getAdapter().getItem(1))).setup().get();
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("申请人资料", "王小明", "理赔类型", "医疗支出", "理赔项目", "意外医疗",
                "理赔保单", policyNo.getText().toString(), "滑雪摔伤，门诊治疗", "修改")));
    }

    @Test
    public void aClaimAwaitingReviewIsModifiedFromTheListOnAPolicyAddedByItsNumber() {
        claim(accident, "A01", "YiLiaoZhiChu");
        // modify opens the change of the only listed claim and waits until its form shows the
        // description claim() seeded.
        ToClaimApplyActivity apply = modify(route("/appModule/claim/list", CampensateActivity.class));

        // the travel policy, added by its number and the insured's card number: a wrong one finds none
        Screens.tap(apply, R.id.report_choise_policy);
        ListView policies = dialogView(R.id.lv_productlist_list);
        await("the policies in force", () -> policies.getAdapter() != null && policies.getAdapter().getCount() == 4);
        // Row 1 of the four is the travel policy; its number is read from the adapter item to fill
        // the search.
        String travelNo = ((Policy) policies.getAdapter().getItem(1)).getPolicyNo();
        Screens.tap(dialogView(R.id.bt_add_policy));
        // search keeps this first popup's content, so its fields can be refilled for the second
        // try.
        View search = popup();
        ((EditText) search.findViewById(R.id.search_policyNo)).setText(travelNo);
        ((EditText) search.findViewById(R.id.search_cardNo)).setText("110101199001010000");
        search.findViewById(R.id.bt_ok).performClick();
        // The answer comes in a new popup, so the wait first requires popup() to differ from
        // search before reading its layouts.
        await("no policy found", () -> popup() != search && popup().findViewById(R.id.layout_no_result).getVisibility() == View.VISIBLE);
        // bt_query returns to the search, whose card field is then refilled with the insured's
        // card number.
        popup().findViewById(R.id.bt_query).performClick();
        ((EditText) search.findViewById(R.id.search_cardNo)).setText("110101199001011234");
        search.findViewById(R.id.bt_ok).performClick();
        await("the policy found", () -> popup() != search && popup().findViewById(R.id.layout_result).getVisibility() == View.VISIBLE);
        assertEquals(travelNo, ((TextView) popup().findViewById(R.id.result_policyNo)).getText().toString());
        popup().findViewById(R.id.bt_next).performClick();
        ViewGroup items = dialogView(R.id.ll_security_project);
        await("the policy's cover items", () -> items.getChildCount() > 0);
        // The travel policy's cover items; child 1 is tapped, and the server records that item as
        // T01.
        assertEquals(List.of("行程延误/取消/变更", "航班延误", "行李延误", "医疗支出", "境外意外医疗"), texts(items));
        Screens.tap(items.getChildAt(1));
        Screens.tap(dialogView(R.id.bt_dialog_security_next));
        assertEquals(travelNo, ((TextView) apply.findViewById(R.id.tv_online_report_policy)).getText().toString());

        type(apply, R.id.et_report_reason, "航班延误四小时");
        Screens.tap(apply, R.id.btn_report_submit);
        Screens.open(OnlineReportSucessActivity.class);
        JSONObject claim = ClaimsApi.get().claims(loginId).get(0);
        // The change keeps the claim awaiting review, status 0, and switches its type to the
        // travel one that follows from the new item.
        assertEquals(List.of("XingChengZuAi", "航班延误四小时", "0"),
                List.of(claim.get("clamisType"), claim.get("accProcedure"), claim.get("clamisStatus")));
        JSONObject claimant = claim.getJSONArray("claimants").getJSONObject(0);
        assertEquals(travelNo, claimant.getJSONObject("claimsPolicy").getString("policyNo"));
        assertEquals("T01", claimant.getJSONArray("claimsItems").getJSONObject(0).getString("ensureItemId"));
    }

    @Test
    public void aClaimNoLongerAwaitingReviewIsNotModified() {
        String claim = claim(accident, "A01", "YiLiaoZhiChu");
        ToClaimApplyActivity apply = modify(route("/appModule/claim/list", CampensateActivity.class));
        // The claim is accepted on the server after the change screen has loaded, so the screen
        // still offers the change but the server refuses it.
        ClaimsApi.get().accept(claim);
        type(apply, R.id.et_report_reason, "改为住院治疗");
        Screens.tap(apply, R.id.btn_report_submit);
        await("the refusal", () -> "当前理赔状态不可修改".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change keeps the screen open, and the server keeps the seeded description.
        assertFalse(apply.isFinishing());
        assertEquals("在外地就医", ClaimsApi.get().claims(loginId).get(0).getString("accProcedure"));
    }

    @Test
    public void picturesPickedInTheGalleryOrTakenByTheCameraAreUploadedShownOrDeletedAndTheMaterialsGoWithTheBankTillThePayoutIsConfirmed() throws Exception {
        String claim = claim(accident, "A01", "YiLiaoZhiChu");
        // Accepting the claim lets it take materials, so the upload page lists them.
        ClaimsApi.get().accept(claim);
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the gallery can read the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the providers Android starts: the media store, and Picasso's (the manifest's)
        Robolectric.buildContentProvider(ImagePickerTest.MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.prirator.xyz.com.squareup.picasso");
        // Two PNG files under DCIM/Camera are registered in the media store for the gallery to
        // list.
        for (String name : new String[]{"invoice-1.png", "invoice-2.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name)).getPath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        // The claim id reaches the upload page through the route's query string.
        UploadClaimMaterialsActivity upload = route("/appModule/claim/uploadMaterial?claimId=" + claim, UploadClaimMaterialsActivity.class);
        ViewGroup materials = upload.findViewById(R.id.ll_claimMetateriaContair);
        // Three children: a heading and two materials; the second material's grid holds only its
        // add button at first.
        await("the materials", () -> materials.getChildCount() == 3 && grid(materials, 2).getChildCount() == 1);
        assertEquals(List.of("需要上传的材料", "医疗费用发票", "理赔申请书"), texts(materials));

        // the invoices from the gallery
        Screens.tap(grid(materials, 1).getChildAt(0));
        // The first child of the empty invoice grid is its add button; item 1 of the action dialog
        // it opens picks from the gallery.
        Screens.tap(((ViewGroup) dialogView(R.id.ll_action_items)).getChildAt(1));
        // The gallery is started for a result; the test builds it from that intent and feeds its
        // result back to the upload page by hand.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, pick.intent).setup().get();
        GridView pictures = gallery.findViewById(cn.mivaro.common.R.id.gridGallery);
        await("the gallery", () -> pictures != null && pictures.getChildCount() == 2);
        // Both gallery pictures are selected before OK, so a single result carries two files.
        for (int i = 0; i < 2; i++)
            pictures.performItemClick(pictures.getChildAt(i), i, i);
        gallery.findViewById(cn.mivaro.common.R.id.btnGalleryOk).performClick();
        await("the picked pictures", gallery::isFinishing);
        shadowOf(upload).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        // the form by the camera, whose stand-in hands back a picture file
        Screens.tap(grid(materials, 2).getChildAt(0));
        // Item 0 of the action dialog starts CameraActivity for a result; the page reads the
        // picture's file from the path extra of the answer.
        Screens.tap(((ViewGroup) dialogView(R.id.ll_action_items)).getChildAt(0));
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = picture(new File(app.getCacheDir(), "form.png"));
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));

        // On the server, material 0 holds the two invoices and material 1 holds the form. The
        // server's material indexes run one below the page's positions, because the page's child 0
        // is the heading.
        await("the pictures on the server", () -> attachs(0) == 2 && attachs(1) == 1);
        for (int material : new int[]{1, 2}) {
            ViewGroup shown = grid(materials, material);
            // The last child of each grid is the add button, so it is skipped.
            for (int i = 0; i < shown.getChildCount() - 1; i++) {
                ImageView image = shown.getChildAt(i).findViewById(R.id.iv_info_state3);
                await("the uploaded picture shown", () -> image.isShown() && image.getDrawable() != null);
            }
        }
        // an invoice taken off again by its × while a third, taken by the camera, is still uploading: that one stays
        ClaimsApi.get().holdUploads();
        ViewGroup invoices = grid(materials, 1);
        // The add button is the invoice grid's last child.
        Screens.tap(invoices.getChildAt(invoices.getChildCount() - 1));
        Screens.tap(((ViewGroup) dialogView(R.id.ll_action_items)).getChildAt(0));
        ShadowActivity.IntentForResult third = shadowOf(upload).getNextStartedActivityForResult();
        File invoice = picture(new File(app.getCacheDir(), "invoice-3.png"));
        shadowOf(upload).receiveResult(third.intent, Activity.RESULT_OK, new Intent().putExtra("path", invoice.getPath()));
        // The grid is rebuilt after the third picture arrives, so its first close icon is found
        // again instead of reused.
        await("the invoices redrawn", () -> grid(materials, 1).getChildAt(0).findViewById(R.id.iv_close_state3) != null);
        Screens.tap(grid(materials, 1).getChildAt(0).findViewById(R.id.iv_close_state3));
        // The server keeps one of the two invoices. The grid still has 3 children: the remaining
        // invoice, the pending third one and the add button.
        await("the picture deleted", () -> attachs(0) == 1 && grid(materials, 1).getChildCount() == 3);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        ClaimsApi.get().releaseUploads();
        // Child 1 is the pending third invoice; its close icon shows only after its upload has
        // been answered.
        View uploaded = grid(materials, 1).getChildAt(1).findViewById(R.id.iv_close_state3);
        // After the release the server again holds two invoice pictures.
        await("the third invoice uploaded", () -> attachs(0) == 2 && uploaded.isShown());

        Screens.tap(upload, R.id.tv_indemnity_selected_bank);
        await("the banks", () -> dialogView(R.id.lv_bank_choice_list) != null);
        ListView banks = dialogView(R.id.lv_bank_choice_list);
        // The banks come from the server, and row 1 is picked.
        assertEquals(List.of("中国工商银行", "中国建设银行"), List.of(row(banks, 0).get(0), row(banks, 1).get(0)));
        banks.performItemClick(null, 1, 1);
        type(upload, R.id.et_infomation_banknum, "6217000010001234567");
        type(upload, R.id.et_infomation_bankuser, "王小明");
        View submit = upload.findViewById(R.id.bt_update_claimclaim);
        // The submit button is enabled only when the materials and the bank account are complete,
        // so it is waited for.
        await("the materials complete", submit::isEnabled);
        Screens.tap(submit);
        // tvSubmit confirms the submission in a second dialog.
        Screens.tap(dialogView(R.id.tvSubmit));
        await("the materials submitted", upload::isFinishing);
        JSONObject submitted = ClaimsApi.get().claims(loginId).get(0);
        // After the materials are submitted the status is 2, and the invoice count stays at 2.
        assertEquals("2", submitted.getString("clamisStatus"));
        assertEquals(2, attachs(0));

        // the insurer pays the claim; its payout confirmed in the list of ended claims, which then shows it
        ClaimsApi.get().pay(claim, "1200");
        // The server pays 1200, which the list and the detail then show as ￥1200.00.
        CampensateActivity list = route("/appModule/claim/list", CampensateActivity.class);
        ListView rows = list.findViewById(R.id.fragment_listview_campensate);
        await("the paid claim", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3
                && row(rows, 1).containsAll(List.of("理赔成功", "确认收款")));
        // The row's button asks for confirmation, and the alert's positive button confirms the
        // payout and opens the detail.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.bt_campensate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CampencateDetailActivity detail = Screens.open(CampencateDetailActivity.class);
        // The detail also listens for login changes, so it joins routed for close().
        routed.add(detail);
        await("the confirmed claim's steps", () -> texts(detail.findViewById(R.id.ll_detail_contair)).containsAll(
                List.of("等待打款", "总计： ￥1200.00", "已确认收款", "分享省心赔服务")));
        // The confirmed payout is status 10 on the server.
        assertEquals("10", ClaimsApi.get().claims(loginId).get(0).getString("clamisStatus"));
        // A new list screen shows the confirmed payout in the ended claims.
        ListView again = route("/appModule/claim/list", CampensateActivity.class).findViewById(R.id.fragment_listview_campensate);
        await("the payout in the list", () -> again.getAdapter() != null && again.getAdapter().getCount() == 3
                && row(again, 1).containsAll(List.of("已确认收款", "理赔款：￥1200.00")));
    }

    @Test
    public void aClaimsDetailShowsItsStepsWithTheLogAndARevocationEndsAClaimAwaitingReview() {
        String accepted = claim(accident, "A01", "YiLiaoZhiChu");
        ClaimsApi.get().accept(accepted);
        String waiting = claim(travel, "T01", "XingChengZuAi");

        CampencateDetailActivity detail = route("/appModule/claim/detail?claimId=" + accepted, CampencateDetailActivity.class);
        ViewGroup steps = detail.findViewById(R.id.ll_detail_contair);
        // The accepted claim's detail shows five step views.
        await("the claim's steps", () -> steps.getChildCount() == 5);
        List<String> shown = texts(steps);
        assertTrue(shown.toString(), shown.containsAll(List.of("申请理赔", "理赔申请已提交，等待审核", "理赔申请已受理", "提交材料",
                "请提交理赔材料", "医疗费用发票", "理赔申请书", "协助理赔", "等待打款", "理赔结束")));
        Screens.tap(detail, R.id.bt_materialog);
        Intent materials = shadowOf(detail).getNextStartedActivity();
        assertEquals(UploadClaimMaterialsActivity.class.getName(), materials.getComponent().getClassName());
        // The materials page gets the claim id under the claimisId extra.
        assertEquals(accepted, materials.getStringExtra("claimisId"));

        // revoking the claim awaiting review, from the list
        CampensateActivity list = route("/appModule/claim/list", CampensateActivity.class);
        // Row 1 here is the travel claim, the one awaiting review, which is the one revoked next.
        ListView rows = list.findViewById(R.id.fragment_listview_campensate);
        await("the claims in progress", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.bt_campensate_cx).performClick();
        ClaimsRevocationActivity revoke = Screens.open(ClaimsRevocationActivity.class);
        assertTrue(texts(revoke.getWindow().getDecorView()).containsAll(List.of("被保险人：王小明", "境外旅行保险")));
        Screens.tap(revoke, R.id.ll_claim_type);
        // The revocation reason at position 2 of the alert's list is picked.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        Screens.tap(revoke, R.id.bt_ok);
        // Without a remark, the revocation is refused by toast.
        assertEquals("请填写撤销理赔备注", ShadowToast.getTextOfLatestToast());
        type(revoke, R.id.et_claim_remark, "已在线下报案");
        Screens.runFor(500);
        Screens.tap(revoke, R.id.bt_ok);
        await("the revocation", revoke::isFinishing);
        // The first claim the server lists is now the revoked one, with status 12.
        assertEquals("12", ClaimsApi.get().claims(loginId).get(0).getString("clamisStatus"));

        // The list started the revocation for a result; RESULT_OK is handed back by hand, after
        // which the ended claims show the revoked one at row 1.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        await("the ended claims", () -> rows.getAdapter().getCount() == 3 && row(rows, 1).contains("已撤销"));
        CampencateDetailActivity revoked = route("/appModule/claim/detail?claimId=" + waiting, CampencateDetailActivity.class);
        ViewGroup ended = revoked.findViewById(R.id.ll_detail_contair);
        // A revoked claim's detail shows two step views, with the reason given.
        await("the revoked claim's steps", () -> ended.getChildCount() == 2);
        assertTrue(texts(ended).containsAll(List.of("理赔结束", "理赔申请已撤销", "撤销原因:", "已在线下报案")));
    }

    @Test
    public void aRevocationGivenUpLeavesItsClaimAwaitingReviewWhenAnotherIsRevoked() {
        claim(travel, "T01", "XingChengZuAi");
        claim(accident, "A01", "YiLiaoZhiChu");
        CampensateActivity list = route("/appModule/claim/list", CampensateActivity.class);
        ListView rows = list.findViewById(R.id.fragment_listview_campensate);
        await("the claims awaiting review", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        // Row 1's revocation answers RESULT_CANCELED and row 2's answers RESULT_OK, and neither
        // touches the server.
        for (int row = 1; row <= 2; row++) {
            rows.getAdapter().getView(row, null, rows).findViewById(R.id.bt_campensate_cx).performClick();
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, row == 1 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        }
        // Back on the in-progress tab, row 1 must still await review and offer revocation.
        Screens.tap(list, R.id.rb_lipeizhong);
        assertTrue(row(rows, 1).containsAll(List.of("待审核申请", "撤销")));
    }

    @Test
    public void theDocumentPhotoScreenHandsBackAPictureTakenByTheCameraOrPickedInTheGallery() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        // SHENGFENZHENG_Z is passed as the photoType, the same for both the camera and the gallery
        // screens below.
        Intent document = new Intent().putExtra("photoType", TakePhotoORActivity.SHENGFENZHENG_Z);
        TakePhotoORActivity camera = Robolectric.buildActivity(TakePhotoORActivity.class, document).setup().visible().get();
        SurfaceView preview = camera.findViewById(R.id.surfaceView);
        // Each callback the screen registered on the preview's holder is told that the surface
        // exists, as it would be when the surface is shown.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(preview.getHolder());
        Screens.tap(camera, R.id.tv_takepicture);
        // tv_takephoto_use in the confirm dialog accepts the shot and finishes the screen.
        Screens.tap(dialogView(R.id.tv_takephoto_use));
        assertTrue(camera.isFinishing());
        Uri shot = shadowOf(camera).getResultIntent().getData();
        // The file behind the result URI must hold exactly PictureCamera's JPEG bytes.
        assertArrayEquals(PictureCamera.JPEG, Files.readAllBytes(new File(shot.getPath()).toPath()));

        TakePhotoORActivity gallery = Robolectric.buildActivity(TakePhotoORActivity.class, document).setup().visible().get();
        Screens.tap(gallery, R.id.tv_open_gallery);
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI is handed back unchanged.
        assertEquals(picked, shadowOf(gallery).getResultIntent().getData());
    }

    /** The camera device, as Robolectric's, whose shot is a JPEG picture. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Built once for the class: an all-black 64×48 image encoded as JPEG.
         */
        static final byte[] JPEG = jpeg();
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is called, and it is called synchronously with the fixed
            // bytes; the shutter and raw callbacks are never called.
            jpeg.onPictureTaken(JPEG, camera);
        }

        private static byte[] jpeg() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
                return out.toByteArray();
            } catch (IOException e) {
                // ImageIO's IOException is wrapped unchecked so that the static field initializer
                // can use the method.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void anApplyOnAnOnlineClaimsPolicyWithItsLossTypeAndReasonIsSubmittedAndKept() {
        LocalDateTime start = LocalDateTime.now().minusMonths(1).withNano(0);
        // A third policy, of the online-claims kind, makes the policy dialog show 5 rows.
        ClaimsApi.get().issuePolicy(loginId, "flight", "王小明", "110101199001011234", start, start.plusYears(1));
        CampensateActivity list = route("/appModule/claim/list", CampensateActivity.class);
        View none = list.findViewById(R.id.iv_campensate_null_data);
        await("the empty list", () -> none.getVisibility() == View.VISIBLE && none.hasOnClickListeners());
        Screens.tap(none);
        ToClaimApplyActivity apply = Screens.open(ToClaimApplyActivity.class);
        await("the claim types", () -> "请选择".contentEquals(((TextView) apply.findViewById(R.id.tv_online_report_time)).getText()));
        pickTime(apply, R.id.report_choise_time, LocalDateTime.now().minusDays(3));

        // the online-claims policy alone, its flight delay item, then its loss types and a flight delay's reasons
        Screens.tap(apply, R.id.report_choise_policy);
        ListView policies = dialogView(R.id.lv_productlist_list);
        await("the policies in force", () -> policies.getAdapter() != null && policies.getAdapter().getCount() == 5);
        // Rows are searched from 1 downward because the flight policy's place among the three
        // policies is not fixed here.
        int flight = 1;
        while (!row(policies, flight).contains("产品名称：航班延误保险"))
            flight++;
        policies.performItemClick(null, flight, flight);
        Screens.tap(dialogView(R.id.bt_dialog_choose_next));
        ViewGroup items = dialogView(R.id.ll_security_project);
        await("the policy's cover items", () -> items.getChildCount() > 0);
        Screens.tap(items.getChildAt(1));
        Screens.tap(dialogView(R.id.bt_dialog_security_next));
        View lossType = apply.findViewById(R.id.report_choise_loss_type);
        // The loss type row shows only after the online-claims policy's item is picked.
        await("the loss types", lossType::isShown);
        Screens.tap(lossType);
        assertEquals(List.of("航班延误", "行李延误", "行程变更"), choices());
        // Loss type 0 is picked, which makes the reason row show.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        View reason = apply.findViewById(R.id.report_choise_claim_reason);
        await("the reasons", reason::isShown);
        Screens.tap(reason);
        assertEquals(List.of("天气原因", "航空公司原因", "空中交通管制", "其他原因"), choices());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // After the pick, the flight number row shows its label.
        assertEquals(List.of("航班延误", "航空公司原因", "计划航班号"), List.of(text(apply, R.id.tv_online_report_loss_type),
                text(apply, R.id.tv_online_report_claim_reason), text(apply, R.id.tv_report_flightNo)));

        // the flight delay's rows filled, the apply submitted; its change shows what the server kept
        LocalDateTime day = LocalDateTime.now().minusDays(3);
        String planned = pickTime(apply, R.id.report_choise_plan_fly_time, day.withHour(8).withMinute(0));
        String flew = pickTime(apply, R.id.report_choise_fly_time, day.withHour(12).withMinute(30));
        type(apply, R.id.et_report_name, "王小明");
        type(apply, R.id.et_report_email, "wang@example.com");
        // The description matches the text claim() seeds, because modify waits for that text in
        // the form before returning.
        type(apply, R.id.et_report_reason, "在外地就医");
        type(apply, R.id.et_report_flightNo, "MU5101");
        type(apply, R.id.et_report_loss_money, "800");
        type(apply, R.id.et_report_claim_money, "600");
        Screens.tap(apply, R.id.btn_report_submit);
        Screens.open(OnlineReportSucessActivity.class);
        JSONObject claim = ClaimsApi.get().claims(loginId).get(0);
        // The server keeps the loss type as a code and the reason as text; the times match
        // pickTime's format.
        assertEquals(List.of("KOL170", "航空公司原因", "MU5101", planned, flew, "800", "600"), List.of(claim.get("clamisMiniType"),
                claim.get("claimReasonStr"), claim.get("flightNo"), claim.get("plannedFlyTime"), claim.get("actualFlyTime"),
                claim.get("estimatedLossAmount"), claim.get("claimAmount")));
        // The change must show every value the server kept, including the flight number and times,
        // back in the form.
        ToClaimApplyActivity change = modify(route("/appModule/claim/list", CampensateActivity.class));
        assertEquals(List.of("航班延误", "航空公司原因", "计划航班号", "MU5101", planned, flew, "800", "600"),
                List.of(text(change, R.id.tv_online_report_loss_type), text(change, R.id.tv_online_report_claim_reason),
                        text(change, R.id.tv_report_flightNo), text(change, R.id.et_report_flightNo), text(change, R.id.tv_online_report_plan_fly_time),
                        text(change, R.id.tv_online_report_fly_time), text(change, R.id.et_report_loss_money), text(change, R.id.et_report_claim_money)));
    }

    private static String text(Activity screen, int id) {
        // The text is returned as a string so it can be compared in lists of expected values.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a time in the wheel picker that a row of the apply opens; answers the time the apply takes. */
    private static String pickTime(Activity apply, int row, LocalDateTime when) {
        // The row's tap opens the wheel dialog; each of the five wheels is set straight to its
        // value before OK. The returned time always has :00 seconds, so picking 12:30 gives
        // HH:mm:00 as 12:30:00, the form the apply stores.
        Screens.tap(apply, row);
        int[] wheels = {R.id.wheel_year, R.id.wheel_mounth, R.id.wheel_day, R.id.wheel_hour, R.id.wheel_minute};
        int[] values = {when.getYear(), when.getMonthValue(), when.getDayOfMonth(), when.getHour(), when.getMinute()};
        for (int i = 0; i < wheels.length; i++)
            ((WheelViewLayout) dialogView(wheels[i])).setCurrenValue(values[i]);
        Screens.tap(dialogView(R.id.wheel_timepicker_ok));
        return when.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:00"));
    }

    /** The choices of the list dialog shown last. */
    private static List<String> choices() {
        // The list of the newest alert dialog, read through its adapter so no layout is needed.
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++)
            found.add(String.valueOf(choices.getAdapter().getItem(i)));
        return found;
    }

    /** Taps "修改理赔" on the one claim of the list: the apply screen it opens, with the claim's form. */
    private static ToClaimApplyActivity modify(CampensateActivity list) {
        ListView rows = list.findViewById(R.id.fragment_listview_campensate);
        // Waits for 3 rows, meaning exactly one claim, and takes the button on row 1.
        await("the claim awaiting review", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        TextView change = rows.getAdapter().getView(1, null, rows).findViewById(R.id.bt_campensate);
        assertEquals("修改理赔", change.getText().toString());
        change.performClick();
        ToClaimApplyActivity apply = Screens.open(ToClaimApplyActivity.class);
        TextView reason = apply.findViewById(R.id.et_report_reason);
        // The form has loaded once the description shows the text claim() seeds; a claim with any
        // other description would make this wait fail.
        await("the claim's form", () -> "在外地就医".contentEquals(reason.getText()));
        return apply;
    }

    /** The content of the popup shown last (it takes clicks, not taps: Robolectric leaves it out of the window). */
    private static View popup() {
        // The newest popup window known to the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The pictures of a material of the user's claim on the server. */
    private static int attachs(int material) {
        // Reads the user's first claim and its first claimant on each call, so the count reflects
        // the server at that moment.
        JSONObject claimant = ClaimsApi.get().claims(loginId).get(0).getJSONArray("claimants").getJSONObject(0);
        return claimant.getJSONArray("claimsMaterials").getJSONObject(material).getJSONArray("claimsAttachs").size();
    }

    /** The pictures of the material at a position of the materials page, its add button last. */
    private static ViewGroup grid(ViewGroup materials, int position) {
        View material = materials.getChildAt(position);
        // A position not yet drawn gives an empty layout instead of null, so awaits can test its
        // child count before the page has loaded.
        return material == null ? new LinearLayout(materials.getContext()) : material.findViewById(R.id.materia_gridView);
    }

    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // An all-black 40×30 PNG, written after its parent folders are made.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Types into a field, which takes the focus (Robolectric's activity reports no focus by itself). */
    private static void type(Activity activity, int id, String text) {
        Screens.type(activity, id, text);
        // Setting the focus to the field after typing is what gives it the focus here.
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
    }

    /** A view of the dialog shown last among those showing that hold it. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T dialogView(int id) {
        // Runs pending work first so a dialog opened by the last tap is shown.
        Screens.idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches the newest dialogs first and skips dismissed ones; it returns null when none
        // holds the id, which the wait for the banks relies on.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null)
                return (T) view;
        }
        return null;
    }

    /** The texts of a row of a list. */
    private static List<String> row(ListView list, int position) {
        // Inflates the row with getView and reads all its texts, so it works on lists that have
        // not been laid out.
        return texts(list.getAdapter().getView(position, null, list));
    }
}
