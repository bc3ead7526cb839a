/*
 * Abstract base that pairs a subclass's own success check with the stored raw reply text.
 */
package com.prirator.xyz.network.params;

/**
 * 功能：请求结果的基类，Executer解析后由validate决定成功或失败.
 */
public abstract class Result {
    // 失败时服务器返回的原文
    private String resultContent;

    /**
     * Each subclass decides here whether its parsed fields count as success.
     */
    public abstract boolean validate();

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }
}
