/*
 * Lazily created singleton that stores one EventInfo per event, filling in identifier, page, label
 * and the current time in milliseconds. It inserts each record on its own single-thread executor,
 * so the caller never waits on storage. ProxyListenerControl calls it for each proxied click.
 */
package com.prirator.xyz.ui.general.manager;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.external.ums.bean.EventInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件记录：每个事件存为一条EventInfo，等待埋点上传(HistoryLog)
 */
public class EventLogManager {

    private static final String TAG = "EventLogManager";

    private static volatile EventLogManager instance;

    /**
     * One thread writes the records in the order they were made.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static EventLogManager getInstance() {
        // volatile together with the second null check inside the lock means concurrent first
        // calls build only one instance.
        if (instance == null) {
            synchronized (EventLogManager.class) {
                if (instance == null) {
                    instance = new EventLogManager();
                }
            }
        }
        return instance;
    }

    private EventLogManager() {
    }

    /**
     * 记录一个事件
     *
     * @param eventId  事件标识
     * @param pageName 事件发生的页面
     * @param desc     事件描述
     */
    public void recodeLog(String eventId, String pageName, String desc) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.setEvent_identifier(eventId);
        eventInfo.setActivity(pageName);
        eventInfo.setLabel(desc);
        eventInfo.setTime(String.valueOf(System.currentTimeMillis()));
        // A failed insert is only logged, and records queued after it still run.
        executorService.execute(() -> {
            try {
                eventInfo.insert();
            } catch (Exception e) {
                XyzLogger.e(TAG, "事件记录失败", e);
            }
        });
    }
}
