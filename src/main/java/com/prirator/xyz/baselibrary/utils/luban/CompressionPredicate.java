package com.prirator.xyz.baselibrary.utils.luban;

/**
 * Filter run per image path; returning false leaves that image uncompressed.
 */
public interface CompressionPredicate {
    /**
     * Determine if the picture needs to be compressed.
     *
     * @param path 图片路径
     * @return 是否压缩
     */
    boolean apply(String path);
}
