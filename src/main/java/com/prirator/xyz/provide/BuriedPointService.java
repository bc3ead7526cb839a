/*
 * Sends page and event tracking to Umeng and copies each event into a local EventInfo record;
 * sign-in and sign-out go to both Umeng and Sensors Data. Writing the records and summarising them
 * in postHistoryLog share one single-thread executor, so a summary runs only after every record
 * queued before it has been inserted.
 */
package com.prirator.xyz.provide;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.interfaces.ILogEvent;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.external.ums.bean.EventInfo;
import com.prirator.xyz.external.ums.bean.HistoryLog;
import com.prirator.xyz.manager.SysApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 埋点服务：页面与事件交给友盟统计；事件另存为本地的EventInfo，由postHistoryLog汇总；登录用户交给神策
 */
public class BuriedPointService implements IBuriedPointService {

    private static final String TAG = "BuriedPointService";

    /**
     * One thread writes and reads the local records, in the order they were made.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    public void startTracePage(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void endTracePage(Context context, String pageName, String page_id) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * cc_info and chl go into the event's attributes beside kv, under their own names.
     */
    @Override
    public void logEvent(String eventId, String cc_info, String chl, HashMap<String, String> kv) {
        // A new map, so the caller's kv is left unchanged; cc_info and chl overwrite any keys of
        // the same name in kv.
        HashMap<String, String> attributes = new HashMap<>();
        if (kv != null) {
            attributes.putAll(kv);
        }
        if (cc_info != null) {
            attributes.put("cc_info", cc_info);
        }
        if (chl != null) {
            attributes.put("chl", chl);
        }
        MobclickAgent.onEvent(SysApplication.getInstance(), eventId, attributes);

        // The local record's label is chl and its params hold the same merged attributes as JSON
        // text, so the local copy matches what Umeng received.
        EventInfo eventInfo = new EventInfo();
        eventInfo.setEvent_identifier(eventId);
        eventInfo.setLabel(chl);
        eventInfo.setTime(String.valueOf(System.currentTimeMillis()));
        eventInfo.setParams(JSON.toJSONString(attributes));
        // Inserted off the calling thread; a failure is only logged, so the Umeng event stands
        // even if the local copy is lost.
        executorService.execute(() -> {
            try {
                eventInfo.insert();
            } catch (Exception e) {
                XyzLogger.e(TAG, "事件记录失败", e);
            }
        });
    }

    @Override
    public void logEvent(ILogEvent event) {
        // Positional mapping: getCategory feeds cc_info and getEventName feeds chl.
        logEvent(event.getEventId(), event.getCategory(), event.getEventName(), event.getAttributes());
    }

    @Override
    public void buriedPoint(String eventId, String cc_info, String chl) {
        logEvent(eventId, cc_info, chl, null);
    }

    /**
     * 汇总本地记录的事件与页面(每表至多HistoryLog.MAX_COUNT条)写入埋点日志，之后删除已汇总的记录
     */
    @Override
    public void postHistoryLog(Context context) {
        executorService.execute(() -> {
            try {
                HistoryLog historyLog = new HistoryLog();
                // The steps run in order; an exception in any step skips the steps after it, so
                // the records are not deleted when building the log fails.
                historyLog.fullData();
                historyLog.parseEventLogString();
                historyLog.deleteAll();
            } catch (Exception e) {
                XyzLogger.e(TAG, "埋点汇总失败", e);
            }
        });
    }

    @Override
    public void login(String loginId) {
        MobclickAgent.onProfileSignIn(loginId);
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    @Override
    public void logout() {
        MobclickAgent.onProfileSignOff();
        SensorsDataAPI.sharedInstance().logout();
    }
}
