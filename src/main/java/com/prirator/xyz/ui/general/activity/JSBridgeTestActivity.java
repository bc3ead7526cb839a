/*
 * Test screen that puts a MutualWebView on screen and binds an XyzHtmlCallJava to it in onCreate.
 * A button click then calls pickPhoto with a fixed set of photo-pick options serialized as JSON.
 * pickPhoto depends on onCreate having run first, because xyzHtmlCallJava is null until then.
 */
package com.prirator.xyz.ui.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.R;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.views.mutualWebView.MutualWebView;
import com.prirator.xyz.ui.views.mutualWebView.XyzHtmlCallJava;

import java.util.HashMap;
import java.util.Map;

/**
 * jsBridge 测试
 */
public class JSBridgeTestActivity extends BaseActivity {
    private MutualWebView mutualWebView;
    private XyzHtmlCallJava xyzHtmlCallJava;

    public static void gotoMe(Context context) {
        Intent intent = new Intent(context, JSBridgeTestActivity.class);
        // NEW_TASK lets gotoMe start the screen from a non-Activity context, such as the
        // application context, without a runtime error.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_js_bridge);
        mutualWebView = (MutualWebView) findViewById(R.id.webview);
        xyzHtmlCallJava = new XyzHtmlCallJava(mutualWebView);
    }

    public void pickPhoto(View view) {
        // The four options travel together as one JSON object string, serialized by fastjson, to
        // XyzHtmlCallJava.pickPhoto. Numbers stay numbers and showLayer stays a boolean in that
        // string.
        Map<String, Object> param = new HashMap<>(4);
        param.put("pickType", 2);
        param.put("needCut", 0);
        param.put("showLayer", true);
        param.put("layerType", 0);

        xyzHtmlCallJava.pickPhoto(JSON.toJSONString(param));
    }
}
