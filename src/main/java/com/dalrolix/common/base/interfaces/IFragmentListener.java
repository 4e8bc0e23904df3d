/*
 * One-method callback that passes a single value of type T to whoever listens.
 */
package com.dalrolix.common.base.interfaces;

/**
 * fragment中返回监听
 * @param <T>
 */
public interface IFragmentListener<T> {

    void onFragmentListener(T params);
}
