package com.dalrolix.common.base.interfaces;

/**
 * Presenter bound to a view of type V through attachView and released in onDestroy.
 */
public interface IBasePresenter<V extends IBaseView> {

	/**
	 * 绑定View
	 * 
	 * @param v
	 */
	void attachView(V v);

	/**
	 * 注册RxBus
	 */
	void registerRxBus();

	/**
	 * 注销
	 */
	void onDestroy();

}
