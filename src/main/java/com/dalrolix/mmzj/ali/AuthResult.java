/*
 * Holds the two values of an Alipay authorization result, the status code and the auth code, as
 * plain fields with getters and setters. Both are null until set.
 */
package com.dalrolix.mmzj.ali;

/**
 * 支付宝授权结果
 */
public class AuthResult {

    /**
     * 结果状态码，"9000"为成功
     */
    private String resultStatus;
    /**
     * 授权码
     */
    private String authCode;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
