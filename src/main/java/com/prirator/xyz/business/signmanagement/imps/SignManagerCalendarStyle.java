/*
 * Supplies the cell views that SignCalendarView requests through ISignCalendarStyle: week headers,
 * plain days, blank padding cells, signed days and today. Every cell is a square 30 units wide,
 * and the spacing is 10 units. The unit is read once from DeviceUtils.getUnitDp in the
 * constructor. Each style method builds a new view and ignores the view argument passed in.
 */
package com.prirator.xyz.business.signmanagement.imps;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.signmanagement.R;
import com.teldeno.xyz.view.signcalendar.ISignCalendarStyle;

public class SignManagerCalendarStyle implements ISignCalendarStyle {

  private Context context;
  /**
   * This is the pixel multiplier from DeviceUtils.getUnitDp. With a value of 3, a cell is 90 px
   * square and the spacing is 30 px.
   */
  private int dp;

  public SignManagerCalendarStyle(Context context) {
      this.context = context;
      dp = DeviceUtils.getUnitDp(context);
  }

  @Override
  public int hSpace() {
      return 10 * dp;
  }

  @Override
  public int vSpace() {
      return 10 * dp;
  }

  /**
   * 星期row样式 当前date为星期
   */
  @Override
  public View weekStyle(String text, View view) {
      TextView title = new TextView(context);
      title.setText(text);
      // setTextSize takes scaled pixels, unlike the layout sizes here, which are multiplied by dp.
      title.setTextSize(12);
      title.setTextColor(Color.parseColor("#999999"));
      LayoutParams layoutParams = new LayoutParams(30 * dp, 30 * dp);
      title.setLayoutParams(layoutParams);
      title.setGravity(Gravity.CENTER);
      return title;
  }

  @Override
  public View normalStyle(String text, View view) {
      LayoutParams layoutParams = new LayoutParams(30 * dp, 30 * dp);
      // Empty or null text marks a padding cell. It becomes a white square with the same 30-unit
      // size as the other cells.
      if (TextUtils.isEmpty(text)) {
          View blankView = new View(context);
          blankView.setBackgroundColor(Color.WHITE);
          blankView.setLayoutParams(layoutParams);
          return blankView;
      }
      TextView title = new TextView(context);
      title.setText(text);
      title.setTextSize(15);
      title.setTextColor(Color.parseColor("#666666"));
      title.setLayoutParams(layoutParams);
      title.setGravity(Gravity.CENTER);
      title.setBackgroundResource(R.drawable.shape_round_bg);

      return title;
  }


  /**
   * 当前用户签到
   */
  @Override
  public View selectedStyle(String text, View view) {
      // Signed days drop the day number; the cell shows only the iv_qd_ok image, so text goes
      // unused.
      return createSelectedStyle(text);
  }

  /**
   * 今天 日期
   */
  @Override
  public View currenDateStyle(String text, View view) {
      // Today keeps its day number in #ff9378 on the shape_round_redborder_bg background, a look
      // separate from the signed style.
      TextView title = new TextView(context);
      title.setText(text);
      title.setTextSize(15);
      title.setTextColor(Color.parseColor("#ff9378"));
      title.setLayoutParams(new LayoutParams(30 * dp, 30 * dp));
      title.setGravity(Gravity.CENTER);
      title.setBackgroundResource(R.drawable.shape_round_redborder_bg);

      return title;
  }

  /**
   * 创建 选择背景样式
   *
   * @param text 文本
   * @return 样式
   */
  private View createSelectedStyle(String text) {
      LinearLayout linearLayout = new LinearLayout(context);
      linearLayout.setGravity(Gravity.CENTER);
      // The 0.9 alpha applies to the whole container, including the image inside it.
      linearLayout.setAlpha(0.9f);
      linearLayout.setBackgroundResource(R.drawable.shape_red_circle);
      LayoutParams layoutParams = new LayoutParams(30 * dp, 30 * dp);
      linearLayout.setLayoutParams(layoutParams);

      ImageView sign = new ImageView(context);
      sign.setImageResource(R.mipmap.iv_qd_ok);
      // The image is added without layout params, so it takes the LinearLayout default
      // wrap-content size and is centred by the gravity set above.
      linearLayout.addView(sign);
      return linearLayout;
  }

}
