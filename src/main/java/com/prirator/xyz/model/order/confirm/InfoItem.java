/*
 * Flattens an order's insurance plans into a list of typed display rows for order confirmation.
 * parse(Order) adds one title row and then, for each plan, the rows built by parse(int, Order): a
 * header, the plan duration, the start and end times, the insured names, a detail link and a
 * spacer. Each row holds a type constant, a key, a value and the plan's index in position.
 * parseInsureType and parsePlanTime turn the start and end times into a duration label, and
 * getInsuredName joins the unique insured names.
 */
package com.prirator.xyz.model.order.confirm;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.model.order.AppPlanInfo;
import com.prirator.xyz.model.order.Application;
import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.order.Order;
import com.prirator.xyz.baselibrary.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 投保信息实体类
 */
public class InfoItem {
    private static final String TAG = "InfoItem";

    /**
     * Row types that the list renderer switches on; each plan block runs top, content_top, content
     * rows, bottom, then spacing.
     */
    public static final int title = 0;
    public static final int top = 1;
    public static final int content_top = 2;
    public static final int content = 3;
    public static final int content_bottom = 4;
    public static final int bottom = 5;
    public static final int spacing = 6;

    public String key;
    public String value;
    public int position;
    public int type;


    public static InfoItem init(int type, String key, String value) {
        InfoItem infoItem = new InfoItem();
        infoItem.type = type;
        infoItem.key = key;
        infoItem.value = value;
        infoItem.position = 0;
        return infoItem;
    }

    public static InfoItem init(int type, String key, String value, int position) {
        InfoItem infoItem = new InfoItem();
        infoItem.type = type;
        infoItem.key = key;
        infoItem.value = value;
        infoItem.position = position;
        return infoItem;
    }

    /**
     * 投保信息
     *
     * @param order
     * @return
     */
    public static ArrayList<InfoItem> parse(Order order) {
        ArrayList<InfoItem> infoList = new ArrayList<>();
        InfoItem infoItem = init(title, "投保信息：", "");
        infoList.add(infoItem);

        List<AppPlanInfo> appPlanInfos = order.getAppPlanInfos();
        // With no plans, the result holds only the title row.
        if(Util.isEmpty(appPlanInfos)) {
            XyzLogger.d(TAG, "TempItem->parse->appPlanInfos is null");
            return infoList;
        }
        for (int i = 0; i < appPlanInfos.size(); i++) {
            infoList.addAll(parse(i, order));
        }
        return infoList;
    }

    /**
     * 添加订单内计划的投保信息
     *
     * @param index
     * @param order
     * @return
     */
    private static ArrayList<InfoItem> parse(int index, Order order) {
        AppPlanInfo appPlanInfo = order.getAppPlanInfos().get(index);
        ArrayList<InfoItem> infoList = new ArrayList<>();
        InfoItem infoItem = init(top, appPlanInfo.getProdName(), "", index);
        infoList.add(infoItem);
        ArrayList<Application> applications = appPlanInfo.getApplications();
        if(!Util.isEmpty(applications) && applications.size() > 0) {
            Application application = applications.get(0);
            // The times come from the first application only, while the insured names below are
            // gathered from every application in the list.
            infoList.add(init(content_top, "投保计划:", parseInsureType(application.getInsureStartTime(), application.getInsureEndTime()), index));
            infoList.add(init(content, "起保时间:", application.getInsureStartTime() + "时", index));
            infoList.add(init(content, "终保时间:", application.getInsureEndTime() + "时", index));
            if(Util.isEmpty(application.getInsureds())) {
                XyzLogger.d(TAG, "TempItem->parse->insured is null");
            } else {
                infoList.add(init(content, appPlanInfo.getInsuredTitle() + ":", getInsuredName(applications), index));
            }
        }
        infoList.add(init(bottom, "查看详细投保信息", "", index));
        infoList.add(init(spacing, "", "", index));
        return infoList;
    }

    /**
     * 获取被保人名称
     * @param list
     * @return
     */
    private static String getInsuredName(ArrayList<Application> list) {
        List<String> names = new ArrayList<>();
        List identifies = new ArrayList();
        for(Application app : list) {
            if(app == null) {
                continue;
            }
            List<Insured> insureds = app.getInsureds();
            for(Insured insuredInfo : insureds) {
                if(insuredInfo == null) {
                    continue;
                }
                // Deduplicates by identifier(), so a repeated insured adds no second name. The
                // identifier is added on every pass, which does not change the result.
                if(!identifies.contains(insuredInfo.identifier())) {
                    names.add(insuredInfo.getName());
                }
                identifies.add(insuredInfo.identifier());
            }
        }
        StringBuilder insuredName = new StringBuilder();
        for(int i = 0; i < names.size(); i ++) {
            String name = names.get(i);
            // At the fifth name the loop appends it plus the total count and stops. With 7 unique
            // names A…G the result is "A、B、C、D、E等7人"; with 3 names it is "A、B、C、" until the
            // trailing separator is removed below.
            if(i == 4) { //最多列出5人，并附上总人数
                insuredName.append(name + "等" + names.size() + "人");
                break;
            }
            insuredName.append(name + "、");
        }
        //去除最后一个顿号
        if(insuredName.toString().endsWith("、")) {
            insuredName.deleteCharAt(insuredName.length() -1);
        }
        return insuredName.toString();
    }

    public static String parseInsureType(String insureStartTime, String insureEndTime) {
        // If either time is missing, the single-trip label is returned without parsing any date.
        if(Util.isEmpty(insureStartTime) || Util.isEmpty(insureEndTime)) {
            return "单次出行";
        }
        Date insureStartDate = DateUtil.getDate(insureStartTime, "yyyy-MM-dd HH");
        Date insureEndDate = DateUtil.getDate(insureEndTime, "yyyy-MM-dd HH");
        return parsePlanTime(insureStartDate, insureEndDate);
    }

    private static String parsePlanTime(Date startTime, Date endTime) {
        // Whole days, truncated: 36 hours gives 1, which becomes "1天"; 400 days gives 400 / 365 =
        // 1, so "1年", and 800 days gives "2年". Both dates were parsed only to hour precision.
        long date = (endTime.getTime() - startTime.getTime()) / (24 * 60 * 60 * 1000);
        if(date < 365) {
            return date + "天";
        } else {
            return date / 365 + "年";
        }
    }
}
