/*
 * Reads resultStatus straight from the map returned by the Alipay auth call, then cuts the
 * auth_code value out of the &-separated result string, optionally stripping one pair of
 * surrounding double quotes. When result is absent, authCode stays null.
 */
package com.prirator.xyz.opensdk.platform.alipay;

import java.util.Map;

/**
 * 支付宝授权（AuthTask.authV2）返回结果的解析：resultStatus，以及 result 查询串中的 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String authCode;

    /**
     * @param removeBrackets 是否去掉取值两端的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair is tested, so a later auth_code pair overwrites an earlier one. With
        // removeBrackets true, the pair auth_code="xy" gives xy, while a lone quote is kept
        // because of the length check.
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                authCode = pair.substring("auth_code=".length());
                if (removeBrackets && authCode.startsWith("\"") && authCode.endsWith("\"") && authCode.length() > 1) {
                    authCode = authCode.substring(1, authCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }
}
