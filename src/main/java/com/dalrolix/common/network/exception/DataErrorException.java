/*
 * Extends the base request error with a payload of any type, keeping the message and code given to
 * the super constructor.
 */
package com.dalrolix.common.network.exception;

/**
 * 携带返回数据的请求异常
 *
 * @param <T> 数据类型
 */
public class DataErrorException<T> extends BaseRequestException {
    private T data;
    public DataErrorException(String message,T data,String code){
        super(message,code);
        this.data=data;
    }

    public T getData() {
        return data;
    }


}
