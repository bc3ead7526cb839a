package com.prirator.xyz.baselibrary.beans;

public class Constant {

    public static boolean IS_UPDATE_TIP = true;//检查更新失败或提示用户取消时，不再提示升级
    public static boolean IS_ACCOUNT_ERROR = true;
    public static boolean IS_TOKEN_VALID = true; //弹一次token失效，可能出现同一时机有多个token失效请求
    /**
     * Mutable static field; any code may change it, with no bounds check.
     */
    public static int TAB_INDEX = 0; //切换到对应的tab索引

    /**
     * The JS bundle last asked to load, and whether a load has succeeded since.
     */
    public static String LOAD_JS_BUNDLE_URI;
    public static boolean LOAD_JS_BUNDLE_SUCCESS = false;
}
