/*
 * Activity base that requests at runtime only those entries of needPermissions that are not yet
 * granted. The subclass rebuilds the list through initPermissionArray on every checkPermissions
 * call.
 */
package com.dalrolix.common.base;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrolix.common.base.interfaces.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要申请运行时权限的activity基类
 */
public abstract class BasePermissionsActivity<T extends IBasePresenter> extends BaseActivity<T> {

	/**
	 * Sent with the request. The user's answers come back to onRequestPermissionsResult with this
	 * code, where subclasses can match it.
	 */
	private static final int PERMISSION_REQUEST_CODE = 0x10;

	/**
	 * 需要申请的权限，由initPermissionArray填充
	 */
	protected String[] needPermissions;

	/**
	 * 填充needPermissions。每次checkPermissions都会先调用它。
	 */
	public abstract void initPermissionArray();

	/**
	 * 申请needPermissions中还没有获得的权限；全部已获得时不弹出申请。
	 */
	protected void checkPermissions() {
		initPermissionArray();
		List<String> deniedList = new ArrayList<>();
		// needPermissions must be non-null once initPermissionArray returns, or this loop throws.
		for (String permission : needPermissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				deniedList.add(permission);
			}
		}
		// When every permission is already granted no request is made, so no result callback
		// follows.
		if (!deniedList.isEmpty()) {
			ActivityCompat.requestPermissions(this, deniedList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
		}
	}
}
