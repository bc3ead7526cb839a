/*
 * Mirrors the logged-in user's favorite plans in memory and announces changes through the
 * BC_FavoritDataChanged broadcast. setmContext must run before any response arrives, since
 * sendBroadcast uses the stored context; it also registers receivers that refetch on login and
 * clear the list on logout. requestFavoritePlans fetches one page of up to 500 plans and replaces
 * the list. addPlan only sends the add request, while removePlan drops the entry locally first and
 * refetches if the delete call fails.
 */
package com.prirator.xyz.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.request.CollectionAddReq;
import com.prirator.xyz.model.network.request.CollectionDeleteReq;
import com.prirator.xyz.model.network.request.CollectionsGetReq;
import com.prirator.xyz.model.network.response.CollectionAddResp;
import com.prirator.xyz.model.network.response.CollectionDeleteResp;
import com.prirator.xyz.model.network.response.CollectionsGetResp;
import com.prirator.xyz.network.WHttp;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description  收藏数据缓存管理
 */
public class FavoriteManager {
    //收藏数据发生变化的
    public static final String BC_FavoritDataChanged = "cn.mivaro.action.FavoritDataChanged";

    public static FavoriteManager manager;

    private Context mContext;
    /**
     * getCollections returns this same list object, so callers see later refreshes and any change
     * they make to it.
     */
    private List<PackPlanDto> collections = new ArrayList<>();
    /**
     * Called only after a fetch that returned at least one plan, not when the list comes back
     * empty.
     */
    private OnRequestFavoritePlansSucess onRequestFavoritePlansSucess;

    public interface OnRequestFavoritePlansSucess{
        void onSucess();
    }

    private FavoriteManager() {
    }

    public void setmContext(Context mContext) {
        // Only the first context is kept, so the two receivers are registered once however often
        // this is called.
        if(this.mContext != null){
            return;
        }
        this.mContext = mContext;
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requestFavoritePlans();
            }
        }, new IntentFilter("cn.mivaro.action.UserLogin"));
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                collections.clear();
            }
        }, new IntentFilter("cn.mivaro.action.UserLogout"));
    }

    public static FavoriteManager getInstance() {
        if(manager == null){
            manager = new FavoriteManager();
        }
        return manager;
    }


    /**
     * 获取我的收藏列表
     */
    private WHttp<CollectionsGetResp> collectionsGet = new WHttp<CollectionsGetResp>() {
        @Override
        public Class<CollectionsGetResp> getType() {
            return CollectionsGetResp.class;
        }

        @Override
        public void onSuccess(CollectionsGetResp result) {
            // The list is cleared before the null check, so a response without plans leaves it
            // empty and still sends the broadcast.
            collections.clear();
            if(result.getPackPlanDtos() != null){
                collections.addAll(result.getPackPlanDtos());
                if(onRequestFavoritePlansSucess != null && collections.size() > 0){
                    onRequestFavoritePlansSucess.onSucess();
                }
            }
            sendBroadcast();
        }

        // Failure, error and completion do nothing, so the previous list stays in memory.
        @Override
        public void onFailure(CollectionsGetResp result) {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onComplete() {
        }
    };

    public void requestFavoritePlans() {
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId() ;
        // With no login id no request is sent and the list keeps its current contents.
        if(!XYZUtils.isEmpty(loginId)){
            CollectionsGetReq collectionsGetReq = new CollectionsGetReq();
            collectionsGetReq.setLoginId(loginId);
            collectionsGetReq.setPageNo("1");
            // One page of 500 with fixed sort values, so at most 500 favorites are held.
            collectionsGetReq.setPageSize("500");
            collectionsGetReq.setSortId("1");
            collectionsGetReq.setSortMode("1");
            collectionsGet.get(collectionsGetReq);
        }
    }

    public void setOnRequestFavoritePlansSucess(OnRequestFavoritePlansSucess onRequestFavoritePlansSucess) {
        this.onRequestFavoritePlansSucess = onRequestFavoritePlansSucess;
    }

    private void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction(BC_FavoritDataChanged);
        mContext.sendBroadcast(intent);
    }

    /**
     * Compares against the String form of each plan id; a null id returns false.
     */
    public boolean isFavoritedPlan(String planId) {
        if(planId == null){
            return false;
        }
        for(PackPlanDto plan : collections){
            if(planId.equals(String.valueOf(plan.getPlanId()))){
               return true;
            }
        }
        return false;
    }

    public void addPlan(PackPlanDto plan) {
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId() ;
        if(XYZUtils.isEmpty(loginId)){
            return;
        }
        // The local list is not updated on add, so calling addPlan again before the next fetch
        // sends a second request for the same plan.
        if(isFavoritedPlan(String.valueOf(plan.getPlanId()))){
            return;
        }
        PackPlanDto collectionPlan = new PackPlanDto();
        //数据缓存不更新，等待接口刷新
        collectionAdd(plan);
    }

    public void removePlan(PackPlanDto plan) {
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId() ;
        if(XYZUtils.isEmpty(loginId)){
            return;
        }
        for(PackPlanDto collectionPlan : collections){
            // The local entry is removed before the server call and is reloaded from the server if it fails. A
            // plan missing from the local list is never sent for deletion.
            if(plan.getPlanId() == collectionPlan.getPlanId()){
                // The loop breaks right after removing, since going on with the for-each after a
                // remove would throw ConcurrentModificationException.
                collections.remove(collectionPlan);
                collectionDelete(plan);
                break;
            }
        }
    }

    /**
     * 增加收藏
     */
    private WHttp<CollectionAddResp> collectionAdd = new WHttp<CollectionAddResp>() {
        @Override
        public Class<CollectionAddResp> getType() {
            return CollectionAddResp.class;
        }

        @Override
        public void onSuccess(CollectionAddResp result) {
            // The broadcast goes out without any change to the local list.
            sendBroadcast();
        }

        // A failed add is silent: nothing is refetched and no broadcast is sent.
        @Override
        public void onFailure(CollectionAddResp result) {
        }

        @Override
        public void onError() {
        }
    };

    /**
     * The login id is read again here, rather than passed in from addPlan.
     */
    private void collectionAdd(PackPlanDto plan) {
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId() ;
        String planId = String.valueOf(plan.getPlanId());
        CollectionAddReq collectionAddReq = new CollectionAddReq();
        collectionAddReq.setLoginId(loginId);
        collectionAddReq.setPlanId(planId);
        collectionAdd.get(collectionAddReq);
    }

    /**
     * 删除收藏
     */
    private WHttp<CollectionDeleteResp> collectionDelete = new WHttp<CollectionDeleteResp>() {
        @Override
        public Class<CollectionDeleteResp> getType() {
            return CollectionDeleteResp.class;
        }

        @Override
        public void onSuccess(CollectionDeleteResp result) {
            sendBroadcast();

        }

        @Override
        public void onFailure(CollectionDeleteResp result) {
            // Refetching restores the entry that removePlan already removed from the local list.
            requestFavoritePlans();
        }

        @Override
        public void onError() {
            requestFavoritePlans();
        }
    };

    private void collectionDelete(PackPlanDto plan) {
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId() ;
        String planId = String.valueOf(plan.getPlanId());
        CollectionDeleteReq collectionDeleteReq = new CollectionDeleteReq();
        collectionDeleteReq.setLoginId(loginId);
        collectionDeleteReq.setPlanId(planId);
        collectionDelete.get(collectionDeleteReq);
    }


    public List<PackPlanDto> getCollections() {
        return collections;
    }

    /**
     * Contents are replaced in place, so holders of the getCollections list see the new plans;
     * null just empties it, and both cases broadcast.
     */
    public void setCollections(List<PackPlanDto> plans) {
        this.collections.clear();
        if(plans != null)
        this.collections.addAll(plans);;
        sendBroadcast();
    }


}
