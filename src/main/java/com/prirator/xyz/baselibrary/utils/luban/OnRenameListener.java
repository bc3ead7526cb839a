package com.prirator.xyz.baselibrary.utils.luban;

// 表示拍摄的原始图片文件名和最终的图片文件名
public interface OnRenameListener {
    /**
     * Fired to rename, override to handle in your own code
     */
    String rename(String filePath);
}
