/*
 * Uploads a certificate image through a replaceable upload module and passes the module's
 * completion on to an optional listener. Subclasses give the certificate type. The module comes
 * from createUploadModule, which the constructor calls.
 */
package com.prirator.xyz.services;

/**
 * 基础图片上传抽象类
 * 用于上传几种证件图片使用
 */

public abstract class AbsUploadImage {
    public interface OnComputeCallBack {
        void onCompute();
    }
    private IUploadModuleAgreement iUploadModule;
    private OnComputeCallBack onComputeCallBack;

    /**
     * createUploadModule runs here, before any subclass constructor body, so an override cannot
     * rely on subclass fields being set yet.
     */
    public AbsUploadImage() {
        iUploadModule = createUploadModule();
    }

    //设置需要的回调
    public void setOnComputeCallBack(OnComputeCallBack onComputeCallBack) {
        this.onComputeCallBack = onComputeCallBack;
    }

    //上传图片
    public void uploadImage(String imagePath) {
        iUploadModule.uploadImageTotemporary(getType(), imagePath, () -> onCompute());
    }

    //上传完成后执行回调
    private void onCompute() {
        if (onComputeCallBack != null) {
            onComputeCallBack.onCompute();
        }
    }

    //可更改上传实现类
    protected IUploadModuleAgreement createUploadModule() {
        return new UploadImageModule();
    }

    //返回上传的证件类型
    protected abstract int getType();

}
