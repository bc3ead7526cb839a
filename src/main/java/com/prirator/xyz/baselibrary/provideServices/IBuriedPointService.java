package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.ILogEvent;

import java.util.HashMap;

/**
 * 埋点服务
 *
 */
public interface IBuriedPointService extends IService {

    /**
     * startTracePage pairs with endTracePage on the same pageName; the end call also takes a
     * page_id.
     */
    void startTracePage(Context context, String pageName);

    void endTracePage(Context context, String pageName, String page_id);

    /**
     * 添加埋点
     *
     * @param eventId 事件id  例:"_direct","_imp"
     * @param cc_info 固定id，用来统计  直达  券模块  接入模块 商品列表  格式为config.app.path下各个位置,例:accounts:dirct
     * @param chl     服务id  例:"_direct","_imp",标识用户在 哪个服务点击了当次的券
     * @param kv      埋点自定义kv,key的规则  get/*.json
     */
    void logEvent(String eventId, String cc_info, String chl, HashMap<String, String> kv);

    /**
     * Overload that takes the whole event as one ILogEvent object.
     */
    void logEvent(ILogEvent event);

    void buriedPoint(String eventId, String cc_info, String chl);


    void postHistoryLog(Context context);

    /**
     * login and logout tie later events to a user id or clear that link.
     */
    void login(String loginId);

    void logout();

}
