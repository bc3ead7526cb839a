/*
 * Contract for one URL handler: scheme and authority select it, and jump receives the flattened
 * query parameters.
 */
package com.teldeno.xyz.function.appurljump.jumpimps;

import android.content.Context;

import java.util.HashMap;

/**
 * 具体UrL跳转实现，因为没有上下文，此处使用context以及Intent的方式实现，初始化由AppJumpModule提供
 */
public interface IJumpImp {

    void jump(Context context, HashMap<String, String> params);

    String authority();

    String scheme();
}
