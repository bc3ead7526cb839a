/*
 * Builds one claim-material row: a title, a sample image slot and a user upload slot, filled from
 * the material's attachments. The constructor decides detail mode. An explicit value wins; without
 * one, detail mode is on for offline submission or audit status 2, and when it is off the material
 * is asked to add its user entry. initDatas places attachments of type 37 or 38 in the sample slot
 * and every other type in the user slot. In editing mode, when no user attachment exists, it
 * creates an empty one whose type follows the last sample type. In detail mode it also shows an
 * audit-status icon.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.onlineReport.activity.UploadClaimMaterialsActivity;
import com.prirator.xyz.ui.onlineReport.interfaces.ImgUploadListener;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/**
 * 理赔材料单个图片展示父View 根据claiMaterial控制显示几张上传图片
 **/
@BaseAnnotation.setContentView(R.layout.element_claim_materia_single)
public class ClaimMateriaSingleView extends NewBaseViewLayout<UploadClaimMaterialsActivity> {

    /**
     * 理赔材料演示视图
     */
    private ClaimMateriaImageView demonstrationClaimMateria;

    /**
     * 用户（客户上传理赔材料视图）
     */
    private ClaimMateriaImageView userClaimMateria;

    /**
     * 材料类型标题
     */
    private TextView tv_materia_title;


    /**
     * 理赔材料附件列表
     */
    private List<ClaimsMaterial.ClaimsAttach> claimsAttachs;

    /**
     * 理赔材料附件所属理赔材料
     */
    private ClaimsMaterial claimsMaterial;

    /**
     * 材料类型描述
     */
    private String materialKindDes;

    /**
     * Offline submission turns on detail mode when the caller gives no explicit mode.
     */
    private boolean isOfflineSubmit;

    /**
     * 审核状态
     */
    private int auditStatus;

    private boolean showSampleGraph;

    /**
     * 背景资源,审核状态为3时使用边框背景
     */
    private int backgroundResId;

    /**
     * When true, attachments without a URL are skipped, the audit icon is shown and both slots are
     * set to detail mode.
     */
    private boolean transformToDetailMode;

    /**
     * Passed to both image slots in initViews.
     */
    private boolean isPostive;

    /**
     * Passing null lets the material's offline flag and audit status decide the mode.
     */
    public ClaimMateriaSingleView(Context context, ClaimsMaterial claimsMaterial) {
        this(context, claimsMaterial, null);
    }

    /**
     * A null material leaves the list, the description and the status at their defaults. With
     * status 0, detail mode can then come only from the explicit argument.
     */
    public ClaimMateriaSingleView(Context context, ClaimsMaterial claimsMaterial, Boolean transformToDetailMode) {
        super(context);
        closeAutoBindOnclickMethod();
        if (claimsMaterial != null) {
            this.claimsMaterial = claimsMaterial;
            this.claimsAttachs = claimsMaterial.getClaimsAttachs();
            this.materialKindDes = claimsMaterial.getMaterialKindDes();
            this.isOfflineSubmit = claimsMaterial.isOfflineSubmit();
            this.auditStatus = claimsMaterial.getAuditStatus();
        }

        if (auditStatus == 3) {
            backgroundResId = R.drawable.shape_claims_boder;
        }
        if (transformToDetailMode != null) {
            this.transformToDetailMode = transformToDetailMode;
        } else if (isOfflineSubmit || auditStatus == 2) {
            this.transformToDetailMode = true;
        }

        // Only editing mode calls addUserCmIfNotExistIgnoreId on the material.
        if (!this.transformToDetailMode && claimsMaterial != null) {
            claimsMaterial.addUserCmIfNotExistIgnoreId();
        }
    }

    public ClaimMateriaSingleView(Context context, List<ClaimsMaterial.ClaimsAttach> claimsAttachs, String materialKindDes) {
        this(context, claimsAttachs, materialKindDes, null, null);

    }

    /**
     * The Boolean argument is passed on as the explicit detail-mode choice. The given list and
     * description then replace the ones taken from the material.
     */
    public ClaimMateriaSingleView(Context context, List<ClaimsMaterial.ClaimsAttach> claimsAttachs, String materialKindDes, Boolean showSampleGraph, ClaimsMaterial claimsMaterial) {
        this(context, claimsMaterial, showSampleGraph);
        this.claimsAttachs = claimsAttachs;
        this.materialKindDes = materialKindDes;
    }

    /**
     * Stores isOutCard as the flag that initViews hands to both image slots.
     */
    public ClaimMateriaSingleView(Context context, List<ClaimsMaterial.ClaimsAttach> claimsAttachs, boolean isOutCard, String materialKindDes, ClaimsMaterial claimsMaterial) {
        this(context, claimsAttachs, materialKindDes, null, claimsMaterial);
        this.isPostive = isOutCard;
    }

    /**
     * The user slot gets the listener held at this moment. A later setImgUploadListener call on
     * this row does not reach the slot.
     */
    @Override
    protected void initViews(ViewGroup viewGroup) {
        tv_materia_title = (TextView) fv(R.id.tv_materia_title);
        demonstrationClaimMateria = (ClaimMateriaImageView) fv(R.id.demonstrationClaimMateria);
        demonstrationClaimMateria.setPostive(isPostive);
        userClaimMateria = (ClaimMateriaImageView) fv(R.id.userClaimMateria);
        userClaimMateria.setPostive(isPostive);
        userClaimMateria.setImgUploadListener(imgUploadListener);
        tv_materia_title.setText(materialKindDes);
        setBackgroundResource(backgroundResId);
    }

    /**
     * Returns false for an empty list and true in editing mode. In detail mode it returns false as
     * soon as any attachment of type 39 or 40 has a URL, so the sample is hidden once the user's
     * own image exists.
     */
    private boolean isNeedDemonstrationClaimMateria() {
        if (XYZUtils.isEmpty(claimsAttachs)) return false;
        if (!transformToDetailMode) {
            return true;
        }
        for (ClaimsMaterial.ClaimsAttach temp : claimsAttachs) {
            if ((temp.getAttType().equals("39") || temp.getAttType().equals("40")) && !StringUtils.isNull(temp.getAttUrl())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initDatas(Bundle bundle) {
        if (XYZUtils.isEmpty(claimsAttachs)) return;
        // Holds the type of the last attachment handled. A sample type is mapped to its user type,
        // 37 to 39 and 38 to 40, and the placeholder attachment below uses that type.
        String attType = "";
        for (ClaimsMaterial.ClaimsAttach temp : claimsAttachs) {
            // In detail mode, an attachment with no URL has nothing to show and is skipped.
            if (transformToDetailMode && StringUtils.isNull(temp.getAttUrl())) {
                continue;
            }
            attType = temp.getAttType();
            if (attType.equals("37") || attType.equals("38")) {
                demonstrationClaimMateria.setClaimsAttach(temp);
                demonstrationClaimMateria.setClaimsMaterial(claimsMaterial);
                demonstrationClaimMateria.setVisibility(VISIBLE);

                if (!isNeedDemonstrationClaimMateria()) {
                    demonstrationClaimMateria.setVisibility(GONE);
                }
                // The sample slot is made visible before the need check and hidden again when it
                // is not needed.
                demonstrationClaimMateria.setTransformToDetailMode(transformToDetailMode);

                if (attType.equals("37")) {
                    attType = "39";
                } else {
                    attType = "40";
                }

            } else {
                userClaimMateria.setClaimsAttach(temp);
                userClaimMateria.setClaimsMaterial(claimsMaterial);
                userClaimMateria.setTransformToDetailMode(transformToDetailMode);
                userClaimMateria.setVisibility(VISIBLE);
            }
        }
        // Treats a user slot that is not VISIBLE as having no attachment. For example, in editing
        // mode with only a type 37 attachment, the placeholder gets type "39". With an empty list
        // this code is never reached.
        if (userClaimMateria.getVisibility() != VISIBLE && !transformToDetailMode) {
            ClaimsMaterial.ClaimsAttach claimsAttach = new ClaimsMaterial.ClaimsAttach();
            claimsAttach.setAttType(attType);
            userClaimMateria.setVisibility(VISIBLE);
            userClaimMateria.setTransformToDetailMode(transformToDetailMode);
            userClaimMateria.setClaimsAttach(claimsAttach);
            userClaimMateria.setClaimsMaterial(claimsMaterial);
        }
        // The audit icon is set only in detail mode. Statuses other than 2 and 3 get the empty
        // image.
        if (transformToDetailMode) {
            if (auditStatus == 2) {
                fv(R.id.iv_materia_state, ImageView.class).setImageResource(R.mipmap.iv_material_sucess);
            } else if (auditStatus == 3) {
                fv(R.id.iv_materia_state, ImageView.class).setImageResource(R.mipmap.iv_material_error);
            } else {
                fv(R.id.iv_materia_state, ImageView.class).setImageResource(R.mipmap.iv_null);
            }
        }
    }

    /**
     * Handed to the user slot in initViews.
     */
    private ImgUploadListener imgUploadListener;

    public ImgUploadListener getImgUploadListener() {
        return imgUploadListener;
    }

    public void setImgUploadListener(ImgUploadListener imgUploadListener) {
        this.imgUploadListener = imgUploadListener;
    }


}
