/*
 * Base for model-layer handlers: each instance creates its own ApiWrapper, which subclasses reach
 * through mApiWrapper.
 */
package com.dalrolix.common.base;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.network.ApiWrapper;

/**
 * 处理model层的一些结果
 */
public class BaseModelHandler  implements IBaseModelHandler {

	protected ApiWrapper mApiWrapper;
	private static final String TAG = "BaseModelHandler";
	
	public BaseModelHandler() {
		mApiWrapper= new ApiWrapper();
	}

}
