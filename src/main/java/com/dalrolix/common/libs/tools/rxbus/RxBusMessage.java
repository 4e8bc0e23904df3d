package com.dalrolix.common.libs.tools.rxbus;

/**
 * RxBus消息实体
 *
 */

public class RxBusMessage {
    /**
     * A message carries either a String value or an Object payload, whichever constructor set; the
     * other stays null.
     */
    private String key;
    private String value;
    private Object o;

    public RxBusMessage(String key, Object o) {
        this.key=key;
        this.o = o;
    }

    public Object getO() {
        return o;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public RxBusMessage setO(Object o) {
        this.o = o;
        return this;
    }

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
