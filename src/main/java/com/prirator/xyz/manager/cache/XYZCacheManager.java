/*
 * Keeps small in-memory caches of plans and topics keyed by id, shared through one lazily created
 * instance. Each cache evicts its oldest entry before adding once it reaches its limit; with both
 * limits at 1 only the most recent item survives. The request overloads fetch an item from the
 * network, cache it when the response carries one, then hand it, or null, to the caller's
 * callback; the getters read cached items back until they are evicted or cleared.
 */
package com.prirator.xyz.manager.cache;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.PlanGetReq;
import com.prirator.xyz.model.network.request.TopicGetReq;
import com.prirator.xyz.model.network.response.PlanGetResp;
import com.prirator.xyz.model.network.response.TopicGetResp;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.topic.Topic;
import com.prirator.xyz.network.params.Url;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * XYZ缓存管理
 */
public class XYZCacheManager {
    private static XYZCacheManager manager;
    private static final int MAX_CACHE_PLANS = 1;// 缓存1个方案
    private static final int MAX_CACHE_CLASSIFY = 1;// 缓存一个分类列表
    /**
     * Declared as HashMap but created as LinkedHashMap, which keeps insertion order so the first
     * key is always the oldest entry used for eviction.
     */
    private static HashMap<String, Plan> cachePlans;
    private static HashMap<String, Topic> cacheClassify;

    /**
     * The static maps are only created here, so they must not be touched before getInstence has
     * run once.
     */
    private XYZCacheManager() {
        cachePlans = new LinkedHashMap<>();
        cacheClassify = new LinkedHashMap<>();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static XYZCacheManager getInstence() {
        if (manager == null) {
            manager = new XYZCacheManager();
        }
        return manager;
    }

    ////////////////////////////////////////-1-缓存方案-////////////////////////////////////////
    /**
     * 缓存产品详细方案
     */
    public void cacheProductDetailPlan(Plan plan) {
        if (null == plan) {
            return;
        }
        // Evicts the first-inserted key when full. With the limit of 1: holding plan "A", caching
        // "B" removes "A" and leaves only "B"; caching "A" again removes and re-adds it.
        if (cachePlans.size() >= MAX_CACHE_PLANS) {
            cachePlans.remove(cachePlans.keySet().toArray()[0]);
        }
        cachePlans.put(plan.getPlanId(), plan);
    }

    /**
     * 请求产品详细方案，缓存后通过回调返回
     */
    public void cacheProductDetailPlan(final String planid,
                                       final onGetProductDetailFromPlanID callback) {
        PlanGetReq planGetReq = new PlanGetReq();
        planGetReq.setPlanId(planid);
        planGetReq.onRequest(PlanGetResp.class, new Url.onRequestListener() {

            @Override
            public void onCompute(Response resp) {
                // Plan stays null if the response is of another type or carries no plan; only a
                // non-null plan is cached, but the callback runs in every case.
                Plan plan = null;
                if (resp instanceof PlanGetResp) {
                    PlanGetResp response = (PlanGetResp) resp;
                    plan = response.getPlan();
                    if (null != plan) {
                        cacheProductDetailPlan(plan);
                    }
                }

                if (callback != null) {
                    callback.onReturnPlan(plan);
                }
            }
        });
    }

    /**
     * 获取缓存方案
     */
    public Plan getCachePlan(String planid) {
        // Null when the id was never cached, has been evicted by a newer plan, or was cleared.
        return cachePlans.containsKey(planid) ? cachePlans.get(planid) : null;
    }

    public void clearPlanCache() {
        cachePlans.clear();
        // System.gc only requests a collection; the map is already empty at this point.
        System.gc();
    }

    ////////////////////////////////////////-2-缓存分类方案-////////////////////////////////////////
    /**
     * 缓存产品详细方案-分类
     */
    public void cacheProductDetailClassify(Topic topic) {
        // Same oldest-first eviction as for plans. topic is dereferenced without a null check, so
        // it must be non-null, as the request overload ensures.
        if (cacheClassify.size() >= MAX_CACHE_CLASSIFY) {
            cacheClassify.remove(cacheClassify.keySet().toArray()[0]);
        }
        cacheClassify.put(topic.getTopicId(), topic);
    }

    /**
     * 请求产品详细方案-分类，缓存后通过回调返回
     */
    public void cacheProductDetailClassify(final String topicID,
                                           final onGetcacheProductDetailClassifyFromTopicId callback) {

        TopicGetReq topicGetReq = new TopicGetReq();
        topicGetReq.setTopicId(topicID);
        topicGetReq.onRequest(TopicGetResp.class, new Url.onRequestListener() {

            @Override
            public void onCompute(Response resp) {
                // Mirrors the plan request: only a non-null topic is cached, and the callback
                // always runs.
                Topic topic = null;
                if (resp instanceof TopicGetResp) {
                    TopicGetResp response = (TopicGetResp) resp;
                    topic = response.getTopic();
                    if (null != topic) {
                        cacheProductDetailClassify(topic);
                    }
                }
                if (callback != null) {
                    callback.onReturnTopic(topic);
                }
            }
        });
    }

    /**
     * 获取缓存分类列表
     */
    public Topic getCacheTopic(String id) {
        return cacheClassify.containsKey(id) ? cacheClassify.get(id) : null;
    }

    public void clearCacheTopic() {
        cacheClassify.clear();
        System.gc();
    }

    ////////////////////////////////////////-3-接口-////////////////////////////////////////

    public static interface onGetProductDetailFromPlanID {
        /**
         * 返回方案
         */
        void onReturnPlan(Plan plan);
    }

    /**
     * Callback for the topic request; receives null when no topic came back.
     */
    public static interface onGetcacheProductDetailClassifyFromTopicId {
        /**
         * 返回分类方案
         */
        void onReturnTopic(Topic topic);

    }


}
