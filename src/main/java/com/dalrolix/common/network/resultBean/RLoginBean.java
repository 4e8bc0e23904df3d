/*
 * Holds the two login reply fields that together form the Authorization header; both are null
 * until set.
 */
package com.dalrolix.common.network.resultBean;

/**
 * Login reply; the Authorization header is tokenType + " " + accessToken.
 */
public class RLoginBean {
    private String tokenType;
    private String accessToken;

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
