/*
 * Gathers up to MAX_COUNT stored rows from each of four tables, turns them into JSON for upload,
 * and then deletes them. fullData must run first, because the serializers and the delete methods
 * all work on the four lists it fills. parseEventLogString and parseEventActivityStr use only the
 * event and page lists. parseToJson also carries the client and error lists. deleteAll is meant to
 * run after a successful upload and removes what was loaded. When a list is empty, the serializers
 * emit empty arrays and the matching delete does nothing.
 */
package com.prirator.xyz.external.ums.bean;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.external.ums.AppInfo;
import com.prirator.xyz.external.ums.DeviceInfo;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.util.XYZUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史需要解析的所有数据,进行聚合
 */
public class HistoryLog {

    /**
     * Batch cap per table. It is also the size at which the delete methods switch strategy, since
     * a full batch means more rows may still be stored.
     */
    public static final int MAX_COUNT = 100;
    private List<ActivityInfo> activityInfos;
    private List<EventInfo>    eventInfo;
    private List<ClientData>   clientData;
    private List<ErrorInfo>    errorInfo;

    public List<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(final List<ActivityInfo> activityInfos) {
        this.activityInfos = activityInfos;
    }

    public List<EventInfo> getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(final List<EventInfo> eventInfo) {
        this.eventInfo = eventInfo;
    }

    public List<ClientData> getClientData() {
        return clientData;
    }

    public void setClientData(final List<ClientData> clientData) {
        this.clientData = clientData;
    }

    public List<ErrorInfo> getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(final List<ErrorInfo> errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void fullData() {

        // All four tables are read with the same 0 and MAX_COUNT arguments. Each list's size is
        // compared against MAX_COUNT later, when deleting.
        eventInfo = EventInfo.selectLimit(EventInfo.class, 0, MAX_COUNT);
        clientData = ClientData.selectLimit(ClientData.class, 0, MAX_COUNT);
        errorInfo = ErrorInfo.selectLimit(ErrorInfo.class, 0, MAX_COUNT);
        activityInfos = ActivityInfo.selectLimit(ActivityInfo.class, 0, MAX_COUNT);
    }

    public String parseToJson() {

       // Serializes this bean through its getters, so all four lists appear as properties.
       return JSONArray.toJSONString(this);
    }

    /**
     * 用于事件统计上传的字符串(事件和页面)
     */
    public String parseEventLogString() {

        // The payload has three top-level keys: sysdata for device and app context, event_data for
        // events, and info_page for page visits.
        Map<String, Object> parent = new HashMap<>(10);
        SystemData systemData = new SystemData();

        systemData.setAppname("xyz");
        systemData.setPlatform("android");
        systemData.setAppVersion(AppInfo.getAppVersion());
        systemData.setOsVersion(Build.VERSION.RELEASE);
        // Taken once, so the logged string and the returned string carry the same time.
        systemData.setTime(String.valueOf(System.currentTimeMillis()));
        systemData.setOperators("");
        systemData.setNetwork(DeviceInfo.getNetworkTypeWIFI2G3G());
        systemData.setLoginId(GlobalServiceManager.getService(ILoginService.class).getLoginId());
        systemData.setModuleName(Build.MODEL);
        systemData.setUuid("00000000000000000000000000000000");
        systemData.setClnt_id("0000000000000000");
        systemData.setClnt_chnl(XYZUtils.getAppMetaData(SysApplication.getInstance(), "UMENG_CHANNEL"));
        systemData.setIp(XYZUtils.getLocalIpAddress());//ip地址
        systemData.setMac(XYZUtils.getPhoneMacAddress());
        systemData.setRam(XYZUtils.getPhoneRamSize());
        // ROM size is only set on API 18 and above; on older devices that field is left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            systemData.setRom(XYZUtils.getPhoneRomSize());
        }
        // Joins width and height, for example 1080x1920.
        systemData.setResolution(ScreenUtil.SCREEN_WIDTH + "x" + ScreenUtil.SCREEN_HEIGHT);
        systemData.setExt_info("{}");

        parent.put("sysdata", systemData);
        parent.put("event_data", parseEventToJsonArray());
        parent.put("info_page", parseActivityToJsonArray());

        // Serializes the map a second time for the return value; both strings come from the same
        // map.
        XyzLogger.json("埋点上传日志", JSON.toJSONString(parent));
        return JSON.toJSONString(parent);
    }

    /**
     * 解析为jsonarray
     */
    private JSONArray parseEventToJsonArray() {

        // Each event becomes an object with eventId, event_time and event_ext_info. With no
        // events, the result is an empty array.
        JSONArray event_data = new JSONArray(10);
        if (XYZUtils.isEmpty(eventInfo)) {
            return event_data;
        }

        for (EventInfo info : eventInfo) {
            JSONObject object = new JSONObject(10);
            object.put("eventId", info.getEvent_identifier());
            object.put("event_time", info.getTimeLong());
            object.put("event_ext_info", info.getParamsStr());
            event_data.add(object);
        }

        return event_data;
    }

    /**
     * 解析为jsonarray
     */
    private JSONArray parseActivityToJsonArray() {

        JSONArray info_page = new JSONArray(10);
        if (XYZUtils.isEmpty(activityInfos)) {
            return info_page;
        }

        for (ActivityInfo activityInfo : activityInfos) {
            JSONObject object = new JSONObject(10);

            // Sends the full activities string, not the derived activityName. Times go out as
            // epoch milliseconds, or 0 when unparseable; duration stays a string.
            object.put("pageName", activityInfo.getActivities());
            object.put("startTime", activityInfo.getStart_long_millis());
            object.put("endTime", activityInfo.getEnd_long_millis());
            object.put("duration", activityInfo.getDuration());
            object.put("otherIds", activityInfo.getPagerId());
            info_page.add(object);
        }

        return info_page;
    }

    /**
     * Fewer than MAX_COUNT rows are deleted one by one, since rows may have been added after the
     * read. At exactly MAX_COUNT more rows may remain unread, so only the loaded rows are deleted,
     * inside one transaction on the first row's database.
     */
    private void deleteEventInfo() {
        if (XYZUtils.isEmpty(eventInfo)) {
            return;
        }
        if (eventInfo.size() < MAX_COUNT) {
            for (EventInfo info : eventInfo) {
                info.delete();
            }
        } else {

            eventInfo.get(0).getDb().beginTransaction();
            for (EventInfo info : eventInfo) {
                info.delete();
            }
            eventInfo.get(0).getDb().setTransactionSuccessful();
            eventInfo.get(0).getDb().endTransaction();
        }
    }

    /**
     * Below MAX_COUNT, the whole ClientData table is cleared with deleteAll instead of only the
     * loaded rows. A full batch deletes just the loaded rows inside one transaction on the first
     * row's database.
     */
    private void deleteClientData() {
        if (XYZUtils.isEmpty(clientData)) {
            return;
        }

        if (clientData.size() < MAX_COUNT) {
            ClientData.deleteAll(ClientData.class);
        } else {

            clientData.get(0).getDb().beginTransaction();
            for (ClientData data : clientData) {
                data.delete();
            }
            clientData.get(0).getDb().setTransactionSuccessful();
            clientData.get(0).getDb().endTransaction();
        }

    }

    /**
     * Same strategy as deleteClientData: below MAX_COUNT the whole ErrorInfo table is cleared, and
     * a full batch removes only the loaded rows in one transaction.
     */
    private void deleteErrorInfo() {
        if (XYZUtils.isEmpty(errorInfo)) {
            return;
        }

        if (errorInfo.size() < MAX_COUNT) {
            ErrorInfo.deleteAll(ErrorInfo.class);
        } else {

            errorInfo.get(0).getDb().beginTransaction();
            for (ErrorInfo e : errorInfo) {
                e.delete();
            }
            errorInfo.get(0).getDb().setTransactionSuccessful();
            errorInfo.get(0).getDb().endTransaction();
        }
    }

    /**
     * Mirrors deleteEventInfo: rows are deleted one by one below MAX_COUNT, and in a single
     * transaction when the batch is full.
     */
    private void deleteActivityInfos() {
        if (XYZUtils.isEmpty(activityInfos)) {
            return;
        }

        if (activityInfos.size() < MAX_COUNT) {
            for (ActivityInfo activityInfo : activityInfos) {
                activityInfo.delete();
            }
        } else {

            activityInfos.get(0).getDb().beginTransaction();
            for (ActivityInfo activityInfo : activityInfos) {
                activityInfo.delete();
            }
            activityInfos.get(0).getDb().setTransactionSuccessful();
            activityInfos.get(0).getDb().endTransaction();
        }
    }

    /**
     * The four tables are independent, so the order of these calls affects no result.
     */
    public void deleteAll() {
        deleteEventInfo();
        deleteClientData();
        deleteErrorInfo();
        deleteActivityInfos();
    }

    public String parseEventActivityStr() {

        // Joins the event array and the page array with a dollar sign, for example [{...}]$[] when
        // no pages were loaded.
        return parseEventToJsonArray().toJSONString() + "$" + parseActivityToJsonArray().toJSONString();
    }

}
