/*
 * Keeps a list of viewed plans, newest first and capped at 50, in a static in-memory list mirrored
 * as JSON in an ACache store. getBrowseRecords loads the cache into memory once and hands out
 * copies, while add moves a plan to the front and rewrites the whole cache entry. The callback
 * methods wrap these synchronous calls and complete right away.
 */
package com.prirator.xyz.manager;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IBrowseHistory;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistory implements IBrowseHistory {
    private final String FOOTPRINT_CACHE_NAME = "FOOTPRINT_CACHE";
    private final String FOOTPRINT_CACHE_KEY = "footprints";
    /**
     * Counts the list before the new record is added, so the list never holds more than this many
     * records.
     */
    private final Integer FOOTPRINT_MAX_COUNT = 50;
    private ACache cache;
    private static BrowseHistory instance;
    //内存中的浏览记录
    private static List<PackPlanDto> currentBrowseRecode = null;

    private BrowseHistory() {
        cache = ACache.get(GlobalServiceManager.getService(IAppService.class).getAppContext(),FOOTPRINT_CACHE_NAME);
    }

    public static BrowseHistory getInstance() {
        if (instance == null) {
            instance = new BrowseHistory();
        }
        return instance;
    }


    /**
     * Callers get a copy so they cannot change the shared list; an empty cache result is not kept,
     * so the cache is read again on the next call.
     */
    public synchronized List<PackPlanDto> getBrowseRecords() {
        if(!Tool.isEmpty(currentBrowseRecode)){
            return new ArrayList<>(currentBrowseRecode);
        }
        List<PackPlanDto> browseRecodes = JSON.parseArray(cache.getAsString(this.FOOTPRINT_CACHE_KEY), PackPlanDto.class);
        if(Tool.isEmpty(browseRecodes)){
            return new ArrayList<>();
        }
        currentBrowseRecode = browseRecodes;
        return new ArrayList<>(browseRecodes);
    }

    public synchronized void add(PackPlanDto packBean) {
        // A call on the main thread is run again on a new thread and returns at once, so the
        // record is not yet in memory or cache when add returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> {
                add(packBean);
            }).start();
            return;
        }
        //1.移除同一计划的旧记录
        if(!Tool.isEmpty(currentBrowseRecode)){
            for (PackPlanDto browseRecord : currentBrowseRecode) {
                if(browseRecord.getPlanId() == packBean.getPlanId()){
                    currentBrowseRecode.remove(browseRecord);
                    break;
                }
            }
        }else {
            currentBrowseRecode = new ArrayList<>();
        }
        if (currentBrowseRecode.size() >= FOOTPRINT_MAX_COUNT){
            // Example: with 50 records and a new plan, the newest 49 are kept and the new one goes
            // in front, leaving 50.
            currentBrowseRecode = currentBrowseRecode.subList(0,FOOTPRINT_MAX_COUNT - 1);
        }
        currentBrowseRecode.add(0,packBean);
        cache.put(this.FOOTPRINT_CACHE_KEY, JSON.toJSONString(currentBrowseRecode));
    }




    //=============== 实现 IBrowseHistory 接口 ===============

    @Override
    public void getBrowseRecords(OnGetBrowseRecodeCallBack callBack) {
        List<PackPlanDto> browseRecords = getBrowseRecords();
        callBack.onCallBack(browseRecords,browseRecords.size());
    }

    @Override
    public void getBrowseRecords(int pageNo, int pageSize, OnGetBrowseRecodeCallBack callBack) {
        // pageNo and pageSize are ignored; the full history is passed to the callback.
        getBrowseRecords(callBack);
    }

    @Override
    public void add(PackPlanDto packBean, OnCallback callBack) {
        add(packBean);
        // Reports true at once, even when add has moved the work to a background thread.
        callBack.onCallBack(true);
    }

    @Override
    public synchronized void deleteAll(OnCallback callBack) {
        // Clears the memory list, if loaded, and always removes the cached history.
        if(currentBrowseRecode!=null) {
            currentBrowseRecode.clear();
        }
        cache.remove(FOOTPRINT_CACHE_KEY);
        callBack.onCallBack(true);
    }
}
