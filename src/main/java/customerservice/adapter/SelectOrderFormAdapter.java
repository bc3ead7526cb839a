/*
 * Binds orders to list rows showing order number, status, applicant, the first plan's name and
 * prices, an optional plan count and the insured names. setDataList stores the orders in an Object
 * list and redraws. getView inflates or reuses a row with a cached ViewHolder, and setViewHoldData
 * casts the row's entry back to an order. It then fills the views through showInSuranceData and
 * puts the order into the send view's tag with the shared click listener attached.
 */
package customerservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;

import customerservice.model.IMXYZData;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderFormAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Entries are typed as Object, so setViewHoldData casts each one back to an order; only
     * setDataList fills this list, and it adds only orders.
     */
    private List<Object> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mClickListener;

    public SelectOrderFormAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mList = new ArrayList<Object>();
        mInflater = LayoutInflater.from(mContext);
        mClickListener = onClickListener;
    }

    /**
     * Null or empty input is ignored and the current rows stay; otherwise they are replaced by the
     * given orders and the view is refreshed.
     */
    public void setDataList(List<IMXYZData.Order> list) {
        if (list != null && !list.isEmpty()) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.view_order_form_info, null);
            holder.mIsBlank = (TextView) view.findViewById(R.id.product_blank_tv);
            holder.mIsNumberTv = (TextView) view.findViewById(R.id.policy_info_order_num_tv);
            holder.mIsStatusTv = (TextView) view.findViewById(R.id.policy_info_order_status_tv);
            holder.mIsTitleTv = (TextView) view.findViewById(R.id.policy_info_detail_title_tv);
            holder.mIsHolderTv = (TextView) view.findViewById(R.id.policy_info_holder_tv);
            holder.mIsIsedTv = (TextView) view.findViewById(R.id.policy_info_insured_tv);
            holder.mIsPremium = (TextView) view.findViewById(R.id.policy_info_premium_tv);
            holder.mOrderCountLl = (LinearLayout) view.findViewById(R.id.policy_count_pay_ll);
            holder.mOrderCountTv = (TextView) view.findViewById(R.id.policy_count_tv);
            holder.mPayTv = (TextView) view.findViewById(R.id.policy_pay_tv);
            holder.mIsSend = (TextView) view.findViewById(R.id.policy_order_send_tv);
            view.setTag(holder);
        } else {
            // A reused row carries the holder that was set as its tag when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;

        }

        setViewHoldData(holder, position);


        return view;
    }

    public void setViewHoldData(ViewHolder holder, int position) {
        IMXYZData.Order bean = (IMXYZData.Order) mList.get(position);
        if (bean == null) {
            return;
        }
        holder.mIsBlank.setVisibility(View.VISIBLE);
        showInSuranceData(holder, bean);
        // The order in the tag lets the shared listener know which row's send view was clicked.
        if (mClickListener != null) {
            holder.mIsSend.setTag(bean);
            holder.mIsSend.setOnClickListener(mClickListener);
        }
    }


    public void showInSuranceData(ViewHolder holder, IMXYZData.Order orderin) {
        // Only the first plan supplies the title, prices and insured names; any further plans are
        // only counted.
        List<IMXYZData.OrderPlan> products = orderin.getProducts();

        holder.mIsNumberTv.setText(mContext.getString(R.string.policy_info_order_no, orderin.getOrderNo()));
        holder.mIsStatusTv.setText(orderin.getStatus());
        holder.mIsHolderTv.setText(mContext.getString(R.string.policy_info_holder, orderin.getApplicantName()));
        if (products != null && !products.isEmpty()) {
            int productCount = products.size();
            IMXYZData.OrderPlan bean = products.get(0);
            if (bean != null) {
                holder.mIsTitleTv.setText(bean.getProductName());
                // Each price joins an integer part and a decimal part behind a currency sign, e.g.
                // a total price of 12 with decimal 50 gives ￥12.50.
                holder.mIsPremium.setText("￥" + bean.getTotalPrice() + "." + bean.getTotalPriceDecimal());
                holder.mPayTv.setText("￥" + bean.getActualPrice() + "." + bean.getActualPriceDecimal());
                // With more than one plan, the count row is shown and the plan count is passed to
                // the format string, e.g. 3 plans pass 3. With a single plan it is hidden, which
                // also resets a reused row.
                if (productCount > 1) {
                    holder.mOrderCountLl.setVisibility(View.VISIBLE);
                    holder.mOrderCountTv.setText(mContext.getString(R.string.policy_pay_count_to_show, productCount));
                } else {
                    holder.mOrderCountLl.setVisibility(View.GONE);
                }

                List<String> insurederList = bean.getInsuredName();
                int insurederListCount = insurederList.size();
                // Several insured names show the first name followed by a formatted note holding
                // the total, e.g. three names pass 3. A single name shows as is, or a fixed
                // placeholder when that name is null, and an empty list shows only the
                // placeholder.
                if (insurederListCount > 1) {
                    holder.mIsIsedTv.setText("被保险人：" + insurederList.get(0) + mContext.getString(R.string.policy_more_insured_to_show, insurederListCount));
                } else if (insurederListCount == 1) {
                    holder.mIsIsedTv.setText("被保险人：" + (insurederList.get(0) == null ? "未填写" : insurederList.get(0)));
                } else {
                    holder.mIsIsedTv.setText("被保险人：未填写");
                }
            }
        }
    }


    /**
     * Holds a row's child views so the lookups happen once per inflated row.
     */
    class ViewHolder {
        TextView mIsBlank;
        TextView mIsNumberTv;
        TextView mIsStatusTv;
        TextView mIsTitleTv;
        TextView mIsHolderTv;
        TextView mIsIsedTv;
        TextView mIsPremium;
        LinearLayout mOrderCountLl;
        TextView mOrderCountTv;
        TextView mPayTv;
        TextView mIsSend; //发送

    }
}
