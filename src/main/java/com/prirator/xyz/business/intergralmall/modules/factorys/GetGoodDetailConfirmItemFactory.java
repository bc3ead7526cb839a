/*
 * Assembles the items of the goods-detail confirm dialog and ties their validation together. Every
 * item created reports to one shared listener, which re-checks the listed items and tells the
 * caller whether all of them pass. The list holds a position item, a count item linked to it, an
 * address item only for entity goods, and then one common item per custom field.
 */
package com.prirator.xyz.business.intergralmall.modules.factorys;

import android.content.Context;

import com.prirator.xyz.baselibrary.manager.interfaces.IActivityCallBackManager;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetGoodDetailConfirmItemFactory;
import com.prirator.xyz.business.intergralmall.ui.dialog.bean.GoodDetailConfirmBean;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetaiCountConfirmM;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.OnJudgeResultChange;
import com.prirator.xyz.business.intergralmall.ui.dialog.items.GoodDetailConfirmAddressItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.items.GoodDetailConfirmCommonItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.items.GoodDetailConfirmCountItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.items.GoodDetailConfirmPositionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetGoodDetailConfirmItemFactory implements IGetGoodDetailConfirmItemFactory {
    private GoodDetailConfirmBean bean;
    private IActivityCallBackManager activityCallBackManager;
    private IGoodDetaiCountConfirmM goodDetaiCountConfirmM;
    private Context context;

    public GetGoodDetailConfirmItemFactory(Context context, GoodDetailConfirmBean bean, IActivityCallBackManager activityCallBackManager, IGoodDetaiCountConfirmM goodDetaiCountConfirmM){
        this.context = context;
        this.bean = bean;
        this.activityCallBackManager = activityCallBackManager;
        this.goodDetaiCountConfirmM = goodDetaiCountConfirmM;
    }

    @Override
    public List<IGoodDetailConfirmItem> get(OnJudgeResultChange onJudgeResultChange) {

        List<IGoodDetailConfirmItem> list = new ArrayList<>();
        // The pass argument is ignored, and the result is recomputed from every listed item. One
        // failing item gives false: for example, if the position item passes but the count item
        // fails, false is reported.
        OnJudgeResultChange detailConfirmChange = new OnJudgeResultChange() {
            @Override
            public void change(boolean pass) {
                for(IGoodDetailConfirmItem goodDetailConfirmItem : list){
                    //只要发现有一个item没有pass就暂停操作了。
                    if(!goodDetailConfirmItem.isJudgeSucess()) {
                        onJudgeResultChange.change(false);
                        return;
                    }
                }
                onJudgeResultChange.change(true);
            }
        };

        GoodDetailConfirmPositionItem goodDetailConfirmPositionItem = new GoodDetailConfirmPositionItem(context,bean);
        goodDetailConfirmPositionItem.registerJudgeResultChange(detailConfirmChange);

        // The count item is handed the position item created above, which is why that item must be
        // built first. It also receives the count model passed to the constructor.
        GoodDetailConfirmCountItem goodDetailConfirmCountItemV = new GoodDetailConfirmCountItem(context,bean);
        goodDetailConfirmCountItemV.setGoodDetaiCountConfirmM(goodDetaiCountConfirmM);
        goodDetailConfirmCountItemV.setGoodDetailConfirmPositionItemV(goodDetailConfirmPositionItem);
        goodDetailConfirmCountItemV.registerJudgeResultChange(detailConfirmChange);

        // This item is built and registered even for non-entity goods, but it is listed only when
        // bean.isEntity is true. When it is not listed, its result is not checked, though its
        // change events still trigger a re-check of the listed items.
        GoodDetailConfirmAddressItem goodDetailConfirmAddressItem = new GoodDetailConfirmAddressItem(context,activityCallBackManager);
        goodDetailConfirmAddressItem.registerJudgeResultChange(detailConfirmChange);

        list.add(goodDetailConfirmPositionItem);
        list.add(goodDetailConfirmCountItemV);
        if(bean.isEntity) {
            list.add(goodDetailConfirmAddressItem);
        }

        // Custom items take indexes 0, 1, 2 and so on in the order bean.customItem.keySet() yields
        // them, and each item receives its key and the value mapped to that key.
        int i = 0;
        Set<String> customItemKeys = bean.customItem.keySet();
        for (String customItem : customItemKeys) {
            GoodDetailConfirmCommonItem commonItem = new GoodDetailConfirmCommonItem(context,customItem,bean.customItem.get(customItem),i);
            commonItem.registerJudgeResultChange(detailConfirmChange);
            list.add(commonItem);
            i++;
        }

        return list;
    }
}
