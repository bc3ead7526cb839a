/*
 * Holds one page-visit record that is stored in the ActivityInfo table, keyed by primaryId. Start
 * and end times are kept as formatted strings and turned into epoch milliseconds only when read
 * through the long getters. setActivities also derives activityName from the last dotted segment
 * of the activity string. The three parse overloads all end in parse(ActivityInfo), which copies
 * fields onto this instance.
 */
package com.prirator.xyz.external.ums.bean;

import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.xyz.ui.general.manager.PagerFlowStatistics;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * ACTIVITY对应的Bean
 */

@BaseAnnotation.setTabName("ActivityInfo")
public class ActivityInfo extends DBean {

    /**主键*/
    @BaseAnnotation.isPrimaryKey
    private long primaryId;

    /**Activity名称*/
    private String activities;
    /**页面名称*/
    private String activityName;
    /**当前会话标识*/
    private String session_id;
    /**页面ID*/
    private String pagerId;

    /**活动开启时间*/
    private String start_millis;
    /**活动结束时间*/
    private String end_millis;
    /**使用时长*/
    private String duration;
    /**应用的版本*/
    private String version;

    private String appkey;
    /**在平台上的用户标识*/
    private String userid;
    /**设备标识*/
    private String deviceid;

    public String getPagerId() {
        return pagerId;
    }

    public void setPagerId(String pagerId) {
        this.pagerId = pagerId;
    }

    public void setActivityName(final String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(final String session_id) {
        this.session_id = session_id;
    }

    public String getStart_millis() {
        return start_millis;
    }

    /**
     * Parses start_millis with the pattern yyyy-MM-dd HH:mm:ss:SSS, which has a colon before the
     * milliseconds. Returns 0 when DateUtil gives back no date, so callers cannot tell an
     * unparseable string from time zero.
     */
    public long getStart_long_millis() {

        Date date = DateUtil.getDate(this.start_millis, "yyyy-MM-dd HH:mm:ss:SSS");
        if (null != date) {
            return date.getTime();
        }
        return 0L;
    }

    public void setStart_millis(final String start_millis) {
        this.start_millis = start_millis;
    }

    public String getEnd_millis() {
        return end_millis;
    }

    /**
     * Same conversion as getStart_long_millis, applied to end_millis, with 0 when no date is
     * produced.
     */
    public long getEnd_long_millis() {

        Date date = DateUtil.getDate(this.end_millis, "yyyy-MM-dd HH:mm:ss:SSS");
        if (null != date) {
            return date.getTime();
        }
        return 0L;
    }

    public void setEnd_millis(final String end_millis) {
        this.end_millis = end_millis;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(final String duration) {
        this.duration = duration;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getActivities() {
        return activities;
    }

    /**
     * The raw string is always stored. Only a non-null value containing a dot also sets
     * activityName. For example, com.a.b.MainActivity passes MainActivity to getFinalPagerName,
     * and that call's result becomes activityName. Without a dot, activityName keeps its previous
     * value.
     */
    public void setActivities(String activities) {
        this.activities = activities;
        if (!StringUtils.isNull(activities) && this.activities.contains(".")) {
            setActivityName(PagerFlowStatistics.getFinalPagerName(this.activities.substring(activities.lastIndexOf(".") + 1)));
        }
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * 解析JSONObject对象
     */
    public void parse(JSONObject jsonObject) {

        // Goes through the string form so that all three overloads share one fastjson path.
        parse(jsonObject.toString());
    }

    /**
     * 解析json串
     */
    public void parse(String info) {

        // getClass() makes fastjson build an instance of the runtime class, so a subclass gets
        // parsed as itself.
        ActivityInfo entityInfo = com.alibaba.fastjson.JSONObject.parseObject(info, getClass());
        parse(entityInfo);
    }

    /**
     * 解析entity对象
     */
    public void parse(ActivityInfo info) {

        // Copies field by field onto this object. primaryId is not copied, so this row keeps its
        // own key. activityName is not copied directly; it is rederived by setActivities.
        setUserid(info.getUserid());
        setVersion(info.getVersion());
        setDeviceid(info.getDeviceid());
        setActivities(info.getActivities());
        setAppkey(info.getAppkey());
        setDuration(info.getDuration());
        setEnd_millis(info.getEnd_millis());
        setSession_id(info.getSession_id());
        setStart_millis(info.getStart_millis());
        setPagerId(info.getPagerId());
    }
}
