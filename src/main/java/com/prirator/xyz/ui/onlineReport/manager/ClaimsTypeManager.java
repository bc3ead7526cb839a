/*
 * Loads the claim types from the server, optionally for one policy, and keeps them so that
 * getclaimsTypeValues lists their display values and two lookups convert between a type's value
 * and its key. The lookups return null until requestClaimsTypeList has succeeded. A failed or
 * invalid response shows a toast and closes the owning activity.
 */
package com.prirator.xyz.ui.onlineReport.manager;

import android.os.Handler;

import com.prirator.xyz.model.network.request.ClaimstypesSearchReq;
import com.prirator.xyz.model.network.response.ClaimstypesSearchResp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔类型管理类
 */
public class ClaimsTypeManager {

    private List<ClaimsType> claimsTypes = new ArrayList<>();

    private BaseActivity mActivity;

    private OnClaimsTypeSucessLis onClaimsTypeSucessLis;

    public ClaimsTypeManager(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnClaimsTypeSucessLis(OnClaimsTypeSucessLis onClaimsTypeSucessLis) {
        this.onClaimsTypeSucessLis = onClaimsTypeSucessLis;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one.
     */
    public void requestClaimsTypeListDelay(final String policyId, int delayMillis) {
        new Handler().postDelayed(() -> requestClaimsTypeList(policyId), delayMillis);
    }

    public void requestClaimsTypeList(String policyId) {
        ClaimstypesSearchReq req = new ClaimstypesSearchReq();
        // A null or empty policy id sends the request without one.
        if (!StringUtils.isNull(policyId)) {
            req.setPolicyId(policyId);
        }
        mActivity.setProgressDialog(ProgressFactory.NORMAL_PROGRESS);

        req.onRequest(mActivity, ClaimstypesSearchResp.class, response -> {
            if (response instanceof ClaimstypesSearchResp && response.validate()) {
                ClaimstypesSearchResp resp = (ClaimstypesSearchResp) response;
                // Replaces the stored list, then hands the same list to the listener if one is
                // set.
                claimsTypes = resp.getClaimsTypes();

                if (onClaimsTypeSucessLis != null) {
                    onClaimsTypeSucessLis.onSucess(claimsTypes);
                }
            } else {
                ToastUtil.showToast("网络连接失败，请重试");
                mActivity.finish();
            }

        });
    }

    /**
     * 获取理赔类型value集合
     */
    public String[] getclaimsTypeValues() {
        // Returns null, not an empty array, when no types are loaded. Otherwise the values come in
        // list order, so index i matches claimsTypes.get(i).
        if (XYZUtils.isEmpty(claimsTypes)) return null;
        String[] ss = new String[claimsTypes.size()];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = claimsTypes.get(i).getParValue();
        }
        return ss;
    }

    /**
     * The first type whose value equals selecteType wins, and the result is null when nothing
     * matches or nothing is loaded. getValueByKey does the reverse and also returns null for a
     * null key.
     */
    public String getKeyByValue(String selecteType) {
        if (XYZUtils.isEmpty(claimsTypes)) return null;
        for (ClaimsType type : claimsTypes) {
            if (type.getParValue().equals(selecteType)) {
                return type.getParKey();
            }
        }
        return null;
    }

    public String getValueByKey(String key) {
        if (XYZUtils.isEmpty(claimsTypes) || key == null) return null;
        for (ClaimsType type : claimsTypes) {
            if (type.getParKey().equals(key)) {
                return type.getParValue();
            }
        }
        return null;
    }

    public interface OnClaimsTypeSucessLis {
        void onSucess(List<ClaimsType> response);
    }
}
