/*
 * Directory for camera photos, built once from the external storage root.
 */
package cn.mivaro.common.imgpick;

import android.os.Environment;

public class Path {
    /***
     拍照文件路径
     */
    public static final String TAKE_PHOTO_PATH = Environment.getExternalStorageDirectory()+ "/xyz";
}
