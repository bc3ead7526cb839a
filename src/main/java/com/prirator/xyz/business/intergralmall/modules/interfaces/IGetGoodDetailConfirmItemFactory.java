package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.OnJudgeResultChange;

import java.util.List;

public interface IGetGoodDetailConfirmItemFactory {
    /**
     * Builds the confirm dialog items and passes onJudgeResultChange to receive judge-result changes.
     */
    List<IGoodDetailConfirmItem> get(OnJudgeResultChange onJudgeResultChange);
}
