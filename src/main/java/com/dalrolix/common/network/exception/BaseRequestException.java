/*
 * Holds a message and an optional code for a failed request; it is a plain object, not a
 * Throwable, so it cannot be thrown and is passed as a value.
 */
package com.dalrolix.common.network.exception;

public class BaseRequestException {
    private String mMessage;
    private String mCode;
    public BaseRequestException(String message){
        this.mMessage=message;
    }
    public BaseRequestException(String message,String code){
        this.mMessage=message;
        this.mCode=code;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMessage() {
        // A null message falls back to a fixed text, so this getter never returns null.
        return mMessage==null?"系统错误":mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }
}
