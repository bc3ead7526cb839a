/*
 * Binds a list of product entries to list-view rows, each showing name, term, accepted age,
 * discounted and struck-through market price, an off-shelf badge and an image. The owner passes a
 * click listener at construction and later supplies data through setDataList, which triggers a
 * redraw. getView then inflates or reuses a row, keeps its child views in a ViewHolder stored as
 * the row's tag, and hands it to setViewHoldData. That method fills the views through
 * showInSuranceData and attaches the listener to the send view, with the row's product as that
 * view's tag.
 */
package customerservice.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.common.ImageHost;
import com.squareup.picasso.Picasso;

import customerservice.model.IMXYZData;

import java.util.ArrayList;
import java.util.List;

public class SelectFootPrintAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own copy of the rows starts empty and is replaced only by setDataList;
     * getCount, getItem and getView all index into it.
     */
    private List<IMXYZData.Product> mList;
    private LayoutInflater mInflater;
    /**
     * This listener is shared by every row's send view and may be null, in which case no row gets
     * a listener.
     */
    private View.OnClickListener mClickListener;

    public SelectFootPrintAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        mList = new ArrayList<IMXYZData.Product>();
        mInflater = LayoutInflater.from(mContext);
        mClickListener = onClickListener;
    }

    /**
     * A null or empty argument is ignored, keeping the current rows and skipping the refresh, so
     * this method cannot clear the list. Otherwise the old rows are dropped, the new elements are
     * added to the adapter's own list, and notifyDataSetChanged makes the list view call getView
     * again.
     */
    public void setDataList(List<IMXYZData.Product> list) {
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
        // The id is just the position, so it does not follow an item across a data change.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A fresh row is inflated once and its child views are looked up once and cached in the
        // holder; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.view_foot_print_info, null);
            holder.mIsBlank = (TextView) view.findViewById(R.id.product_blank_tv);
            holder.mIsIv = (ImageView) view.findViewById(R.id.product_history_iv);
            holder.mIsTitleTv = (TextView) view.findViewById(R.id.product_history_title_tv);
            holder.mIsDurationTv = (TextView) view.findViewById(R.id.product_history_duration_tv);
            holder.mIsAcceptAgeTv = (TextView) view.findViewById(R.id.product_history_accept_age_tv);
            holder.mIsPayTv = (TextView) view.findViewById(R.id.product_history_premium_tv);
            holder.mIsPaydecimalsTv = (TextView) view.findViewById(R.id.product_history_premium_decimals_tv);
            holder.mMarketPayTv = (TextView)view.findViewById(R.id.product_history_premium_market_tv);
            holder.mIsSend = (TextView)view.findViewById(R.id.insurance_history_send_tv);
            holder.mIsOffShelvesIv = (ImageView) view.findViewById(R.id.product_history_off_shelves_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Binding runs for both fresh and reused rows, so any value not set here keeps whatever an
        // earlier position left in the row.
        setViewHoldData(holder, position);
        return view;
    }

    public void setViewHoldData(ViewHolder holder, int position) {
        IMXYZData.Product bean = mList.get(position);
        // A null entry clears the send view's tag and listener, then returns.
        if (bean == null) {
            holder.mIsSend.setTag(null);
            holder.mIsSend.setOnClickListener(null);
            return;
        }
        holder.mIsBlank.setVisibility(View.VISIBLE);
        showInSuranceData(holder, bean);

        // The product goes into the send view's tag so the shared listener can recover which row
        // was clicked from the view it receives.
        if (mClickListener != null) {
            holder.mIsSend.setTag(bean);
            holder.mIsSend.setOnClickListener(mClickListener);
        }
    }


    public void showInSuranceData(ViewHolder holder, IMXYZData.Product bean) {
        holder.mIsTitleTv.setText(bean.getName());
        holder.mIsDurationTv.setText("保险期间：" + bean.getProductDay());
        holder.mIsAcceptAgeTv.setText("承保年龄：" + bean.getUnderwAge());
        holder.mIsPayTv.setText(bean.getDiscountPrice());
        holder.mMarketPayTv.setText(mContext.getString(R.string.policy_pay_rmb)+bean.getMarketPrice());
        // The strike-through bit is added to the paint's existing flags.
        holder.mMarketPayTv.getPaint().setFlags(holder.mMarketPayTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Only "1" (hide) and "0" (show) change the off-shelf badge. Any other value leaves the
        // badge as the reused row had it, null included.
        if ("1".equals(bean.getProdStatus())) {
            holder.mIsOffShelvesIv.setVisibility(View.GONE);
        } else if ("0".equals(bean.getProdStatus())) { //已经下架
            holder.mIsOffShelvesIv.setVisibility(View.VISIBLE);
        }
        // The image URL is passed through ImageHost.appendHost before Picasso loads it into the
        // row's image view.
        Picasso.get().load(ImageHost.appendHost(bean.getLargeUrl())).into(holder.mIsIv);
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView mIsBlank;
        ImageView mIsIv;
        TextView mIsTitleTv;
        TextView mIsDurationTv;
        TextView mIsAcceptAgeTv;
        TextView mIsPayTv;
        TextView mIsPaydecimalsTv; //小数
        TextView mMarketPayTv; //划掉的价格
        TextView mIsSend;  //发送咨询
        ImageView mIsOffShelvesIv; //下架图片

    }
}
