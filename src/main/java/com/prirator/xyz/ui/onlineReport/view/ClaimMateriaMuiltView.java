/*
 * Builds a titled grid of attachment tiles for one claim material, with only the current side's
 * attachments, and an add button that offers camera or gallery capture. The constructors derive
 * detail mode and a highlight border from the material's audit status. Images picked from either
 * source come back through an activity-result listener registered in initDatas and matched by
 * request codes offset by index. Each result appends new ClaimsAttach entries to the material's
 * list and rebuilds the grid with initItems. Tile delete and upload events prune empty
 * attachments, restore the add button and are passed on to the outer ImgUploadListener.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.camera.CameraActivity;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.baselibrary.views.ActionDialog;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial.ClaimsAttach;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.onlineReport.interfaces.ImgUploadListener;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@BaseAnnotation.setContentView(R.layout.element_claim_materia_muilt)
public class ClaimMateriaMuiltView extends NewBaseViewLayout<NewBaseActivity> {
    /**
     * index is added to both bases so that several grids in one activity each recognise their own
     * results, e.g. index 2 gives gallery 3002 and camera 4002. Codes stay distinct only while
     * index is below 1000, since gallery 3000+1000 equals the camera code for index 0.
     */
    public static final int BASE_REQUEST_CODE = 3000;
    public static final int TAKE_PIC_BASE_REQUEST_CODE = 4000;
    boolean isPositive  = true;
    private List<ClaimsAttach> claimsAttaches = new ArrayList<ClaimsAttach>();
    /**
     * Recomputed on each gallery tap as the cap minus the count from getHasBeenUploadedImgCount.
     */
    int maxSelectable = 0;
    /**
     * Cap compared against the grid's child count, which includes the add button when it is
     * present.
     */
    int DEFAULT_MAX_SELECTABLE = 51;
    ClaimsMaterial cm;
    private FlexboxLayout flexboxLayout;
    private TextView tv_materia_title;
    private boolean transformToDetailMode;
    int index;
    private ImgUploadListener listener;
    private int backgroundResId;
    private String materialKindDes;

    /**
     * Chains to the other constructor, then replaces its audit-based detail mode with the
     * argument; the border chosen there is kept. isPositive is set last, so the chained
     * constructor always ran with the default true.
     */
    public ClaimMateriaMuiltView(Context context, ClaimsMaterial cm, String materialKindDes, boolean isPositive, boolean transformToDetailMode, int index) {
        this(context, cm, index);
        this.transformToDetailMode = transformToDetailMode;
        this.index = index;
        claimsAttaches = cm.getIdHZClaimsAttachs(isPositive);
        this.materialKindDes = materialKindDes;
        this.isPositive = isPositive;
    }
    /**
     * Detail mode starts from the offline-submit flag. Example: not offline with status 3 sets the
     * border; status 2 forces detail mode; otherwise backgroundResId stays 0 and
     * setBackgroundResource(0) clears the background.
     */
    public ClaimMateriaMuiltView(Context context, ClaimsMaterial cm, int index) {
        super(context);
        this.cm = cm;
        this.transformToDetailMode = cm.isOfflineSubmit();
        this.index = index;
        if (cm.getAuditStatus() == 2) {
            this.transformToDetailMode = true;
        } else if (cm.getAuditStatus() == 3 && !transformToDetailMode) {
            this.backgroundResId = R.drawable.shape_claims_boder;
        }
    }


    @Override
    protected void initViews(ViewGroup container) {
        tv_materia_title = (TextView) fv(R.id.tv_materia_title);
        flexboxLayout = (FlexboxLayout) fv(R.id.materia_gridView);
        // A non-empty description passed to the constructor overrides the material's own.
        String des = StringUtils.isNull(materialKindDes) ? cm.getMaterialKindDes() : materialKindDes;
        tv_materia_title.setText(des);
        setBackgroundResource(this.backgroundResId);
        // The audit icon is set only in detail mode: status 2 success, 3 error, anything else
        // blank.
        if (transformToDetailMode) {

            if (cm.getAuditStatus() == 2) {
                fv(R.id.iv_material_state, ImageView.class).setImageResource(R.mipmap.iv_material_sucess);
            } else if (cm.getAuditStatus() == 3) {
                fv(R.id.iv_material_state, ImageView.class).setImageResource(R.mipmap.iv_material_error);
            } else {
                fv(R.id.iv_material_state, ImageView.class).setImageResource(R.mipmap.iv_null);
            }

        }
        initItems(cm.getClaimsAttachs());
    }

    /**
     * Rebuilds from scratch each time. Example: with isPositive true, types 38 and 40 are skipped,
     * so only 37/39 tiles appear; with false, 37 and 39 are skipped.
     */
    private void initItems(List<ClaimsAttach> claimsAttaches) {
        flexboxLayout.removeAllViews();
        for (int i = 0; i < claimsAttaches.size(); i++) {
            ClaimsAttach ca = claimsAttaches.get(i);
            if ((isPositive && ("38".equals(ca.getAttType()) || "40".equals(ca.getAttType()))) ||
                    (!isPositive && ("37".equals(ca.getAttType()) || "39".equals(ca.getAttType())))) {
                continue;
            }

            ClaimMateriaSingleImageView singleImageView = new ClaimMateriaSingleImageView(getContext(), cm, isPositive);
            singleImageView.setImgUploadListener(new ImgUploadListener() {

                @Override
                public void onDeleted() {
                    // This prunes data only: attachments with neither a URL nor a local path leave
                    // cm's list; picked but not yet uploaded ones stay with their views.
                    clearNullAttaches();
                    //末尾不是添加按钮时重新添加
                    if (!(flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1) instanceof ImageView)) {
                        setupLastBtn();
                    }
                    if (listener != null) {
                        listener.onDeleted();
                    }


                }

                @Override
                public void onuploadSuccess() {
                    if (listener != null) {
                        listener.onuploadSuccess();
                    }

                }
            });
            singleImageView.setClaimsAttach(ca);
            flexboxLayout.addView(singleImageView, createFlexLayoutParams());
            checkAddImgBtnState();
        }
        // The add button is appended only outside detail mode and while the child count is under the cap.
        if (!transformToDetailMode && flexboxLayout.getChildCount() < DEFAULT_MAX_SELECTABLE) {
            setupLastBtn();
        }

    }

    /**
     * 判断是否显示增加按钮
     */
    private void checkAddImgBtnState() {
        // Expects at least one child: on an empty grid getChildAt(-1) returns null.
        View lastView = flexboxLayout.getChildAt(flexboxLayout.getChildCount() - 1);
        //是增加图片按钮
        if (flexboxLayout.getChildCount() >= DEFAULT_MAX_SELECTABLE && lastView instanceof ImageView) {
            lastView.setVisibility(View.GONE);
        } else {
            lastView.setVisibility(View.VISIBLE);
        }

    }

    private void setupLastBtn() {
        ImageView addImgBtn = new ImageView(getContext());
        setupLayoutParams(addImgBtn);

        addImgBtn.setImageResource(R.mipmap.iv_campecsate_add);
        // Position 0 starts the camera and position 1 opens the gallery.
        addImgBtn.setOnClickListener(v -> {
            ActionDialog dialog = new ActionDialog(mActivity);
            dialog.addAction("拍照");
            dialog.addAction("相册");
            dialog.setEventListener(new ActionDialog.OnEventListener() {

                @Override
                public void onActionItemClick(ActionDialog dialog, ActionDialog.ActionItem item, int position) {
                    if (position == 1) {
                        // Example: a material kind other than "1" holding 10 attachments allows 51
                        // - 10 = 41 more; at 51 or more a toast is shown and nothing opens.
                        maxSelectable = DEFAULT_MAX_SELECTABLE - getHasBeenUploadedImgCount();
                        if (maxSelectable < 1) {
                            Toast.makeText(mActivity, "已经达到最高可选数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The gallery opens only after storage permission is granted; a refusal
                        // does nothing.
                        PermissionTip permissionTip = new PermissionTip(mActivity, PermissionType.STORAGE);
                        permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                            @Override
                            public void onSuccess() {
                                Matisse.from(mActivity)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(maxSelectable)
                                        .forResult(BASE_REQUEST_CODE + index);
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                        permissionTip.showPermissionTipDialog();

                    } else if (position == 0) {
                        // The mask type passed to the camera is chosen for the current side.
                        CameraActivity.startMe(mActivity, TAKE_PIC_BASE_REQUEST_CODE + index,cm.getMaskType(isPositive));
                    }
                }

                @Override
                public void onCancelItemClick(ActionDialog dialog) {
                }
            });
            dialog.show();
        });
        flexboxLayout.addView(addImgBtn);

    }

    /**
     * For a kind other than "1", every attachment counts, whatever its side. For kind "1" the
     * count starts at 1 and adds one per attachment of this side's upload type (39 positive, 40
     * negative). Example: kind "1", positive, two "39" and one "40" gives 3.
     */
    final int getHasBeenUploadedImgCount() {
        int beenUploadedCount = 0;
        if (!"1".equals(cm.getMaterialKind())) {
            beenUploadedCount = cm.getClaimsAttachs().size();
        } else {
            beenUploadedCount++;
            for (int i = 0; i < cm.getClaimsAttachs().size(); i++) {
                if (isPositive && "39".equals(cm.getClaimsAttachs().get(i).getAttType())) {
                    beenUploadedCount++;
                } else if (!isPositive && "40".equals(cm.getClaimsAttachs().get(i).getAttType())) {
                    beenUploadedCount++;
                }


            }
        }

        return beenUploadedCount;
    }

    private void setupLayoutParams(View imageView) {
        FlexboxLayout.LayoutParams lp = createFlexLayoutParams();
        imageView.setLayoutParams(lp);
    }

    /**
     * Three tiles fit across the screen after 65dp of margins, with height kept at 55.5:85.5.
     * Example: a 1080px screen at density 3 gives margins 195px, width (1080 - 195) / 3 = 295 and
     * height 295 * 55.5 / 85.5 = 191.49, truncated to 191.
     */
    private FlexboxLayout.LayoutParams createFlexLayoutParams() {
        int screenWidth = ScreenUtil.getWindowWidth(getContext());
        int margins = ScreenUtil.dip2px(getContext(), 65f);
        int width = (screenWidth - margins) / 3;
        Double height = ((double) width * 55.5 / 85.5);
        return new FlexboxLayout.LayoutParams(width, height.intValue());
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Both branches add attachments typed 39 or 40 by side, carrying only a local path and no
        // URL, then rebuild the whole grid.
        mActivity.addOnActivityResultListener((requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && requestCode == BASE_REQUEST_CODE + index) {
                List<String> paths = Matisse.obtainPathResult(data);
                for (int i = 0; i < paths.size(); i++) {
                    ClaimsAttach ca = new ClaimsAttach();
                    ca.setAttType(isPositive ? "39" : "40");
                    ca.setLocalPath(paths.get(i));
                    cm.getClaimsAttachs().add(ca);
                }
                initItems(cm.getClaimsAttachs());
            } else if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PIC_BASE_REQUEST_CODE + index) {
                String path = CameraActivity.parseResult(data);
                ClaimsAttach ca = new ClaimsAttach();
                ca.setAttType(isPositive ? "39" : "40");
                ca.setLocalPath(path);
                cm.getClaimsAttachs().add(ca);
                initItems(cm.getClaimsAttachs());
            }
        });

    }

    private void clearNullAttaches() {
        checkAddImgBtnState();
        // Removing through the iterator avoids a ConcurrentModificationException;
        // checkAddImgBtnState above runs before pruning, on the current last child.
        ListIterator<ClaimsAttach> iterator = cm.getClaimsAttachs().listIterator();
        ClaimsAttach ca;
        while (iterator.hasNext()) {
            ca = iterator.next();
            if (StringUtils.isNull(ca.getAttUrl()) && StringUtils.isNull(ca.getLocalPath())) {
                iterator.remove();
            }
        }

    }

    public ImgUploadListener getListener() {
        return listener;
    }

    /**
     * Receives the delete and upload events forwarded from every tile in the grid.
     */
    public void setListener(ImgUploadListener listener) {
        this.listener = listener;
    }


}
