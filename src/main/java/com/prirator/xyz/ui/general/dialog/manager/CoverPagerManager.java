/*
 * Sets a view's height so that it reaches below a view tagged maxCover in the activity's layout,
 * adding the status bar height when ViewUtils reports that the status bar is not already included.
 * The measured bottom is cached in ACache per activity class, so later calls reuse it. Until the
 * tagged view has been laid out, it is measured again after a delay. A height of 47 times
 * ViewUtils.getUnitDp is used when no tagged view exists or measuring gives up.
 */
package com.prirator.xyz.ui.general.dialog.manager;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * 浮层管理器
 */
public class CoverPagerManager {
    private BaseActivity mActivity;

    private static final String TAG_VIEW_MAX_COVER = "maxCover";

    private static final String KEY_LOCAL_SAVE_HEIGHT = "cover_view_height";

    public CoverPagerManager(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void setTopDistance(View currentView) {
        // The cached value takes priority even if the layout has since changed; it is null when
        // nothing has been stored for this activity class.
        Integer positionButtomByLocal = getPositionButtomByLocal();
        if (positionButtomByLocal != null) {
            setTopDistance(positionButtomByLocal, currentView);
        } else {
            View maxCover = getMaxCover();
            if (maxCover != null) {
                savePositionAndSetDistance(currentView, maxCover);
            } else {
                setTopDistance(ViewUtils.getUnitDp() * 47, currentView);
            }
        }
    }

    /**
     * 保存pager顶部的高度
     */
    private void savePositionAndSetDistance(View currentView, View maxView) {
        // Runs at most four measurements, 100 ms apart. After giving up, tryCount is reset and the
        // 47 dp fallback height is applied.
        if (tryMaxCount()) {
            tryCount = 0;
            setTopDistance(ViewUtils.getUnitDp() * 47, currentView);
            return;
        }
        // Bottom edge in window coordinates; zero or less is taken to mean the cover has not been
        // laid out yet.
        int positionButtom = getPositionButtom(maxView);
        if (positionButtom <= 0) {
            tryCount++;
            new Handler().postDelayed(() -> savePositionAndSetDistance(currentView, maxView), 100);
        } else {
            savePositionButtomByLocal(positionButtom);
            setTopDistance(positionButtom, currentView);
            tryCount = 0;
        }
    }

    /**
     * Retry counter for savePositionAndSetDistance, reset to zero on success or on giving up.
     */
    private int tryCount;

    private boolean tryMaxCount() {
        return tryCount > 3;
    }

    private Integer getPositionButtomByLocal() {
        return (Integer) ACache.get(mActivity).getAsObject(getPagerOnlyKey());
    }

    private void savePositionButtomByLocal(int position) {
        ACache.get(mActivity).put(getPagerOnlyKey(), position);
    }

    private String getPagerOnlyKey() {
        // For example, an activity class named MainActivity gives the key
        // cover_view_height_MainActivity, so every instance of that class shares one stored
        // height.
        return KEY_LOCAL_SAVE_HEIGHT + "_" + mActivity.getClass().getSimpleName();
    }

    private View getMaxCover() {
        if (mActivity != null) {
            return getMaxCoverView(mActivity.rootView);
        }
        return null;
    }

    private View getMaxCoverView(View rootView) {
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                // Children are searched depth first before this view itself, and the first match
                // found is returned.
                View maxCoverView = getMaxCoverView(viewGroup.getChildAt(i));
                if (maxCoverView != null)
                    return maxCoverView;
            }
        }
        return rootView.findViewWithTag(TAG_VIEW_MAX_COVER);
    }

    private int getPositionButtom(View view) {
        int[] locate = new int[2];
        view.getLocationInWindow(locate);
        int coverBottom = locate[1] + view.getMeasuredHeight();
        return coverBottom;
    }

    private void setTopDistance(int offset, View currentView) {
        // 如果弹出类不包含StatusBar
        int tempOffset = 0;
        if (!ViewUtils.isContairStatusBar()) {
            tempOffset = AppUtils.getStatusBarHeight(currentView.getContext());
        }
        ViewGroup.LayoutParams lp = currentView.getLayoutParams();
        // currentView must already have layout params. Example: an offset of 300 px with the
        // status bar not included and a 60 px status bar gives a height of 360 px.
        lp.height = offset + tempOffset;
        currentView.setLayoutParams(lp);
    }
}
