/*
 * Carries an RxBus message as a key plus either a string value or a data object, depending on
 * which constructor is used; setters return the instance so calls can be chained.
 */
package com.dalrolix.common.libs.tools.rxbus;

/**
 * RxBus消息实体
 *
 */

public class RxBusMessage {
    private String key;
    private String value;
    private Object data;

    public RxBusMessage(String key, Object data) {
        this.key=key;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public RxBusMessage setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * Whichever of value or data this constructor does not set stays null.
     */
    public RxBusMessage(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public RxBusMessage setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RxBusMessage setValue(String value) {
        this.value = value;
        return this;
    }
}
