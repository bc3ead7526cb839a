/*
 * Chat helpers: a click debounce, a connectivity check, and a text summary of a product to send as
 * a chat message. Only isFastClick keeps state between calls, in lastClickTime.
 */
package customerservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.SysApplication;

import customerservice.model.IMXYZData;

/**
 * 工具类
 */
public class ChatUtils {

    private static long lastClickTime;

    /**
     * A click is fast when it comes 1 to 499 ms after the last accepted one. Accepted at 1000 ms,
     * a call at 1300 returns true and keeps 1000; one at 1600 gives 600, returns false and records
     * 1600. A zero or negative gap counts as not fast.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 0 && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // True once any network the system lists is CONNECTED; a null or empty list gives false.
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a null product; otherwise six newline-separated lines built with the
     * app-wide context: id, name, status, duration, market price, discount price. The status line
     * stays empty for other prodStatus values, and there is no trailing newline.
     */
    public static String sendGoodInfoMsg(IMXYZData.Product product) {
        if(product == null){
            return null;
        }
        Context mContext = SysApplication.getInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(mContext.getString(R.string.product_id, product.getPlanId()));
        builder.append("\n");
        builder.append(mContext.getString(R.string. product_name, product.getName()));
        builder.append("\n");

        //1在售，0已下架
        if("1".equals(product.getProdStatus())){
            builder.append("产品状态：" + mContext.getString(R.string.product_status_on_sale));
        }else if("0".equals(product.getProdStatus())){
            builder.append("产品状态：" + mContext.getString(R.string.product_status_off_sale));
        }

        builder.append("\n");
        builder.append(mContext.getString(R.string.product_ensurance_duration, product.getProductDay()));
        builder.append("\n");
        builder.append(mContext.getString(R.string.product_old_price, product.getMarketPrice()));
        builder.append("\n");
        builder.append(mContext.getString(R.string.product_promote_price, product.getDiscountPrice()));
        return builder.toString();
    }
}
