/*
 * A Tencent SDK WebView that wires a JavaScript bridge into itself. Whichever of the three
 * constructors runs, init builds a XyzHtmlCallJava holding this view and registers it under the
 * name xyzObj, so scripts in loaded pages reach the bridge's exposed methods through that global.
 * The view also carries five share fields, which this class only stores and returns.
 */
package com.prirator.xyz.ui.views.mutualWebView;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class MutualWebView extends WebView {

    /**
     * These start with no values: the strings are null and isShowShareButton is false until a
     * setter runs.
     */
    private String shareTitle;
    private String shareContext;
    private String shareUri;
    private String shareImage;
    private boolean isShowShareButton;

    public MutualWebView(Context context) {
        super(context);
        init();
    }

    public MutualWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutualWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each view gets its own bridge instance, built with a reference back to this view.
        XyzHtmlCallJava xyzHtmlCallJava = new XyzHtmlCallJava(this);
        addHtmlCallJava(xyzHtmlCallJava);
    }

    /**
     * 为webview添加js调用java接口
     */
    public void addHtmlCallJava(XyzHtmlCallJava xyzHtmlCallJava) {
        addJavascriptInterface(xyzHtmlCallJava, "xyzObj");
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContext() {
        return shareContext;
    }

    public void setShareContext(String shareContext) {
        this.shareContext = shareContext;
    }

    public String getShareUri() {
        return shareUri;
    }

    public void setShareUri(String shareUri) {
        this.shareUri = shareUri;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public boolean isShowShareButton() {
        return isShowShareButton;
    }

    public void setShowShareButton(boolean showShareButton) {
        isShowShareButton = showShareButton;
    }
}
