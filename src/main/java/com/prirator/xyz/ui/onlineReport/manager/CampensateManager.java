/*
 * Static helpers for the claim flow, with no state kept between calls. They build grey section
 * headers and reorder claim materials so that items to upload come first, with a header on each
 * group. They copy checked flags from one set of policies or claim items onto another by id. They
 * also open the claim application screen, going through login first when the user is not logged
 * in.
 */
package com.prirator.xyz.ui.onlineReport.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.onlineReport.activity.ToClaimApplyActivity;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsTypeItem;
import com.prirator.xyz.ui.onlineReport.bean.MaterialTopItem;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

public class CampensateManager {

    /**
     * Returns a full-width header with 20 units of left and top padding and 8 of bottom padding,
     * where a unit comes from ViewUtils.getUnitDp. Returns null when no title is given, so callers
     * must check before adding it.
     */
    public static TextView getCampensateTitleView(MaterialTopItem materialTitle, Context mContext) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (materialTitle != null) {
            TextView tv = new TextView(mContext);
            tv.setPadding(20 * ViewUtils.getUnitDp(), 20 * ViewUtils.getUnitDp(), 0, 8 * ViewUtils.getUnitDp());
            tv.setTextColor(Color.parseColor("#888888"));
            tv.setText(materialTitle.getTitleContent());
            tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            tv.setLayoutParams(layoutParams);
            return tv;
        }
        return null;
    }

    /**
     * materialList分为两种：上传材料集合与非上传材料集合。主要就是为集合中添加带顶部title的items。
     * @param materialList
     */
    public static List<ClaimsMaterial> parseClaimsMaterials(List<ClaimsMaterial> materialList) {
        // A list that XYZUtils.isEmpty reports empty comes back unchanged. Otherwise the caller's
        // list is changed in place, because the online items are removed from it. Example: [A
        // offline mode 0, B online, C offline] gives [B, A, C], with a header on B and a mode-0
        // header on A.
        if (XYZUtils.isEmpty(materialList)) return materialList;
        List<ClaimsMaterial> sumit = new ArrayList<>();
        for (ClaimsMaterial m : materialList) {
            if (!m.isOfflineSubmit()) {
                sumit.add(m);
            }
        }
        if (sumit.size() > 0) {
            sumit.get(0).setTopItem(new MaterialTopItem("需要上传的材料"));
        }

        //去除完材料集合
        materialList.removeAll(sumit);

        if (materialList.size() > 0) {
            ClaimsMaterial m = materialList.get(0);

            // Only the first offline item gets a header, and its own submission mode picks the
            // title: 0 gives the send-by-post title and any other value the counter title, so
            // later items of another mode share it.
            String title = m.getSubmissionMode() == 0 ? "需要寄送的材料" : "需要柜台提交的材料";
            m.setTopItem(new MaterialTopItem(title));
        }

        sumit.addAll(materialList);

        return sumit;
    }

    /**
     * Copies isChecked from _policies onto policies wherever policy ids are equal. Policies with
     * no match keep their flag, and when ids repeat in _policies the last match wins.
     */
    public static void setPolicysChecked(List<Policy> policies, List<Policy> _policies) {
        for (Policy c : policies) {
            for (Policy _c : _policies) {
                if (c.getPolicyId().equals(_c.getPolicyId())) {
                    c.setIsChecked(_c.isChecked());
                }
            }
        }
    }

    /**
     * Every policy item of every type is compared with every entry of _claimsPolicyItems, not only
     * the one for the same policy, so claim items are matched purely by ensure-item id.
     */
    public static void setPolicysItemChecked(List<ClaimsTypeItem> claimsTypeItems, List<ClaimsPolicyItem> _claimsPolicyItems) {
        List<ClaimsPolicyItem> claimsPolicyItems;
        for (ClaimsTypeItem t : claimsTypeItems) {
            claimsPolicyItems = t.getClaimsPolicyItems();

            for (ClaimsPolicyItem p : claimsPolicyItems) {
                for (ClaimsPolicyItem _p : _claimsPolicyItems) {
                    setItemChecked(p, _p);
                }
            }
        }
    }

    /**
     * 单独设置provisiont与benefit的check状态
     */
    private static void setItemChecked(ClaimsPolicyItem p, ClaimsPolicyItem _p) {
        List<ClaimsItem> its = p.getClaimsItems();
        List<ClaimsItem> _its = _p.getClaimsItems();
        for (ClaimsItem it : its) {
            for (ClaimsItem _it : _its) {
                if (_it.getEnsureItemId().equals(it.getEnsureItemId())) {
                    it.setIsChecked(_it.isChecked());
                }
            }
        }
    }

    /**
     * Logged-in users go straight to ToClaimApplyActivity. Others are sent to the login page with
     * a callback that opens the same screen.
     */
    public static void turnToCampensate(Activity activity) {
        if (SYSUserManagerImp.isLogin()) {
            activity.startActivity(new Intent(activity, ToClaimApplyActivity.class));
        } else {
            ILoginService loginService = GlobalServiceManager.getService(ILoginService.class);
            loginService.gotoLoginPage(activity,
                    () -> activity.startActivity(new Intent(activity, ToClaimApplyActivity.class)));
        }
    }

}
