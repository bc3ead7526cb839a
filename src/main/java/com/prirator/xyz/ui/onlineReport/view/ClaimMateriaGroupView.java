/*
 * Shows one claim material's attachments as a grid of ClaimMateriaImageView cells with a title and
 * an audit-state icon. The constructors decide whether the view is read-only detail mode, and one
 * of them picks the attachments for one side of an ID or passport. The inner adapter owns the
 * claimsAttachs list. In edit mode it appends a trailing placeholder attachment for adding, and in
 * some cases it removes attachments of types 37 and 38. When a cell reports an added or changed
 * attachment, the list is rebuilt and written back to the material. The grid's height is then
 * recomputed in rows of three.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial.ClaimsAttach;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.onlineReport.activity.UploadClaimMaterialsActivity;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * @Description: 组图片材料
 */
@BaseAnnotation.setContentView(R.layout.element_claim_materia_group)
public class ClaimMateriaGroupView extends NewBaseViewLayout<UploadClaimMaterialsActivity> {
    private TextView tv_materia_title;
    private GridView materiaGridView;
    private boolean transformToDetailMode;
    private String materialKindDes;
    private GridViewAdapter gridViewAdapter;
    private ClaimsMaterial material;
    /**
     * Stays 0 unless the audit status is 3 and the view is not in detail mode. Passing 0 to
     * setBackgroundResource clears the background.
     */
    private int backgroundResId;
    private boolean isPositive = true;
    private List<ClaimsAttach> claimsAttaches = new ArrayList<>();
    private List<ClaimsAttach> claimsAttachs = new ArrayList<>();//保存查询的数据

    public ClaimMateriaGroupView(Context context, ClaimsMaterial claimsMaterial) {
        super(context);
        material = claimsMaterial;
        transformToDetailMode = claimsMaterial.isOfflineSubmit();
        // Status 2 forces detail mode here, but the overloaded constructors then overwrite the
        // flag with their own argument, after the background has already been chosen.
        if (claimsMaterial.getAuditStatus() == 2) {
            transformToDetailMode = true;
        } else if (claimsMaterial.getAuditStatus() == 3 && !transformToDetailMode) {
            // 背景颜色
            backgroundResId = R.drawable.shape_claims_boder;
        }
    }

    public ClaimMateriaGroupView(Context context, ClaimsMaterial claimsMaterial, boolean transformToDetailMode) {
        this(context, claimsMaterial);
        this.transformToDetailMode = transformToDetailMode;
    }

    public ClaimMateriaGroupView(Context context, ClaimsMaterial claimsMaterial, String materialKindDes, boolean isPositive, boolean transformToDetailMode) {
        this(context, claimsMaterial);
        this.transformToDetailMode = transformToDetailMode;
        // These side-specific attachments take precedence over the material's full list in the
        // adapter, and materialKindDes overrides the title.
        claimsAttaches = claimsMaterial.getIdHZClaimsAttachs(isPositive);
        this.materialKindDes = materialKindDes;
        this.isPositive = isPositive;
    }

    @Override
    protected void initViews(ViewGroup view) {
        tv_materia_title = (TextView) fv(R.id.tv_materia_title);
        materiaGridView = (GridView) fv(R.id.materia_gridView);
        final String title = StringUtils.isNull(materialKindDes) ? material.getMaterialKindDes() : materialKindDes;
        tv_materia_title.setText(title);
        setBackgroundResource(backgroundResId);

        if (transformToDetailMode) {
            // The audit icon is set only in detail mode.
            if (material.getAuditStatus() == 2) {
                fv(R.id.iv_material_state, ImageView.class).setImageResource(R.mipmap.iv_material_sucess);
            } else if (material.getAuditStatus() == 3) {
                fv(R.id.iv_material_state, ImageView.class).setImageResource(R.mipmap.iv_material_error);
            } else {
                fv(R.id.iv_material_state, ImageView.class).setImageResource(R.mipmap.iv_null);
            }
        }
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        gridViewAdapter = new GridViewAdapter();
        materiaGridView.setAdapter(gridViewAdapter);
        // Posting waits for the grid to lay out its children. The height calculation needs child
        // 0's measured height and returns early without it.
        materiaGridView.post(() -> gridViewAdapter.notifyDataSetChanged());
    }


    /**
     * @Description: 自定义适配器
     */

    private class GridViewAdapter extends BaseAdapter {
        public GridViewAdapter() {
            // Falls back to the material's full attachment list when no side-specific attachments
            // were given.
            claimsAttachs = claimsAttaches.size() > 0 ? claimsAttaches : material.getClaimsAttachs();
            changeClaimsMaterials();
        }

        public void changeClaimsMaterials() {
            // In edit mode, a placeholder typed 39 or 40 by side is appended when there are at
            // most 50 attachments. For example, 50 attachments plus the placeholder makes 51
            // cells, the cap that getCount enforces.
            if (claimsAttachs != null && claimsAttachs.size() <= 50 && !transformToDetailMode) {
                ClaimsAttach attach = new ClaimsAttach();
                attach.setAttType(isPositive ? "39" : "40");
                claimsAttachs.add(attach);
            }

            // Types 37 and 38 are removed only in detail mode when some attachment is type 39 or
            // 40; edit mode always keeps them.
            if (!isNeedDemonstrationClaimMateria() && claimsAttachs != null) {
                final Iterator<ClaimsAttach> iterator = claimsAttachs.iterator();
                List<String> types = Arrays.asList("37", "38");
                while (iterator.hasNext()) {
                    final ClaimsAttach next = iterator.next();
                    if (types.contains(next.getAttType())) {
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * 是否保留类型为37、38的材料
         */
        private boolean isNeedDemonstrationClaimMateria() {
            if (XYZUtils.isEmpty(claimsAttachs)) return false;
            if (!transformToDetailMode) return true;
            for (ClaimsAttach claimsAttach : claimsAttachs) {
                if (claimsAttach.getAttType().equals("39") || claimsAttach.getAttType().equals("40"))
                    return false;
            }

            return true;
        }

        @Override
        public int getCount() {
            // Shows at most 51 cells even if the list grows longer.
            return claimsAttachs.size() <= 51 ? claimsAttachs.size() : 51;
        }

        @Override
        public Object getItem(int position) {
            return claimsAttachs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClaimMateriaImageView imageView = convertView == null ?
                    new ClaimMateriaImageView(getContext(), material, isPositive) :
                    (ClaimMateriaImageView) convertView;
            imageView.setTransformToDetailMode(transformToDetailMode);
            ClaimsAttach claimsAttach = claimsAttachs.get(position);
            // Each bound attachment triggers a full rebuild of the list whenever it reports a
            // change.
            claimsAttach.monitor(changedAttach -> changeImgUrlBean());
            imageView.setClaimsAttach(claimsAttach);
            // A newly added attachment takes this view's side type before the list is rebuilt.
            imageView.setAddMateriaListener(addClaimsAttach -> {
                if (isPositive) {
                    addClaimsAttach.setAttType("39");
                } else {
                    addClaimsAttach.setAttType("40");
                }

                changeImgUrlBean();
            });
            return imageView;

        }

        private void changeImgUrlBean() {
            // Entries without a URL, such as an unused placeholder, are dropped first.
            // changeClaimsMaterials then appends a fresh placeholder, which keeps it in the last
            // cell.
            clearNullAttaches();
            changeClaimsMaterials();
            material.setClaimsAttachs(claimsAttachs);
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            //更新gridview的高度
            if (claimsAttachs.size() >= 4) {//多行：按行数计算高度
                // The first measured item height is cached in the grid's tag and reused by later
                // calls.
                if (materiaGridView.getTag() == null) {
                    View itemView = materiaGridView.getChildAt(0);
                    if (itemView == null) return;
                    materiaGridView.setTag(itemView.getMeasuredHeight());
                }
                int itemHeight = (int) materiaGridView.getTag();
                ViewGroup.LayoutParams layoutParams = materiaGridView.getLayoutParams();
                // Rows round up. For example, 7 attachments give 3 rows, so the height is
                // (itemHeight + 10 unit dp) × 3.
                int lineNum = claimsAttachs.size() % 3 != 0 ? claimsAttachs.size() / 3 + 1 : claimsAttachs.size() / 3;
                layoutParams.height = (itemHeight + ViewUtils.getUnitDp() * 10) * lineNum;
                materiaGridView.setLayoutParams(layoutParams);

            } else if (claimsAttachs.size() <= 3) {//单行

                if (materiaGridView.getTag() == null) {
                    View itemView = materiaGridView.getChildAt(0);
                    if (itemView == null) return;
                    materiaGridView.setTag(itemView.getMeasuredHeight());
                }
                int itemHeight = (int) materiaGridView.getTag();
                itemHeight += ViewUtils.getUnitDp() * 10;
                ViewGroup.LayoutParams layoutParams = materiaGridView.getLayoutParams();
                layoutParams.height = itemHeight;
                materiaGridView.setLayoutParams(layoutParams);
            }
        }

        private void clearNullAttaches() {
            ListIterator<ClaimsAttach> iterator = claimsAttachs.listIterator();
            while (iterator.hasNext()) {
                // The iterator's remove is used so the list can shrink safely during the loop.
                if (StringUtils.isNull(iterator.next().getAttUrl())) {
                    iterator.remove();
                }
            }
        }
    }
}
