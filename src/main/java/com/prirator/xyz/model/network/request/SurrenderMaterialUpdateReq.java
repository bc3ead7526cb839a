/*
 * Uploads change materials and picks which bytes to send: the processed bitmap when needHander is
 * true and a bitmap is present, otherwise what FileUpdateReq supplies. The parameters carry the
 * login id and attachPath.
 */
package com.prirator.xyz.model.network.request;

import android.graphics.Bitmap;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;

/**
 * 退保材料图片上传：needHander为true时上传处理过的图片（bitmap），attachPath为对应的模板地址；否则上传所选文件
 */
public class SurrenderMaterialUpdateReq extends FileUpdateReq {

    private static final long serialVersionUID = 1L;

    private boolean needHander;

    private String attachPath;

    /**
     * The field is transient, so a serialized and restored request has no bitmap, and getByteArray
     * then falls back to the superclass bytes even if needHander is true.
     */
    private transient Bitmap bitmap;

    public void setNeedHander(boolean needHander) {
        this.needHander = needHander;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 处理过的图片上传bitmap的字节，否则为文件的字节
     */
    @Override
    public byte[] getByteArray() {
        // Both conditions must hold; needHander false or a null bitmap each lead to
        // super.getByteArray().
        if (needHander && bitmap != null) {
            return BitmapUtil.bitmap2byte(bitmap);
        }
        return super.getByteArray();
    }

    @Override
    public String getApi() {
        return Api.API_SURRENDER_FILE_UPDATE;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("attachPath", attachPath);
    }
}
