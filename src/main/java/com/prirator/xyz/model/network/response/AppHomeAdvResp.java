/*
 * Holds the home-page recommendation list returned by the server and picks one entry to show as a
 * pop-up. filterAdvtertise scans xyzAdvContents and keeps only entries whose start/end window
 * contains the current time. It returns the picture and link of the highest-power entry in a map
 * keyed by IMG_URL and HREF_URL. isShowAdvertise takes an image URL, such as the one that map
 * holds, and then gates the pop-up on the cached "boot" flag and a 24-hour throttle kept in the
 * same ACache under "APP_ADVTERTISE".
 */
package com.prirator.xyz.model.network.response;

import android.content.Context;

import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.teldeno.xyz.function.http.basic.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页推荐返回实体
 */
public class AppHomeAdvResp extends Response{

    private List<XyzAdvContentsBean> xyzAdvContents;

    public List<XyzAdvContentsBean> getXyzAdvContents() {
        return xyzAdvContents;
    }

    public void setXyzAdvContents(List<XyzAdvContentsBean> xyzAdvContents) {
        this.xyzAdvContents = xyzAdvContents;
    }

    public static class XyzAdvContentsBean {

        private int contentId;
        private String endTime;
        private String hrefUrl;
        private String picUrl;
        private int power;
        private String startTime;

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getHrefUrl() {
            return hrefUrl;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Keys of the map filterAdvtertise returns; callers read the chosen picture and link back
     * through them.
     */
    public static final String IMG_URL = "imgUrl";
    public static final String HREF_URL = "hrefUrl";
    //判断当前时间位于开始时间截止时间之间
    private boolean betweenValidity(String startTime,String endTime) {
        // Both times are parsed with "yyyy-MM-dd HH:mm:ss", and the window includes both ends. If
        // either string fails to parse, the stack trace is printed and the flag stays false, so
        // the entry counts as out of its window.
        boolean flag = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date start = df.parse(startTime);
            Date end = df.parse(endTime);
            Date now = new Date();
            if (now.getTime() >= start.getTime() && now.getTime() <= end.getTime()){
                flag = true;
            }else {
                flag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 是否展示广告
     *
     * @param context
     * @return
     */
    public boolean isShowAdvertise(Context context,String mIMG_URL) {
        /**
         * 判断本地是否存在首页弹窗广告
         */
        if (mIMG_URL.equals("")){
            // With an empty image URL the method returns before it reads or writes the cache, so
            // the throttle time is not touched.
            return false;
        }
        // Only a cached "boot" value of exactly "1" allows the pop-up; any other value or a
        // missing entry falls through to false.
        String isShow = ACache.get(context).getAsString("boot");
        if ("1".equals(isShow)) {
            /**
             * 判断本地是否存在首页推荐存储日期
             */
            Date lastDate = DateUtil.getDate(ACache.get(context).getAsString("APP_ADVTERTISE"));
            // lastDate is null when no time has been recorded yet, and then the pop-up shows at
            // once. The threshold is 1000*60*60*24 = 86,400,000 ms, so a pop-up last shown 23
            // hours ago is skipped and one shown 25 hours ago is shown. A true result rewrites
            // "APP_ADVTERTISE" with now, so a second call right after it returns false; this
            // method is not a pure query.
            Date currentDate = new Date();
            /**
             * 判断上次展示时间和当前时间差值是否大于24小时
             * 如果大于24小时,则展示首页推荐弹出框
             * 如果小于24小时,则不展示首页推荐弹出框
             */
            if (lastDate == null || currentDate.getTime() - lastDate.getTime() >= 1000 * 60 * 60 * 24) {
                //将此次展示时间记录下来
                ACache.get(context).put("APP_ADVTERTISE", DateUtil.dateToDateString(currentDate));
                return true;
            }
        }
        return false;
    }

    /**
     * 过滤广告,获取当前时间位于投放时间内,且权重最大的广告
     */
    public Map<String,String> filterAdvtertise(){
        // The map stays empty when the list is null or no entry is inside its window, so callers
        // must handle missing keys.
        Map<String,String> resultMap = new HashMap<>();
        if (getXyzAdvContents() != null){
            // An entry must strictly beat the current maximum. Ties keep the earlier entry, and
            // powers at or below -99 are never picked. Example: in-window entries with powers 3,
            // 7, 7 select the second one.
            int maxPower = -99;
            for(int i=0,j=getXyzAdvContents().size();i<j;i++){
                XyzAdvContentsBean xyzAdvContentsBean = getXyzAdvContents().get(i);
                String mStartTime = xyzAdvContentsBean.getStartTime();
                String mEndTime = xyzAdvContentsBean.getEndTime();
                if (betweenValidity(mStartTime,mEndTime) && xyzAdvContentsBean.getPower() > maxPower){
                    maxPower = xyzAdvContentsBean.getPower();
                    String advertisePic = xyzAdvContentsBean.getPicUrl();
                    String advertiseURL = xyzAdvContentsBean.getHrefUrl();
                    resultMap.put(IMG_URL,advertisePic);
                    resultMap.put(HREF_URL,advertiseURL);
                }
            }
        }
        return resultMap;
    }

}
