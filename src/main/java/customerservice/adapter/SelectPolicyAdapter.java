/*
 * Binds insurance policies to list rows showing policy number, status, product name, applicant,
 * insured names and total price. setDataList supplies the rows and triggers a redraw. getView
 * inflates or reuses a row whose child views are cached in a ViewHolder tag. setViewHoldData then
 * skips null entries, fills the views through showInSuranceData and attaches the shared click
 * listener to the send view, with the policy as its tag.
 */
package customerservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.R;

import customerservice.model.IMXYZData;

import java.util.ArrayList;
import java.util.List;

public class SelectPolicyAdapter extends BaseAdapter {
    private Context mContext;
    private List<IMXYZData.Policy> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mClickListener;

    public SelectPolicyAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mList = new ArrayList<IMXYZData.Policy>();
        mInflater = LayoutInflater.from(mContext);
        mClickListener = onClickListener;
    }

    /**
     * Null or empty input leaves the current rows in place without a refresh; otherwise the list
     * is replaced by the given policies and redrawn.
     */
    public void setDataList(List<IMXYZData.Policy> list) {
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
        // The id is the position, so it does not follow a policy across a data change.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.view_policy_info, null);
            holder.mIsBlank = (TextView) view.findViewById(R.id.product_blank_tv);
            holder.mIsNumberTv = (TextView) view.findViewById(R.id.policy_info_order_num_tv);
            holder.mIsStatusTv = (TextView) view.findViewById(R.id.policy_info_order_status_tv);
            holder.mIsTitleTv = (TextView) view.findViewById(R.id.policy_info_detail_title_tv);
            holder.mIsHolderTv = (TextView) view.findViewById(R.id.policy_info_holder_tv);
            holder.mIsIsedTv = (TextView) view.findViewById(R.id.policy_info_insured_tv);
            holder.mIsPremium = (TextView) view.findViewById(R.id.policy_info_premium_tv);
            holder.mIsSend = (TextView) view.findViewById(R.id.policy_info_send_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;

        }

        // Binding runs for fresh and reused rows alike, so each shown value must be set on every
        // call.
        setViewHoldData(holder, position);


        return view;
    }

    public void setViewHoldData(ViewHolder holder, int position) {
        IMXYZData.Policy bean = mList.get(position);
        if (bean == null) {
            return;
        }
        holder.mIsBlank.setVisibility(View.VISIBLE);
        showInSuranceData(holder, bean);
        // The tag carries the policy so the shared listener can tell which row was clicked.
        if (mClickListener != null) {
            holder.mIsSend.setTag(bean);
            holder.mIsSend.setOnClickListener(mClickListener);
        }
    }


    public void showInSuranceData(ViewHolder holder, IMXYZData.Policy policyin) {
        // Number and applicant go through format string resources, while status, product name and
        // total price are shown as given.
        holder.mIsNumberTv.setText(mContext.getString(R.string.policy_info_policy_no, policyin.getPolicyNo()));
        holder.mIsStatusTv.setText(policyin.getStatus());
        holder.mIsTitleTv.setText(policyin.getProductName());
        holder.mIsHolderTv.setText(mContext.getString(R.string.policy_info_holder, policyin.getApplicantName()));
        List<String> insurredLists = policyin.getInsuredName();
        int insurredListsCount = insurredLists.size();
        // More than one insured name shows the first plus a formatted note with the full count,
        // e.g. two names pass 2. Exactly one shows that name, and none shows a fixed placeholder.
        if (insurredListsCount > 1) {
            holder.mIsIsedTv.setText("被保险人：" + insurredLists.get(0) + mContext.getString(R.string.policy_more_insured_to_show, insurredListsCount));
        } else if (insurredListsCount == 1) {
            holder.mIsIsedTv.setText("被保险人：" + insurredLists.get(0));
        } else {
            holder.mIsIsedTv.setText("被保险人：未填写");
        }
        holder.mIsPremium.setText(policyin.getTotalPrice());

    }


    class ViewHolder {
        TextView mIsBlank;
        TextView mIsNumberTv;
        TextView mIsStatusTv;
        TextView mIsTitleTv;
        TextView mIsHolderTv;
        TextView mIsIsedTv;
        TextView mIsPremium;
        TextView mIsSend; //发送

    }
}
