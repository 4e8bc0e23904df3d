/*
 * Stand-in for the Umeng push SDK's entry point. Umeng's push service cannot be had here, so
 * registration always fails through the callback; the click handler is kept.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent INSTANCE = new PushAgent();
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void register(IUmengRegisterCallback callback) {
		callback.onFailure("-1", "push service not available");
	}
}
