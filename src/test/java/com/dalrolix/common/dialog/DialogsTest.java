/*
 * Checks the common dialogs inside real app activities under Robolectric. Each test starts
 * activities through AppDriver, shows a dialog as its callers do, then drives it with taps found
 * by text, back key pairs and outside touches. Button codes go into results. Covered are the
 * confirm and H5 dialog fragments, the plain and bottom tip dialogs, the progress dialog of
 * activities and fragments, and the download dialog's text. destroyActivities tears down every
 * controller the driver started, newest first.
 */
package com.dalrolix.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.common.dialog.H5Dialog;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;
import com.dalrolix.mmzj.mvp.order.view.OrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common dialogs, shown from an activity of the app as their callers show them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * Keeps the controllers of the activities it started, in start order. The tests index into
	 * driver.controllers directly.
	 */
	private final AppDriver driver = new AppDriver();
	/**
	 * Codes reported by the dialog listeners, in tap order.
	 */
	private final List<Integer> results = new ArrayList<>();

	@After
	public void destroyActivities() {
		// Newest first, so each activity is destroyed before the one beneath it.
		for (int i = driver.controllers.size() - 1; i >= 0; i--) {
			driver.controllers.get(i).pause().stop().destroy();
		}
	}

	private BaseActivity settings() {
		return driver.start(new Intent(AppDriver.app(), SettingActivity.class));
	}

	/** Presses and releases back on the dialog, as the system delivers it. */
	private static void pressBack(Dialog dialog) {
		// Both halves are sent because a dialog acts on back at key up only after it has seen the
		// key down.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.idle();
	}

	/** A tap outside the dialog's window. */
	private static void tapOutside(Dialog dialog) {
		// ACTION_OUTSIDE is what a window reports for a touch outside it. Dialogs that close on an
		// outside touch react to it.
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		AppDriver.idle();
	}

	/**
	 * The id must name a TextView inside this dialog, or the cast or lookup fails.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmDialogReportsButtonsKeepsItsArgumentsAndIgnoresBackWhenNotCancelable() {
		FragmentActivity activity = settings();
		ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
				.setTitle("提示").setMessage("确定删除？").setLeftText("取消").setRightText("删除")
				.setCancelable(false).build();
		// Each button click adds its code to results.
		fragment.setDialogResultListener(results::add);
		fragment.show(activity.getSupportFragmentManager(), DialogUtils.getTag());
		AppDriver.idle();

		// Both buttons report in tap order, and neither closes the dialog, which is still showing
		// below.
		driver.tap("删除");
		driver.tap("取消");
		assertEquals(Arrays.asList(BaseDialogFragment.CLICK_SURE, BaseDialogFragment.CLICK_CANCLE), results);
		Dialog dialog = fragment.getDialog();
		// The dialog is not cancelable, so back and an outside touch are both ignored.
		pressBack(dialog);
		tapOutside(dialog);
		assertTrue(dialog.isShowing());

		// recreate destroys and rebuilds the activity. The restored fragment is a new instance, so
		// its texts must come from saved arguments.
		driver.controllers.get(0).recreate();
		AppDriver.idle();
		Fragment restored = ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments().get(0);
		assertNotSame(fragment, restored);
		Dialog again = ((ConfirmDialogFragment) restored).getDialog();
		assertEquals("提示", text(again, R.id.confirm_title));
		assertEquals("确定删除？", text(again, R.id.confirm_message));
		assertEquals("删除", text(again, R.id.confirm_sure_btn));
		pressBack(again);
		assertTrue(again.isShowing());

		// one button only: no left text hides cancel; a cancelable dialog closes on back
		ConfirmDialogFragment single = new ConfirmDialogFragment.Builder().setMessage("已提交").setRightText("知道了").build();
		// No title and no left text are set, so both the title and the cancel button are gone.
		single.show(((FragmentActivity) driver.current()).getSupportFragmentManager(), DialogUtils.getTag());
		AppDriver.idle();
		assertEquals(View.GONE, single.getDialog().findViewById(R.id.confirm_cancel_btn).getVisibility());
		assertEquals(View.GONE, single.getDialog().findViewById(R.id.confirm_title).getVisibility());
		pressBack(single.getDialog());
		// Cancelable by default, so back dismisses it and the fragment no longer holds a dialog.
		assertNull(single.getDialog());
	}

	@Test
	public void h5DialogLoadsItsPageAndReportsOneOrZero() {
		FragmentActivity activity = settings();
		// The page is served from the base url of AppDriver.SERVER.
		String url = AppDriver.SERVER.baseUrl() + "page/privacy.html";
		H5Dialog dialog = new H5Dialog.Builder().setTitleText("隐私政策").setH5Url(url)
				.setCancelText("不同意").setConfirmText("同意").setCancelable(false).build();
		dialog.setDialogResultListener(results::add);
		dialog.show(activity.getSupportFragmentManager(), DialogUtils.getTag());
		AppDriver.idle();

		Dialog window = dialog.getDialog();
		assertEquals("隐私政策", text(window, R.id.dialog_h5_title));
		// The WebView is the first child of the message container.
		WebView web = (WebView) ((ViewGroup) window.findViewById(R.id.dialog_h5_message)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// a secure page loads no insecure scripts or content
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
		pressBack(window);
		tapOutside(window);
		assertTrue(window.isShowing());
		// 同意 reports 1 and closes the dialog.
		driver.tap("同意");
		assertFalse(window.isShowing());

		// No title or button texts are set, so the default title 提示 and a 取消 button appear.
		H5Dialog second = new H5Dialog.Builder().setH5Url(url).build();
		second.setDialogResultListener(results::add);
		second.show(activity.getSupportFragmentManager(), DialogUtils.getTag());
		AppDriver.idle();
		assertEquals("提示", text(second.getDialog(), R.id.dialog_h5_title));
		driver.tap("取消");
		// Confirm reported 1 and cancel reported 0, in tap order.
		assertEquals(Arrays.asList(1, 0), results);
		// Both dialog fragments are removed once they are dismissed.
		assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
	}

	@Test
	public void tipDialogsReportTheirButtonsAndHideTheUnsetOnes() {
		BaseActivity activity = settings();
		// Records the which argument that each button passes to its listener.
		DialogInterface.OnClickListener report = (d, which) -> results.add(which);
		CustomTipDialog tip = new CustomTipDialog.Builder(activity).setMessage("确定退出登录？")
				.setNegativeButton("取消", report).setPositiveButton("确认", report).create();
		tip.show();
		AppDriver.idle();
		assertEquals("确定退出登录？", text(tip, R.id.custom_tip_dialog_message));
		driver.tap("确认");
		driver.tap("取消");
		assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), results);
		// This tip dialog closes on an outside touch, unlike the non-cancelable fragments above.
		tapOutside(tip);
		assertFalse(tip.isShowing());

		CustomTipDialog single = new CustomTipDialog.Builder(activity).setMessage("已保存").setPositiveButton("好的", report).create();
		// With only a positive button, the negative button and the line view are both hidden.
		assertEquals(View.GONE, single.findViewById(R.id.custom_tip_dialog_negative).getVisibility());
		assertEquals(View.GONE, single.findViewById(R.id.custom_tip_dialog_line).getVisibility());

		results.clear();
		CustomTipBottomDialog bottom = new CustomTipBottomDialog.Builder(activity)
				.setPositiveButton("拍照", report).setNegativeButton(R.string.download_choice_sure, report)
				.setCancelButton("取消", null).create();
		bottom.show();
		AppDriver.idle();
		// The bottom dialog's window sits at the bottom of the screen.
		assertEquals(Gravity.BOTTOM, bottom.getWindow().getAttributes().gravity);
		// The positive and negative buttons report without closing the dialog. Only cancel closes
		// it.
		driver.tap("拍照");
		driver.tap("下载");
		assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), results);
		assertTrue(bottom.isShowing());
		// Cancel has a null listener, so it only closes the dialog.
		driver.tap("取消");
		assertFalse(bottom.isShowing());

		CustomTipBottomDialog cancelOnly = new CustomTipBottomDialog.Builder(activity).setCancelButton("关闭", report).create();
		assertEquals(View.GONE, cancelOnly.findViewById(R.id.custom_tip_dialog_bottom_positive).getVisibility());
		assertEquals(View.GONE, cancelOnly.findViewById(R.id.custom_tip_dialog_bottom_nagitive).getVisibility());
		// The cancel button's listener receives BUTTON_NEGATIVE, the third result after the clear.
		cancelOnly.findViewById(R.id.custom_tip_dialog_bottom_cancel).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) results.get(2));
	}

	@Test
	public void progressDialogOfActivitiesAndFragments() {
		BaseActivity activity = settings();
		// The default activity progress dialog ignores outside touches but closes on back.
		activity.showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof CustomProgressDialog && progress.isShowing());
		tapOutside(progress);
		assertTrue(progress.isShowing());
		pressBack(progress);
		assertFalse(progress.isShowing());
		// false shows the same dialog instance again, this time not cancelable.
		activity.showProgressDialog(false);
		pressBack(progress);
		assertTrue(progress.isShowing());
		activity.dismissProgressDialog();
		assertFalse(progress.isShowing());

		// a fragment shows a cancelable dialog only after 3 s and not at all when dismissed before
		BaseActivity orders = driver.start(new Intent(AppDriver.app(), OrderListActivity.class));
		BaseFragment fragment = (BaseFragment) orders.getSupportFragmentManager().getFragments().get(0);
		// Shown on a timer: at 2900 ms the latest dialog is still the activity's, and after
		// another 100 ms, at 3000 ms, the fragment's appears.
		fragment.showProgressDialog();
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(progress, ShadowDialog.getLatestDialog());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Dialog fragmentProgress = ShadowDialog.getLatestDialog();
		assertTrue(fragmentProgress instanceof CustomProgressDialog && fragmentProgress.isShowing());
		fragment.dismissProgressDialog();
		assertFalse(fragmentProgress.isShowing());
		// Dismissing before the delay ends cancels the pending show, so nothing has appeared 5 s
		// later.
		fragment.showProgressDialog();
		fragment.dismissProgressDialog();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(fragmentProgress.isShowing());
		// false shows the dialog at once, without the delay, and back is then ignored.
		fragment.showProgressDialog(false);
		assertTrue(fragmentProgress.isShowing());
		pressBack(fragmentProgress);
		assertTrue(fragmentProgress.isShowing());
		// Destroying the fragment's activity dismisses its dialog. The controller is removed so
		// destroyActivities does not destroy it a second time.
		driver.controllers.get(1).pause().stop().destroy();
		driver.controllers.remove(1);
		assertFalse(fragmentProgress.isShowing());
	}

	@Test
	public void downloadDialogShowsItsProgressText() {
		CustomDownloadDialog dialog = new CustomDownloadDialog(settings());
		dialog.show();
		// setProgress and setProgressUpload put the value into different fixed texts, each
		// followed by %.
		dialog.setProgress("35");
		assertEquals("保存中...35%", text(dialog, R.id.dialog_txt));
		dialog.setProgressUpload("80");
		assertEquals("视频上传中...80%", text(dialog, R.id.dialog_txt));
		dialog.dismiss();
	}
}
