/*
 * Drives the common helper tools inside a visible SettingActivity and checks what they do: the
 * verification-code button's countdown and how it comes back from BaseApplication.mTimeDowmMap,
 * CountDownTimerTools and MyCountDownTimer, toast replacement, Glide loading from AppDriver.SERVER
 * and from a local file, clipboard copies, the device-info JSON and RxBus delivery. setUp builds a
 * new activity for each test. tearDown destroys it unless the test already did, then removes the
 * activity's saved countdown. Time only moves when a test idles the main looper, through
 * AppDriver.idle or ShadowLooper with an explicit duration.
 */
package com.dalrolix.common.libs.tools;

import android.app.usage.StorageStatsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.tools.countdowntimer.CountDownTimerTools;
import com.dalrolix.common.libs.tools.countdowntimer.MyCountDownTimer;
import com.dalrolix.common.libs.tools.rxbus.RxBus;
import com.dalrolix.common.libs.tools.rxbus.RxBusConstant;
import com.dalrolix.common.libs.tools.rxbus.RxBusMessage;
import com.dalrolix.common.libs.utils.ClipDataUtil;
import com.dalrolix.common.libs.utils.system.DeviceInfo;
import com.dalrolix.common.libs.utils.system.DeviceInfoUtil;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers called from an activity of the app: the code button's countdown, the countdown
 * timer, toasts, image loading, clipboard, device info and the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * Kept so tests can move the activity through pause, stop, start, resume and destroy
	 * themselves.
	 */
	private ActivityController<SettingActivity> host;
	private SettingActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, and visible() attaches the window so views added
		// later get laid out.
		host = Robolectric.buildActivity(SettingActivity.class).setup().visible();
		activity = host.get();
	}

	@After
	public void tearDown() {
		// The timer test destroys the activity itself, so it is destroyed here only while it is
		// still alive.
		if (!activity.isDestroyed()) {
			host.pause().stop().destroy();
		}
		// The saved countdown lives in a static map on BaseApplication, keyed by the activity's
		// class name, so it outlives the activity; removing the entry keeps one test's countdown
		// from being restored in the next.
		if (BaseApplication.mTimeDowmMap != null) {
			BaseApplication.mTimeDowmMap.remove(SettingActivity.class.getName());
		}
	}

	/** Runs the main looper until the button's text changes (its thread ticks once a second). */
	private static void waitForTick(TextView button) {
		// Stops as soon as the text differs or after 20 idles, so a button that never changes
		// makes the caller's assertion fail instead of looping forever.
		String before = button.getText().toString();
		for (int i = 0; i < 20 && before.equals(button.getText().toString()); i++) {
			AppDriver.idle();
		}
	}

	@Test
	public void codeButtonCountsDownAcrossScreensAndComesBack() {
		TextView button = new TextView(activity);
		ButtonVerificationTools tools = new ButtonVerificationTools(activity, button);
		assertTrue(button.isEnabled());
		// Starting disables the button at once, but the first text, 59s, appears only after the
		// looper runs the posted update.
		tools.startEmptyTime();
		assertFalse(button.isEnabled());
		AppDriver.idle();
		assertEquals("59s", button.getText().toString());
		// One tick later the text reads 58s, so each tick takes one second off.
		waitForTick(button);
		assertEquals("58s", button.getText().toString());

		// the screen closes while counting; the same screen opened again goes on from there
		tools.onDestroy();
		// A new tools object for the same activity reads the saved count from the map with no idle
		// needed, already one further at 57s, and keeps the button disabled.
		TextView again = new TextView(activity);
		ButtonVerificationTools restored = new ButtonVerificationTools(activity, again);
		assertEquals("57s", again.getText().toString());
		assertFalse(again.isEnabled());
		restored.onDestroy();

		// the last second runs out: the button asks again
		Map<String, Long> saved = new HashMap<>();
		// TIME holds the seconds left and CTIME the time in milliseconds when they were saved;
		// here 1 second left, saved just now.
		saved.put(ButtonVerificationTools.TIME, 1L);
		saved.put(ButtonVerificationTools.CTIME, System.currentTimeMillis());
		BaseApplication.mTimeDowmMap.put(SettingActivity.class.getName(), saved);
		TextView last = new TextView(activity);
		new ButtonVerificationTools(activity, last);
		AppDriver.idle();
		assertEquals("1s", last.getText().toString());
		waitForTick(last);
		// When the count runs out the button shows the re-request text and is enabled again.
		assertEquals("重新获取", last.getText().toString());
		assertTrue(last.isEnabled());

		// a countdown that ran out while the screen was closed leaves the button as it was
		saved.put(ButtonVerificationTools.TIME, 5L);
		// Saved 6000 ms ago with 5 s left: 5 - 6 is below zero, so the new tools does not count,
		// leaves the button enabled and removes the entry from the map.
		saved.put(ButtonVerificationTools.CTIME, System.currentTimeMillis() - 6000);
		BaseApplication.mTimeDowmMap.put(SettingActivity.class.getName(), saved);
		TextView expired = new TextView(activity);
		new ButtonVerificationTools(activity, expired);
		assertTrue(expired.isEnabled());
		assertFalse(BaseApplication.mTimeDowmMap.containsKey(SettingActivity.class.getName()));
	}

	@Test
	public void countDownTimerTicksThroughPauseAndStopsOnDestroy() {
		// finished is a one-element array so that the anonymous listener can set it.
		List<Long> ticks = new ArrayList<>();
		boolean[] finished = {false};
		CountDownTimerTools.OnCountDownTimerListener listener = new CountDownTimerTools.OnCountDownTimerListener() {
			@Override
			public void onTick(long seconds) {
				ticks.add(seconds);
			}

			@Override
			public void onFinish() {
				finished[0] = true;
			}
		};
		// A count from 3 in steps of 1, tied to the activity; the first tick, 3, arrives on the
		// first idle with no time passing.
		CountDownTimerTools.getInstance().setOnCountDownTimerListener(activity, 3, 1, listener);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList(3L), ticks);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Pausing and stopping the activity does not halt the timer: the tick for 1 still arrives
		// while the activity is stopped.
		host.pause().stop();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(3L, 2L, 1L), ticks);
		host.start().resume();
		// onFinish comes one full second after the tick for 1, not along with it.
		assertFalse(finished[0]);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(finished[0]);
		// Three more seconds add no ticks once the timer has finished.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(3L, 2L, 1L), ticks);

		ticks.clear();
		// This ten-second count gets no further ticks over five seconds once its activity is
		// destroyed after the first tick.
		CountDownTimerTools.getInstance().setOnCountDownTimerListener(activity, 10, 1, listener);
		ShadowLooper.idleMainLooper();
		host.pause().stop().destroy();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(10L), ticks);

		// started again while running, a timer ticks once an interval from the new start and ends once
		List<Long> left = new ArrayList<>();
		int[] ends = {0};
		// 3000 ms in total with a 1000 ms interval; onTick receives the milliseconds left.
		MyCountDownTimer timer = new MyCountDownTimer(3000, 1000) {
			@Override
			public void onFinish() {
				ends[0]++;
			}

			@Override
			public void onTick(long millisUntilFinished) {
				left.add(millisUntilFinished);
			}
		};
		timer.start();
		ShadowLooper.idleMainLooper();
		// Restarted before any time passes: the ticks 3000, 3000, 2000, 1000 show one tick at each
		// start, then one a second from the second start, and onFinish counts only once.
		timer.start();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(3000L, 3000L, 2000L, 1000L), left);
		assertEquals(1, ends[0]);
	}

	@Test
	public void toastsReplaceEachOtherAndSkipEmptyText() {
		// Each toast's view is a TextView, so the text is read from that view.
		ToastTools.showToast("已复制");
		Toast first = ShadowToast.getLatestToast();
		assertEquals("已复制", ((TextView) first.getView()).getText().toString());
		// A second toast, here from a string resource, cancels the first one.
		ToastTools.showToast(R.string.get_valid_button_rerequest);
		assertTrue(shadowOf(first).isCancelled());
		assertEquals("重新获取", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// Empty text shows nothing, so the count stays at the two toasts above.
		ToastTools.showToast("");
		assertEquals(2, ShadowToast.shownToastCount());
		// The picture variant uses an ImageView as the toast's view.
		ToastTools.showToastWithPicture(R.mipmap.ic_done_white);
		assertTrue(ShadowToast.getLatestToast().getView() instanceof ImageView);
	}

	@Test
	public void imagesLoadWithGlideFromTheServerAndLocalFiles() throws IOException {
		// A path that starts with a slash is joined to a fixed host, while a full http url comes
		// back unchanged.
		assertEquals("https://static-files.example/goods/1.png", ImageLoaderTools.getOriginalUrl("/goods/1.png"));
		assertEquals("http://a/b.png", ImageLoaderTools.getOriginalUrl("http://a/b.png"));

		ImageView remote = shown(new ImageView(activity));
		// Right after the call the view holds the placeholder image, and the real picture only
		// arrives once the looper has run.
		ImageLoaderTools.loadOriginalImage(activity, AppDriver.SERVER.baseUrl() + "img/tools-test.png", remote);
		assertEquals(placeholder(), remote.getDrawable().getConstantState());
		waitForPicture(remote);

		File file = new File(activity.getCacheDir(), "picked.png");
		// Writes a real 40x30 PNG into the cache folder, so a local file path is decoded.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		ImageView local = shown(new ImageView(activity));
		// Same check with a custom placeholder; the decoded file ends up in the view as a
		// BitmapDrawable.
		ImageLoaderTools.loadCustomPlaceholderImage(activity, R.mipmap.ic_image_moren, file.getPath(), local, 4);
		assertTrue(waitForPicture(local) instanceof BitmapDrawable);
	}

	private Drawable.ConstantState placeholder() {
		// Drawables are compared by ConstantState because each getDrawable call returns a new
		// object, while drawables from the same resource share one state.
		return activity.getResources().getDrawable(R.mipmap.ic_image_moren).getConstantState();
	}

	private <V extends ImageView> V shown(V view) {
		// A fixed 100x100 size in the visible activity gives the image a size to be loaded at.
		activity.addContentView(view, new FrameLayout.LayoutParams(100, 100));
		return view;
	}

	/** Runs the main looper until Glide has put something other than the placeholder in the view. */
	private Drawable waitForPicture(ImageView view) {
		// At most 30 idles; the assertNotEquals after the loop turns a load that never finishes
		// into a failure.
		for (int i = 0; i < 30 && placeholder().equals(view.getDrawable().getConstantState()); i++) {
			AppDriver.idle();
		}
		assertNotEquals(placeholder(), view.getDrawable().getConstantState());
		return view.getDrawable();
	}

	@Test
	public void clipboardDeviceInfoAndBus() {
		// The label and the text go into the primary clip, and the clip's description keeps the
		// label.
		ClipDataUtil.newClipData(activity, "订单号", "NO123");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("NO123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("订单号", clipboard.getPrimaryClipDescription().getLabel().toString());

		// The battery and storage shadows are set on the application context's services.
		Context app = BaseApplication.genInstance();
		shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 87);
		// 9,000,000,000 free and 64,000,000,000 total bytes on the default volume; the JSON
		// carries both formatted by Formatter.formatFileSize.
		shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
				.setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 9_000_000_000L, 64_000_000_000L);
		// getDeviceInfo returns a JSON string, read back here with Gson.
		DeviceInfo device = new Gson().fromJson(DeviceInfoUtil.getDeviceInfo(), DeviceInfo.class);
		assertEquals("Android", device.getDeviceType());
		assertEquals(Build.MODEL, device.getModelType());
		assertEquals(Build.VERSION.RELEASE, device.getDeviceOsVersion());
		assertEquals("87", device.getElectricQuantity());
		assertEquals(Formatter.formatFileSize(activity, 64_000_000_000L), device.getTotalStorage());
		assertEquals(Formatter.formatFileSize(activity, 9_000_000_000L), device.getAvailableStorage());

		List<RxBusMessage> messages = new ArrayList<>();
		List<String> strings = new ArrayList<>();
		// Subscribers filter by type: only the RxBusMessage subscriber receives what postRxBus
		// sends, and the String subscriber gets nothing.
		Disposable subscriber = RxBus.get().toFlowable(RxBusMessage.class).subscribe(messages::add);
		Disposable other = RxBus.get().toFlowable(String.class).subscribe(strings::add);
		activity.postRxBus(RxBusConstant.LOGIN_SUCCESS, "user");
		// Once both are disposed the second post reaches no one, so one message is kept, with the
		// constant's name as its key and the posted data.
		subscriber.dispose();
		other.dispose();
		activity.postRxBus(RxBusConstant.LOGIN_SUCCESS, null);
		assertEquals(1, messages.size());
		assertEquals("LOGIN_SUCCESS", messages.get(0).getKey());
		assertEquals("user", messages.get(0).getData());
		assertTrue(strings.isEmpty());
	}
}
