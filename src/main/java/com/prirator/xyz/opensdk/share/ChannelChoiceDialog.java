/*
 * Bottom-sheet dialog that lets the user pick a share target (Weibo, WeChat friend, WeChat Moments
 * or copy link) for a ShareMsg read from the Intent's "message" extra. onCreate binds every button
 * to one shared click listener, loads the message, then posts an entry animation that shrinks the
 * backdrop and slides the panel up. A click builds a Channel through ChannelFactory. It may then
 * fetch a share URL from the server for logged-in users, and may render a product card view into a
 * Base64 bitmap stored on the message. The channel's share runs once those asynchronous steps call
 * back. Every exit path goes through finish(), which plays the reverse animation and dismisses
 * after ANIM_TIME. The single ShareMsg instance is changed in place (price, content, share type,
 * URL, image) by these steps, so their order decides what the channel sends.
 */
package com.prirator.xyz.opensdk.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.image.GlideRoundTransform;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IQrCodeService;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.opensdk.R;
import com.prirator.xyz.opensdk.share.anim.ShareRotoAnim;
import com.prirator.xyz.opensdk.share.channel.Channel;
import com.prirator.xyz.opensdk.share.channel.ChannelFactory;
import com.prirator.xyz.opensdk.share.net.XYZShareParams;
import com.prirator.xyz.opensdk.share.net.XyzShareBean;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class ChannelChoiceDialog extends Dialog {

    /**
     * The host activity: its window decor background is painted black on entry and reset to
     * transparent on exit, and it supplies toasts and resources.
     */
    private final Activity ac;
    private final Intent intent;
    /**
     * Set only by initData from the Intent; all share paths read and change this one instance, so
     * a price, share type, URL or Base64 card set by one step is what the channel later sends.
     */
    private ShareMsg message;
    /**
     * Handed to every channel built in createChannel; it stays null when the two-argument
     * constructor is used and no setter is called.
     */
    private OnInterceptMessage onInterceptMessage;

    /**
     * Passed to each channel in createChannel, so whatever is set at click time is what the
     * channel gets.
     */
    private ShareCallback shareCallback;

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Builds the dialog without an interceptor; setOnInterceptMessage can supply one before a
     * click.
     */
    public ChannelChoiceDialog(Activity context, Intent intent) {
        super(context, R.style.dialog_full2);
        this.ac = context;
        this.intent = intent;
    }

    public ChannelChoiceDialog(Activity context, Intent intent, OnInterceptMessage onInterceptMessage) {
        super(context, R.style.dialog_full2);
        this.ac = context;
        this.intent = intent;
        this.onInterceptMessage = onInterceptMessage;
    }

    public void setOnInterceptMessage(OnInterceptMessage onInterceptMessage) {
        this.onInterceptMessage = onInterceptMessage;
    }

    /**
     * 控件初始化
     */
    private ImageView iv_grey;
    private LinearLayout ll_weibo;
    private ImageButton ib_weixin;
    /**
     * Inflated lazily by generateSharedCard and reused by later calls, so text and images from a
     * previous card stay on its views unless overwritten.
     */
    private View shareCardView;
    /**
     * Remembers that a trailing "起" was already stripped from the price, so a second card build on
     * the same message keeps the label shown.
     */
    private boolean priceSuffixRemoved;

    private View shareRootView;
    private View dialogShareView;
    private TextView shareTitle;
    private TextView integrationTip;
    private Button bt_share_cancle;
    private View ibCopyUrl;
    private ImageButton ib_weixinpengyou;
    private ImageButton ib_xinlangweibo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views; the animation and the listener
        // both depend on the views bound there.
        setContentView(R.layout.activity_share_choice);
        initView();
        initData();
        initAnim();
    }


    /**
     * Duration in milliseconds shared by the entry and exit animations and by the dismiss delay in
     * finish, so changing it keeps all three in step.
     */
    private static int ANIM_TIME = 200;

    private void initAnim() {
        // Posting defers the entry animation until after onCreate has returned instead of starting
        // it inside onCreate.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                startShareViewAnim();
            }
        });
    }

    private void startShareViewAnim() {
        // Paints the activity's window black so the area uncovered by the shrinking backdrop shows
        // black; endDialog resets it.
        ac.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        // Relative-to-self pivot at 0.5/0.5 shrinks the backdrop from 100% to 80% around
        // its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, Animation.RELATIVE_TO_SELF,
                0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIM_TIME);
        scaleAnimation.setFillAfter(true);

        // Built with half the screen width and the full screen height; the false flag here
        // contrasts with the true passed in endShareViewAnim.
        ShareRotoAnim shareRotoAnim = new ShareRotoAnim(DeviceUtils.getScreenWidth(getContext()) / 2,
                DeviceUtils.getScreenHeight(getContext()), false);

        shareRotoAnim.setDuration(ANIM_TIME);
        shareRotoAnim.setFillAfter(true);

        // Passing true makes the scale and ShareRotoAnim share one interpolator, and fill-after
        // keeps the backdrop at its end state.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(shareRotoAnim);
        animationSet.setFillAfter(true);

        iv_grey.startAnimation(animationSet);

        // The panel height is cached in a static field, so a height measured by one dialog is
        // reused by later ones; any value below 50 px counts as not yet measured.
        if (recordDilogHeight < 50) {
            recordDilogHeight = dialogShareView.getMeasuredHeight();
        }
        TranslateAnimation translateAnimation;
        // If still unmeasured (for example 0 before layout), the panel slides up from 100 dp
        // below; otherwise from its own height, e.g. 600 px starts 600 px down and ends at 0.
        if (recordDilogHeight < 50) {
            translateAnimation = new TranslateAnimation(0, 0, DeviceUtils.dip2px(getContext(), 100), 0);
        } else {
            translateAnimation = new TranslateAnimation(0, 0, recordDilogHeight, 0);
        }
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);

        dialogShareView.startAnimation(translateAnimation);

    }

    private void endShareViewAnim() {

        // Mirror of the entry animation: the backdrop grows back from 80% to 100% around its
        // centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(ANIM_TIME);
        scaleAnimation.setFillAfter(true);
        ShareRotoAnim shareRotoAnim = new ShareRotoAnim(DeviceUtils.getScreenWidth(getContext()) / 2,
                DeviceUtils.getScreenHeight(getContext()), true);
        shareRotoAnim.setDuration(ANIM_TIME);
        shareRotoAnim.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(shareRotoAnim);

        animationSet.setFillAfter(true);
        iv_grey.startAnimation(animationSet);

        // Slides the panel down by its current measured height, with no cached value or 100 dp
        // fallback as on entry.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, dialogShareView.getMeasuredHeight());
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        dialogShareView.startAnimation(translateAnimation);


    }

    private Intent getIntent() {
        return intent;
    }

    /**
     * Plays the exit animation, then dismisses on the main looper after ANIM_TIME so the animation
     * can finish first; callers return at once.
     */
    private void finish() {
        endShareViewAnim();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                endDialog();
            }
        }, ANIM_TIME);
    }

    private void endDialog() {
        // Undoes the black decor background set on entry so the activity is not left black after
        // the dialog closes.
        shareRootView.setBackgroundColor(Color.TRANSPARENT);
        ac.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dismiss();
        System.gc();

    }

    private void initData() {
        Intent intent = getIntent();
        // A missing Intent and a missing "message" extra both show a toast and close the dialog,
        // leaving message null.
        if (Util.isNull(intent)) {
            ToastUtil.showToast(ac, "分享数据获取失败");
            finish();
            return;
        }
        if (intent.hasExtra("message")) {
            // The extra must be a Serializable ShareMsg; any other type makes this cast throw
            // ClassCastException.
            message = (ShareMsg) intent.getSerializableExtra("message");
        } else {
            ToastUtil.showToast(ac, "分享数据获取失败");
            finish();
            return;
        }
    }

    private static final String TAG = "ChannelChoiceDialog";

    private static Bitmap roundCrop(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }

        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Initialize canvas
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Initialize paint
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        float cornerRadius = Resources.getSystem().getDisplayMetrics().density * radius;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;

    }

    /**
     * Static, so it is shared by all instances and kept between dialogs; read and filled in
     * startShareViewAnim.
     */
    private static int recordDilogHeight;
    /**
     * Single handler for the four share buttons, the backdrop and the cancel button; backdrop and
     * cancel get a null channel, match none of the ids below and only reach finish.
     */
    private View.OnClickListener listenner = view -> {
        int id = view.getId();
        final Channel channel = createChannel(id);

        // Plain shares (neither product detail nor friend-register) use the channel as built and
        // close at once; the branches below run only for those two kinds of share or for a null
        // channel.
        if (!message.isShareFromProductDetail() && !message.isShareFromRecommendRegister() && channel != null) {
            channel.share();
            finish();
            return;
        }

        if (id == R.id.ib_share_choice_xinlangweibo) {
            // Each share button logs its own analytics event id (6001 to 6004) before any sharing
            // work starts.
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("6003", null, "分享-新浪微博渠道", null);
            if (message.isShareFromProductDetail()) {
                // Product-detail shares on Weibo are sent as an image.
                message.setShareType(ShareType.SHARE_IMAGE);
            }

            // For points messages the content is cleared, a product link is fetched and a card is
            // drawn before sharing.
            if (message.isShowIntegration()) { //积分消息
                message.setContent("");
                getShareUrlAndGenerateCard(XYZShareParams.ShareType.XinLang, () -> {
                    channel.share();
                });

            } else if (message.isShareFromRecommendRegister()) { //好友推荐注册
                // Friend-register uses a Register link and draws no card; if the URL request
                // returns null nothing is shared.
                getShareUrlWithoutGenerateCard(XYZShareParams.ShareType.XinLang, XYZShareParams.LinkType
                        .Register, () -> {
                    channel.share();
                });

            } else {//其他普通渠道分享 商品详情，商品收藏
                message.setContent("");
                // Remaining Weibo cases share a card image built from the current shareUrl, with
                // no URL request.
                generateSharedCard(true, () -> {
                    channel.share();
                });
            }
        } else if (id == R.id.ib_share_choice_weixin) {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("6001", null, "分享-微信好友渠道", null);
            if (message.isShowIntegration()) {  //积分消息

                // On WeChat, a points message sent as a regular share only needs a fetched product
                // URL, while a mini-program share also gets the rendered card.
                if (!message.enableShareWxMiniProgram()) { //积分消息 微信渠道 非小程序消息要带shareUrl
                    getShareUrlWithoutGenerateCard(XYZShareParams.ShareType.WeChat, XYZShareParams.LinkType
                            .Product, () -> {
                        channel.share();
                    });
                } else {
                    getShareUrlAndGenerateCard(XYZShareParams.ShareType.WeChat, () -> {
                        channel.share();
                    });
                }
            } else if (message.isShareFromRecommendRegister()) {//好友推荐注册

                getShareUrlWithoutGenerateCard(XYZShareParams.ShareType.WeChat, XYZShareParams.LinkType.Register, () -> {
                    channel.share();
                });

            } else { //其他常规渠道，商品收藏不需要处理 不需要处理
                // Remaining WeChat cases share the message unchanged.
                channel.share();
            }

        } else if (id == R.id.ib_share_choice_weixinpengyou) {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("6002", null, "分享-微信朋友圈渠道", null);
            if (message.isShowIntegration()) {//积分消息，图片分享，
                // Moments points shares are sent as a card image carrying a freshly fetched
                // product URL.
                message.setShareType(ShareType.SHARE_IMAGE);
                getShareUrlAndGenerateCard(XYZShareParams.ShareType.WeChat, () -> {
                    channel.share();
                });
            } else if (message.isShareFromRecommendRegister()) {//好友推荐注册
                getShareUrlWithoutGenerateCard(XYZShareParams.ShareType.WeChat, XYZShareParams.LinkType.Register, () -> {
                    channel.share();
                });
            } else {  // 常规分享处理
                // Other Moments shares become card images built from the existing shareUrl.
                message.setShareType(ShareType.SHARE_IMAGE);
                generateSharedCard(true, () -> {
                    channel.share();
                });
            }

        } else if (id == R.id.ib_copy_url) {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("6004", null, "分享-复制链接文本渠道", null);

            if (message.isShowIntegration()) {//积分消息处理
                // Copy-link points shares fetch a product URL first; plain cases share the message
                // unchanged.
                getShareUrlWithoutGenerateCard(XYZShareParams.ShareType.CopyLink, XYZShareParams.LinkType
                        .Product, () -> {
                    channel.share();
                });
            } else if (message.isShareFromRecommendRegister()) {//好友推荐注册
                getShareUrlWithoutGenerateCard(XYZShareParams.ShareType.CopyLink, XYZShareParams.LinkType.Register, () -> {
                    channel.share();
                });
            } else {//其他渠道处理
                channel.share();
            }
        }
        // Runs right after any asynchronous request has been started, so the dialog closes while
        // URL fetches and image loads are still running; their callbacks call channel.share later.
        finish();
    };

    /**
     * Continuation run when an asynchronous URL fetch or card render completes.
     */
    public interface CallBack {
        void call();
    }

    private void initView() {
        shareRootView = findViewById(R.id.root_share_view);
        iv_grey = findViewById(R.id.iv_share_choice_grey);
        //可以监听的控件- 空白区域
        iv_grey.setOnClickListener(listenner);
        ib_xinlangweibo = findViewById(R.id.ib_share_choice_xinlangweibo);
        ib_xinlangweibo.setOnClickListener(listenner);
        ibCopyUrl = findViewById(R.id.ib_copy_url);
        ibCopyUrl.setOnClickListener(listenner);
        ib_weixin = findViewById(R.id.ib_share_choice_weixin);
        ib_weixin.setOnClickListener(listenner);
        ib_weixinpengyou = findViewById(R.id.ib_share_choice_weixinpengyou);
        ib_weixinpengyou.setOnClickListener(listenner);
        bt_share_cancle = findViewById(R.id.bt_share_cancle);
        // Cancel is handled the same way and only triggers finish.
        bt_share_cancle.setOnClickListener(listenner);
        dialogShareView = findViewById(R.id.ll_share_choice_layout);
        integrationTip = findViewById(R.id.tv_integration_tip);
        shareTitle = findViewById(R.id.tv_share_title);

    }

    /**
     * 获取分享链接并生成分享卡片
     */
    private void getShareUrlAndGenerateCard(XYZShareParams.ShareType shareType, CallBack callBack) {
        // The link type is always Product here, whichever channel asked.
        final XYZShareParams params = new XYZShareParams();
        params.setProdEnId(message.getPackIdEn());
        params.setShareType(shareType.getIndex());
        params.setLinkType(XYZShareParams.LinkType.Product.getIndex());
        params.setLoginId(GlobalServiceManager.getService(ILoginService.class).getLoginId());

        // Logged-out users get a card built from whatever shareUrl the message already holds, with
        // no request.
        if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            final CommonRequest commonRequest = new CommonRequest("/api/user/shareUrl/get", params);
            RequestUtil.post(commonRequest, new CommonResultCallBack<XyzShareBean>(new JsonParseToBean<>(XyzShareBean.class)) {
                @Override
                protected void callBack(boolean isSuccess, String desc, XyzShareBean result) {
                    super.callBack(isSuccess, desc, result);
                    // Only a non-null result replaces the URL, so the QR code on the card encodes
                    // either the new URL or the previous one.
                    if (result != null) {
                        message.setShareUrl(result.getUrl());
                    }
                    // 请求失败时也继续生成卡片，不影响分享
                    generateSharedCard(true, () -> {
                        callBack.call();
                    });

                }
            });

        } else {
            generateSharedCard(true, () -> {
                callBack.call();
            });
        }
    }

    /**
     * 构建URL，无需生成卡片
     */
    private void getShareUrlWithoutGenerateCard(XYZShareParams.ShareType shareType, XYZShareParams.LinkType linkType,
                                                CallBack callBack) {
        final XYZShareParams params = new XYZShareParams();
        params.setProdEnId(message.getPackIdEn());
        params.setShareType(shareType.getIndex());
        params.setLinkType(linkType.getIndex());
        params.setLoginId(GlobalServiceManager.getService(ILoginService.class).getLoginId());

        if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            final CommonRequest commonRequest = new CommonRequest("/api/user/shareUrl/get", params);
            RequestUtil.post(commonRequest, new CommonResultCallBack<XyzShareBean>(new JsonParseToBean<>(XyzShareBean.class)) {
                @Override
                protected void callBack(boolean isSuccess, String desc, XyzShareBean result) {
                    super.callBack(isSuccess, desc, result);
                    // Unlike getShareUrlAndGenerateCard, a null result stops here with only a
                    // toast: the callback never runs and the channel does not share.
                    if (result == null) {
                        Toast.makeText(getContext(), "请求分享链接失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    message.setShareUrl(result.getUrl());
                    if (callBack != null) {
                        callBack.call();
                    }
                }
            });
        } else {
            // Logged out: the callback runs synchronously with the message's current shareUrl.
            if (callBack != null) {
                callBack.call();
            }
        }
    }

    /**
     * 生成一个分享卡片
     *
     * @param needBar 是否将商品图替换为大图
     */
    private void generateSharedCard(boolean needBar, CallBack callBack) {

        if (shareCardView == null) {
            // Inflated with no parent, so the view is never attached to a window and is measured
            // and laid out by hand in createBitMapFromLayout.
            shareCardView = LayoutInflater.from(getContext()).inflate(R.layout.share_card_layout, null);
        }
        TextView productQi = shareCardView.findViewById(R.id.product_qi);
        // Example: price "99起" shows the label and becomes "99"; on a later call "99" no longer
        // ends with "起", and priceSuffixRemoved keeps the label visible instead of hiding it.
        // getPrice must not return null.
        if (message.getPrice().endsWith("起")) {
            productQi.setVisibility(View.VISIBLE);
            message.setPrice(message.getPrice().replace("起", ""));
            priceSuffixRemoved = true;
        } else if (!priceSuffixRemoved) {
            productQi.setVisibility(View.GONE);
        }

        TextView productName = shareCardView.findViewById(R.id.product_title);
        productName.setText(message.getTitle());

        TextView productDesc = shareCardView.findViewById(R.id.product_desc);
        productDesc.setText(message.getDescribe());

        ImageView qrCode = shareCardView.findViewById(R.id.product_qr_code);
        //分享卡片的二维码尺寸为105 dp
        Bitmap qrCodeBitmap = GlobalServiceManager.getService(IQrCodeService.class)
                .generateQrCode(message.getShareUrl(), ScreenUtil.dpToPx(ac.getResources(), 105));
        qrCode.setImageBitmap(qrCodeBitmap);

        TextView price = shareCardView.findViewById(R.id.product_price);
        price.setText(message.getPrice());

        ImageView productImg = shareCardView.findViewById(R.id.product_img);

        String imgurl = message.getImgUrl();
        // Example: ".../p-23.jpg" is loaded as ".../p-50.jpg"; other URLs load unchanged.
        // getImgUrl must not return null.
        if (needBar &&  message.getImgUrl().endsWith("-23.jpg")) {
            imgurl = message.getImgUrl().replace("-23.jpg", "-50.jpg");
        }

        // Glide loads the image asynchronously with corners rounded by GlideRoundTransform at
        // radius 5; the card is rendered only after the image arrives or fails.
        Glide.with(getContext()).load(imgurl)
                .asBitmap()
                .transform(new GlideRoundTransform(getContext(), 5))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        productImg.setImageBitmap(resource);
                        // Renders the whole card, now holding the loaded image, to a bitmap and
                        // stores it as Base64 on the message for the channel to send.
                        message.setBase64(Util.bitmapToBase64(createBitMapFromLayout(shareCardView)));
                        if (callBack != null) {
                            callBack.call();
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        XyzLogger.e(TAG, "图片加载异常: ", e);
                        // On failure the card is still rendered, without the product image, so the
                        // share still goes ahead.
                        message.setBase64(Util.bitmapToBase64(createBitMapFromLayout(shareCardView)));
                        if (callBack != null) {
                            callBack.call();
                        }
                    }

                });
    }


    /**
     * 根据设置的分享类型，获取不容的Channel
     */
    private Channel createChannel(int id) {
        if (id == R.id.ib_share_choice_xinlangweibo) {
            // Creating the channel can itself change the message: it starts a card render with no
            // callback and switches to image sharing; the render completes asynchronously.
            if (!message.isShowIntegration() && message.isShareFromProductDetail()) {//如果是积分消息，已经生成
                generateSharedCard(true, null);
                message.setShareType(ShareType.SHARE_IMAGE);
            }
            // Each channel gets the interceptor, callback and message the dialog holds at click
            // time.
            return ChannelFactory.getInstance()
                    .createWeiBoChannel(getContext())
                    .setOnInterceptMessage(onInterceptMessage)
                    .setShareCallback(shareCallback)
                    .setShareMsg(message);
        }

        if (id == R.id.ib_share_choice_weixin) {
            //小程序分享
            if (message.enableShareWxMiniProgram()) {
                return ChannelFactory.getInstance()
                        .createWeiXinMiniAppChannel(getContext())
                        .setOnInterceptMessage(onInterceptMessage)
                        .setShareCallback(shareCallback)
                        .setShareMsg(message);
            } else {
                return ChannelFactory.getInstance()
                        .createWeixinChannel(getContext())
                        .setOnInterceptMessage(onInterceptMessage)
                        .setShareCallback(shareCallback)
                        .setShareMsg(message);
            }
        }

        if (id == R.id.ib_share_choice_weixinpengyou) {
            if (!message.isShowIntegration() && message.isShareFromProductDetail()) {//如果是积分消息，已经生成
                generateSharedCard(true, null);
                message.setShareType(ShareType.SHARE_IMAGE);
            }
            return ChannelFactory.getInstance()
                    .createWeixinMomentsChannel(getContext())
                    .setOnInterceptMessage(onInterceptMessage)
                    .setShareCallback(shareCallback)
                    .setShareMsg(message);
        }

        if (id == R.id.ib_copy_url) {
            return ChannelFactory.getInstance()
                    .createCopyUrlChannel(getContext())
                    .setOnInterceptMessage(onInterceptMessage)
                    .setShareCallback(shareCallback)
                    .setShareMsg(message);
        }

        // The backdrop and cancel button ids fall through to null.
        return null;
    }


    /**
     * 根据View的布局，生成一份图片
     */
    private Bitmap createBitMapFromLayout(View cardView) {
        Bitmap viewBitmap = null;
        if (cardView != null) {
            // Width is capped at 375 dp (AT_MOST) and height is unspecified, so the card takes its
            // full content height; on a density-3 screen the cap is 1125 px.
            cardView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dpToPx(GlobalServiceManager.getService
                    (IAppService.class).getAppContext().getResources(),
                    375), View
                    .MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Needs a non-zero measured size, since Bitmap.createBitmap throws on a width or
            // height of 0.
            viewBitmap = Bitmap.createBitmap(cardView.getMeasuredWidth(), cardView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(viewBitmap);
            // Turns on bitmap filtering so images scaled while drawing the card come out smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
            // A detached view gets no layout pass, so it is laid out at its measured size before
            // drawing.
            cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
            // CLEAR mode wipes the canvas to transparent whatever colour is passed.
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            cardView.draw(canvas);

        }

        return viewBitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the exit animation and returns true so the key is consumed; any other key gets
        // Dialog's default handling.
        switch (keyCode) {
            //点击返回键关闭
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 显示分享赚钱的提示文本
     */
    public void showIntegrationTip(int available_points) {
        // Does nothing when logged out; the null checks cover calls made before onCreate has bound
        // the views.
        if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            if (shareTitle != null) {
                shareTitle.setText("分享拿赏金");
            }
            if (integrationTip != null) {
                integrationTip.setVisibility(View.VISIBLE);
                // Example: 30 points gives "邀请好友完成订单 送30积分赏金" with "30积分" coloured.
                String target = String.valueOf(available_points) + "积分";
                setColor(integrationTip, "邀请好友完成订单 送" + String.valueOf(available_points) + "积分赏金", target,
                        Color.parseColor("#ED522D"));
            }
        }
    }

    /**
     * 让TextView部分内容变色
     *
     * @param textView   设置的控件
     * @param color      变色的颜色值
     * @param target     目标变色文字
     * @param targetText textview 内容
     */
    private void setColor(TextView textView, String targetText, String target, int color) {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below needs.
        textView.setText(targetText, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        // Only the first occurrence of target gets the colour.
        int start = targetText.indexOf(target);
        int end = start + target.length();
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
