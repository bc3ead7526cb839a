package com.prirator.xyz.provide;

import android.app.Activity;
import android.content.Context;

import com.prirator.xyz.baselibrary.provideServices.IAppShareService;
import com.prirator.xyz.opensdk.share.Share;
import com.prirator.xyz.opensdk.share.ShareMsg;
import com.prirator.xyz.opensdk.share.ShareType;

import java.util.List;
import java.util.Map;

/**
 * Opens the share channel dialog for a page. The map carries shareUrl, shareTitle, shareText,
 * shareImages (one address or a list, of which the first is used) and shareType (a ShareType code);
 * a product's or a register invite's share also carries the message's own business, integration,
 * packIdEn, price, describe, path and username.
 */
public class AppShareService implements IAppShareService {

    @Override
    public void share(Context context, Map<String, Object> json) {
        // The channel dialog needs an activity window.
        if (!(context instanceof Activity)) {
            return;
        }
        ShareMsg msg = new ShareMsg();
        msg.setTitle(getString(json, "shareTitle"));
        msg.setContent(getString(json, "shareText"));
        msg.setShareUrl(getString(json, "shareUrl"));
        Object images = json.get("shareImages");
        if (images instanceof List) {
            List<?> imageList = (List<?>) images;
            msg.setImgUrl(imageList.isEmpty() ? "" : String.valueOf(imageList.get(0)));
        } else {
            msg.setImgUrl(images == null ? "" : String.valueOf(images));
        }
        ShareType shareType = ShareType.getShareTypeByValue(getString(json, "shareType"));
        msg.setShareType(shareType == null ? ShareType.SHARE_WEBPAGE : shareType);
        msg.setBusiness(getInt(json, "business", ShareMsg.NotDefine));
        msg.setIntegration(getInt(json, "integration", 0));
        msg.setPackIdEn(getString(json, "packIdEn"));
        msg.setPrice(getString(json, "price"));
        msg.setDescribe(getString(json, "describe"));
        msg.setPath(getString(json, "path"));
        msg.setUsername(getString(json, "username"));
        Share.with((Activity) context).share(msg);
    }

    /**
     * A missing value is "", since Share cleans the content text.
     */
    private String getString(Map<String, Object> json, String key) {
        Object value = json.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** JS hands numbers as doubles, a page may hand them as text. */
    private int getInt(Map<String, Object> json, String key, int otherwise) {
        try {
            return (int) Double.parseDouble(String.valueOf(json.get(key)));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
