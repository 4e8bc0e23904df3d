/*
 * Exercises DownLoadUtil.downLoad from a SettingActivity that AppDriver starts. Without a network
 * it only shows a toast. Otherwise a CustomTipDialog asks first, and its positive button opens a
 * CommonDownloadDialog that fetches the file from AppDriver.SERVER into Constants.getTempURI() and
 * passes it to the callback. Each test starts one activity through ask(), and destroyActivities
 * destroys it afterwards. The download runs on its own thread, so results are checked only after
 * repeated idles.
 */
package com.dalrolix.common.libs.tools.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalrolix.common.Constants;
import com.dalrolix.common.R;
import com.dalrolix.common.dialog.CustomTipDialog;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DownLoadUtil.downLoad asks, downloads the url into the temp folder and hands the file over. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * The same url in every test; the expected bytes are fetched from it again for the comparison.
	 */
	private static final String URL = AppDriver.SERVER.baseUrl() + "img/update.png";
	private final AppDriver driver = new AppDriver();
	/**
	 * Files handed to the download callback; an empty list means the callback never ran.
	 */
	private final List<File> files = new ArrayList<>();
	/**
	 * Where the download should land: the temp folder, under the url's file name.
	 */
	private final File target = new File(Constants.getTempURI(), "update.png");

	@After
	public void destroyActivities() {
		// Only the first controller is destroyed, and each test starts exactly one activity
		// through ask.
		driver.controllers.get(0).pause().stop().destroy();
	}

	private Activity ask() {
		Activity activity = driver.start(new Intent(AppDriver.app(), SettingActivity.class));
		// files::add is the callback that receives the finished file.
		DownLoadUtil.downLoad(activity, URL, files::add);
		AppDriver.idle();
		return activity;
	}

	/** Lets the download's thread and its replies to the main thread run until the end. */
	private void waitForDownload() {
		// Ten rounds with no condition to stop on; a download that needs more fails the assertions
		// that follow.
		for (int i = 0; i < 10; i++) {
			AppDriver.idle();
		}
	}

	@Test
	public void withoutNetworkOnlyAToastShows() {
		ConnectivityManager manager = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected Wi-Fi network: downLoad shows the network-error toast and no dialog.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		ask();
		assertEquals("网络连接异常，请检查网络", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void askThenDownloadsIntoTheTempFolderWithProgress() throws Exception {
		ask();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomTipDialog);
		// Cancelling the question closes it without starting a download.
		driver.tap("取消");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Asked again on the same activity; the positive button starts the download and opens the
		// progress dialog.
		DownLoadUtil.downLoad(driver.current(), URL, files::add);
		AppDriver.idle();
		driver.tap("下载");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof CommonDownloadDialog);
		waitForDownload();
		assertEquals(target, files.get(0));
		// The served bytes are fetched separately with a plain OkHttp call and compared byte for
		// byte with the saved file.
		byte[] served = new OkHttpClient().newCall(new Request.Builder().url(URL).build()).execute().body().bytes();
		assertArrayEquals(served, Files.readAllBytes(target.toPath()));
		// At the end the progress bar reads 100 and the dialog has closed.
		assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void cancellingStopsTheDownloadAndLeavesNoFile() {
		ask();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_tip_dialog_positive).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Back, both down and up, leaves the progress dialog open; only its cancel button closes
		// it.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(progress.isShowing());
		progress.findViewById(R.id.update_cancel_button).performClick();
		assertFalse(progress.isShowing());
		// The idles give the download thread time to end; the callback must not run, no file may
		// exist and no toast appears.
		waitForDownload();
		assertTrue(files.isEmpty());
		assertFalse(target.exists());
		assertNull(ShadowToast.getLatestToast());
	}
}
