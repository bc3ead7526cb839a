package com.teldeno.xyz.function.appurljump.jumpimps;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class CommonPagerJump implements IJumpImp {

    @Override
    public void jump(Context context, HashMap<String, String> params) {
        turnToPagerByClassName(context, params.get("android"));
    }

    /**
     * Returns false when the name is absent or the class cannot be loaded; jump ignores the
     * result, so either failure opens nothing.
     */
    private boolean turnToPagerByClassName(Context context, String className) {
        if (className == null) {
            return false;
        }
        try {
            Class pagerCls = Class.forName(className);
            Intent intent = new Intent(context, pagerCls);
            context.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String authority() {
        return "page";
    }

    @Override
    public String scheme() {
        return "xyz";
    }
}
