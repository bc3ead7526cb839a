/*
 * Builds the shared state views for a screen: loading, load failure, empty data, and no network.
 * Each method inflates its layout with attachToRoot false, so rootView only supplies layout
 * parameters and the caller must add the returned view itself.
 */
package customerservice.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirator.xyz.R;

import customerservice.utils.TextViewUtil;

public class CustomView {

    public static View addLoaddingView(Context context, ViewGroup rootView) {
        // playTextView cycles indices 0 to 3, so this array needs at least four entries.
        final String[] strings = {"努力加载中.  ", "努力加载中.. ", "努力加载中...", "努力加载中   ",};
        View loaddingView = LayoutInflater.from(context).inflate(R.layout.common_loadding,rootView, false);
        ProgressBar loadding = (ProgressBar) loaddingView.findViewById(R.id.loadding_pb);
        TextView loaddingTv = (TextView) loaddingView.findViewById(R.id.tv_loadding);

        // Starts a text loop that reposts itself every 400 ms until TextViewUtil.stopPlayTv is
        // called; removing the view does not end it.
        TextViewUtil.playTextView(loaddingTv, strings);
        return loaddingView;
    }

    public static View addLoadDataFailView(Context context, ViewGroup rootView, View.OnClickListener listener) {
        View loadDataFailView = LayoutInflater.from(context).inflate(R.layout.common_load_data_fail,rootView, false);
        // The listener goes on the whole inflated view, so a tap anywhere in it triggers it.
        loadDataFailView.setOnClickListener(listener);




        return loadDataFailView;
    }

    public static View addDataNullView(Context context, ViewGroup rootView) {
        View dataNullView = LayoutInflater.from(context).inflate(R.layout.common_data_null,rootView, false);
        TextView textView = (TextView) dataNullView.findViewById(R.id.tv_data_null);
        textView.setText(R.string.data_null);



        return dataNullView;
    }

    /**
     * Same layout as the other overload, with the caller's string and drawable resource ids in
     * place of the default text and the layout's own image.
     */
    public static View addDataNullView(Context context, ViewGroup rootView, int stringId, int drawableId) {
        View dataNullView = LayoutInflater.from(context).inflate(R.layout.common_data_null,rootView, false);
        ImageView imageView = (ImageView) dataNullView.findViewById(R.id.iv_data_null);
        imageView.setImageResource(drawableId);
        TextView textView = (TextView) dataNullView.findViewById(R.id.tv_data_null);
        textView.setText(stringId);



        return dataNullView;
    }

    public static View addWifiOffView(Context context, ViewGroup rootView, View.OnClickListener listener) {
        View wifiOffView = LayoutInflater.from(context).inflate(R.layout.common_wifi_off,rootView, false);
        wifiOffView.setOnClickListener(listener);
        return wifiOffView;
    }
}
