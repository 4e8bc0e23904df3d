/*
 * Keys of RxBus messages; each constant carries the string that RxBus.post puts into the message
 * it sends.
 */
package com.dalrolix.common.libs.tools.rxbus;

/**
 * RxBus消息类型
 */
public enum RxBusConstant {
    /**
     * 登录成功
     */
    LOGIN_SUCCESS("LOGIN_SUCCESS");

    private final String key;

    RxBusConstant(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
