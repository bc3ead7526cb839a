/*
 * Picks the camera preview size whose width/height ratio is closest to the screen's height/width
 * ratio, using one lazily created shared instance.
 */
package com.prirator.xyz.ui.onlineReport.manager;

import android.hardware.Camera;

import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.util.List;

public class MyCamParaManager {

    private final float RATIO;

    private static MyCamParaManager myCamPara;

    private Camera.Size nearSize;

    private MyCamParaManager() {
        RATIO = ((float) ViewUtils.getScreenHeight()) / (ViewUtils.getScreenWidth() * 1f);
    }

    public static MyCamParaManager getInstance() {
        if (myCamPara == null) {
            myCamPara = new MyCamParaManager();
        }
        return myCamPara;
    }

    public Camera.Size getNearSize(List<Camera.Size> previewSizes, int baseSize) {
        float nearRatio;
        float _nearRatio;
        for (Camera.Size s : previewSizes) {
            // nearSize stays on the singleton, so the first size, or the one kept from an earlier
            // call, is the starting candidate even if its width is not above baseSize. Example: a
            // ratio of 1920/1080 ≈ 1.78 with sizes 640x480 then 1280x720 and baseSize 800 picks
            // 1280x720, because it is closer and wider.
            if (nearSize == null) {
                nearSize = s;
            }

            nearRatio = ((float) nearSize.width) / nearSize.height;
            _nearRatio = ((float) s.width) / s.height;

            if (Math.abs(_nearRatio - RATIO) < Math.abs(nearRatio - RATIO) && s.width > baseSize) {
                nearSize = s;
            }
        }

        return nearSize;
    }
}
