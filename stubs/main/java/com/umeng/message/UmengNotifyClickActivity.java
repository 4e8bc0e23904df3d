/*
 * Stand-in for the Umeng push SDK's vendor-channel click activity. The real SDK cannot run here:
 * it reaches Umeng's and Alibaba's servers (some by fixed IP addresses) as soon as it starts.
 * The push service and the phone vendor's channel are not rebuilt; as the SDK does, a click
 * intent that carries a message ("body" extra) is handed to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("body")) {
			onMessage(getIntent());
		}
	}

	/** Receives the clicked notification's message. */
	public void onMessage(Intent intent) {
	}
}
