/*
 * Stand-in for the Umeng push SDK's notification click handler (see UmengNotifyClickActivity):
 * no push message reaches this machine, so nothing calls it.
 */
package com.umeng.message;

public class UmengNotificationClickHandler {
}
