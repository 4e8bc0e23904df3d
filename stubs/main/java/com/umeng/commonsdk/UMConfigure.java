/*
 * Stand-in for the Umeng statistics SDK's set-up call. Umeng's statistics service cannot be had
 * here (the real SDK reaches its servers, some by fixed IP addresses, as soon as it starts), so
 * init sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
	}
}
