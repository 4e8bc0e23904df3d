/*
 * Tests VersionUpdateDialog, shown over a SettingActivity with the version 2.1.0 and one
 * description line. show builds the dialog, checks the texts and returns it, and every dialog the
 * update button reports is collected in updates. The optional dialog keeps 以后再说 and can be closed
 * by back or by touching outside, while the forced one shows only 立即更新 and stays open. After each
 * test the activity is destroyed.
 */
package com.dalrolix.mmzj.mvp.main.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalrolix.common.network.resultBean.RDeviceUpdateBean;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The version update dialog for an optional and a forced update. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateDialogTest {
	private final AppDriver driver = new AppDriver();
	/**
	 * The update callback adds the dialog it was given, so the tests can count taps on 立即更新 and
	 * see what was passed.
	 */
	private final List<VersionUpdateDialog> updates = new ArrayList<>();

	@After
	public void destroyActivities() {
		// The first controller is the SettingActivity that show started.
		driver.controllers.get(0).pause().stop().destroy();
	}

	private VersionUpdateDialog show(boolean forced) {
		RDeviceUpdateBean.DeviceUpdateInfo info = new RDeviceUpdateBean.DeviceUpdateInfo();
		info.setAndroidVersion("2.1.0");
		info.setAndroidDescription("修复已知问题");
		info.setForcedUpdate(forced);
		VersionUpdateDialog dialog = new VersionUpdateDialog(
				driver.start(new Intent(AppDriver.app(), SettingActivity.class)), info, updates::add);
		dialog.show();
		AppDriver.idle();
		// The version is shown with a "v" prefix.
		assertNotNull(AppDriver.find("v2.1.0"));
		assertNotNull(AppDriver.find("修复已知问题"));
		return dialog;
	}

	private static void pressBackAndTapOutside(Dialog dialog) {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// ACTION_OUTSIDE is the event a dialog receives for a touch outside its window.
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		AppDriver.idle();
	}

	@Test
	public void optionalUpdateOffersLaterAndUpdate() {
		VersionUpdateDialog dialog = show(false);
		assertEquals(View.GONE, dialog.findViewById(R.id.version_update_btn_sure).getVisibility());
		driver.tap("立即更新");
		assertEquals(1, updates.size());
		// Tapping 立即更新 on an optional update calls back once and leaves the dialog open.
		assertTrue(dialog.isShowing());
		driver.tap("以后再说");
		assertFalse(dialog.isShowing());
		// The dialog is shown again so that back and an outside touch can be checked on their own.
		dialog.show();
		pressBackAndTapOutside(dialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void forcedUpdateOnlyUpdatesAndCannotBeDismissed() {
		VersionUpdateDialog dialog = show(true);
		// The forced dialog hides the button row and its divider, which leaves 立即更新 as the only
		// button.
		assertEquals(View.GONE, dialog.findViewById(R.id.version_update_btn_layout).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.version_update_line).getVisibility());
		driver.tap("立即更新");
		// The callback is given the dialog itself.
		assertEquals(dialog, updates.get(0));
		pressBackAndTapOutside(dialog);
		assertTrue(dialog.isShowing());
	}
}
