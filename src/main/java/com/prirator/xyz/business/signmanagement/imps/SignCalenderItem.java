/*
 * Wraps a SignCalendarView as an ISignCalenderItem. getView builds the view lazily around the
 * current date. update stores the signed-day strings and redraws the calendar with them, and
 * getSignDays returns the last stored list.
 */
package com.prirator.xyz.business.signmanagement.imps;

import android.content.Context;
import android.view.View;

import com.prirator.xyz.business.signmanagement.interfaces.ISignCalenderItem;
import com.teldeno.xyz.view.signcalendar.SignCalendarData;
import com.teldeno.xyz.view.signcalendar.SignCalendarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SignCalenderItem implements ISignCalenderItem {

  private Context context;
  //签到view
  private SignCalendarView signCalendarView;
  //签到集合时间
  private List<String> signDay;

  public SignCalenderItem(Context context) {
      this.context = context;

  }

  @Override
  public View getView() {
      // The view is built once and reused. It starts with an empty list, so no day shows as signed
      // before data arrives.
      if (signCalendarView == null) {
          //签到日历view
          signCalendarView = new SignCalendarView(context);
          SignCalendarData data = new SignCalendarData(new Date());
          signCalendarView.setSignCalendarData(data);
          //签到日历自定义样式

          signCalendarView.setSignCalendarStyle(new SignManagerCalendarStyle(context));

          //刷新（初始化）
          signCalendarView.updateView(Collections.EMPTY_LIST);
      }
      return signCalendarView;
  }

  @Override
  public void update(List<String> signDay) {
      // getView must have run first, because signCalendarView is only assigned there.
      this.signDay = signDay;
      signCalendarView.updateView(signDay);
  }

  @Override
  public List<String> getSignDays() {
      // Before any update this gives an empty list rather than null, and keeps returning that same
      // instance.
      if(signDay==null){
          signDay = new ArrayList<>();
      }
      return signDay;
  }
}
