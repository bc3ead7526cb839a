/*
 * Exercises the app's share flow on a plain FragmentActivity page: IAppShareService takes the map
 * a page's JS would pass and shows ChannelChoiceDialog, whose buttons copy a link, send to
 * WeChat's chat or timeline scene, or try Weibo. WeChatApp installs a package the WeChat SDK
 * accepts and hands back the intent the SDK started, and the SDK's request object is rebuilt from
 * that intent's extras to check scene, text and description. The points test logs a user in with
 * OutsideApp first and then reads the sharer id in the copied link back through ShareApi.
 */
package com.prirator.xyz.opensdk;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.ui.general.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppShareService;
import com.prirator.xyz.opensdk.share.ChannelChoiceDialog;
import com.prirator.xyz.opensdk.share.Share;
import com.prirator.xyz.opensdk.share.ShareMsg;
import com.prirator.xyz.opensdk.share.ShareType;
import com.prirator.xyz.opensdk.share.channel.Sort;
import com.prirator.xyz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.ReplacementServer;
import server.ShareApi;

/** A page shares through the app's share service: the channel dialog and what each channel does. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Built per test instance, so each test shares from its own resumed page.
     */
    private final Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    /** Shares a text with a link from the page, as its JS does; answers the channel dialog. */
    private Dialog share() {
        Map<String, Object> share = new HashMap<>();
        share.put("shareTitle", "安心百万医疗险");
        share.put("shareText", "住院医疗费用最高报销\n百万");
        share.put("shareUrl", "https://m.insure-portal.example/product/102");
        share.put("shareType", "1");
        GlobalServiceManager.getService(IAppShareService.class).share(page, share);
        // The dialog is shown through the main looper, so it only exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks both the type and that it is showing, so a leftover dialog that is closed would
        // not pass.
        assertTrue(dialog instanceof ChannelChoiceDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void theDialogListsTheChannelsAndCopyingPutsTheLinkOnTheClipboard() {
        Dialog dialog = share();
        // Each channel button must be laid out and visible, not only present in the view tree.
        for (int channel : new int[]{R.id.ib_share_choice_weixin, R.id.ib_share_choice_weixinpengyou,
                R.id.ib_share_choice_xinlangweibo, R.id.ib_copy_url})
            assertTrue(dialog.findViewById(channel).isShown());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("微信", "朋友圈", "微博", "复制链接")));

        dialog.findViewById(R.id.ib_copy_url).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the title followed directly by the URL, with no separator between
        // them.
        assertEquals("安心百万医疗险https://m.insure-portal.example/product/102",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Closing is waited for rather than asserted at once, as it may not have happened yet when
        // the toast is up.
        await("the dialog closes", () -> !dialog.isShowing());
    }

    @Test
    public void aWeChatShareReachesWeChatWithTheMessageAndComesBackSent() throws ClassNotFoundException {
        // The WeChat SDK checks for this package and its signature before it sends; without it
        // request() would find no started intent.
        WeChatApp.install();
        share().findViewById(R.id.ib_share_choice_weixin).performClick();

        Intent request = WeChatApp.request();
        // Rebuilds the SDK's request from the intent's extras, the same way the receiving side
        // reads it.
        SendMessageToWX.Req sent = new SendMessageToWX.Req(request.getExtras());
        // WXSceneSession is the chat with one friend; the moments test checks WXSceneTimeline for
        // the other button.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("安心百万医疗险", ((WXTextObject) sent.message.mediaObject).text);
        // The share text passed in had a line break in it; the description arrives without it, so
        // the channel removes line breaks.
        assertEquals("住院医疗费用最高报销百万", sent.message.description);
        // Hands the request to WeChat's entry activity and opens the app's own WXEntryActivity
        // from its answer; the toast awaited below comes from the app handling that answer.
        WeChatApp.answer(request, WXEntryActivity.class);

        await("the channel hears the share was sent", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aShareWithAnInterceptorReachesWeChatWithTheMessageItChanged() throws ClassNotFoundException {
        WeChatApp.install();
        ShareMsg msg = new ShareMsg();
        msg.setTitle("安心百万医疗险");
        msg.setContent("住院医疗费用最高报销百万");
        msg.setShareType(ShareType.SHARE_TEXT);
        // The interceptor gets each channel's Sort and the message before sending and returns the
        // message to send; only the WeChat chat channel gets the changed title here.
        Share.with(page).share(msg, (sort, message) -> {
            if (sort == Sort.WEIXIN) message.setTitle("好友专享：安心百万医疗险");
            return message;
        });
        // Lets the dialog show before its WeChat button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_share_choice_weixin).performClick();

        SendMessageToWX.Req sent = new SendMessageToWX.Req(WeChatApp.request().getExtras());
        assertEquals("好友专享：安心百万医疗险", ((WXTextObject) sent.message.mediaObject).text);
    }

    @Test
    public void momentsAndWeiboEachReachTheirOwnChannel() throws ClassNotFoundException {
        WeChatApp.install();
        share().findViewById(R.id.ib_share_choice_weixinpengyou).performClick();
        SendMessageToWX.Req sent = new SendMessageToWX.Req(WeChatApp.request().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals("安心百万医疗险", ((WXTextObject) sent.message.mediaObject).text);

        // no Weibo app on the device: the Weibo channel says so and starts nothing
        share().findViewById(R.id.ib_share_choice_xinlangweibo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微博", ShadowToast.getTextOfLatestToast());
        // request() already took WeChat's intent off the queue, so null here means the Weibo
        // button started nothing at all.
        assertNull(shadowOf(page.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUsersPointsShareCopiesTheServersLinkOfTheUser() {
        // The points share needs a logged-in user, whose id is expected back in the copied link.
        String loginId = OutsideApp.logIn(page, "15100001001", "share1001");
        // a product page's JS shares the product with its points
        Map<String, Object> product = new HashMap<>();
        product.put("shareTitle", "安心百万医疗险");
        product.put("shareText", "住院医疗费用最高报销百万");
        product.put("shareUrl", "https://m.insure-portal.example/product/102");
        product.put("packIdEn", "EN102");
        // Numbers are passed as doubles; the integration value 20.0 appears as the whole number 20
        // in the toast awaited below.
        product.put("business", 0.0);
        product.put("integration", 20.0);
        GlobalServiceManager.getService(IAppShareService.class).share(page, product);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This text in the dialog marks that the share was taken as a points share.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("分享拿赏金"));

        dialog.findViewById(R.id.ib_copy_url).performClick();
        // The toast is awaited, since the copy finishes only after work that does not complete on
        // the click itself.
        await("the link is copied", () -> "复制成功，好友下单，立送20积分".equals(ShadowToast.getTextOfLatestToast()));
        String copied = ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The link starts right after the title, as in the plain copy: title plus URL with no
        // separator.
        String link = copied.substring("安心百万医疗险".length());
        assertTrue(copied, copied.startsWith("安心百万医疗险" + ReplacementServer.get().url() + "/web/product/EN102.html?"));
        // The sharer parameter is not the login id itself; ShareApi.sharer maps it back to the id
        // of the user who shared.
        assertEquals(loginId, ShareApi.sharer(Uri.parse(link).getQueryParameter("sharer")));
        assertEquals("0", Uri.parse(link).getQueryParameter("shareType"));
    }
}
