/*
 * Opens H5Activity through its ARouter route with a title and, optionally, a url. Through
 * AppDriver it then checks the title on screen, the url the WebView's shadow last loaded, and the
 * teardown that back triggers.
 */
package com.dalrolix.mmzj.common.activity;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.ArouterPageUrl;
import com.dalrolix.mmzj.ArouterParams;
import com.dalrolix.mmzj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page: opened by its route, it shows its title, loads its url and is torn down on back. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {
	private final AppDriver driver = new AppDriver();

	@After
	public void destroyAll() {
		driver.destroyAll();
	}

	@Test
	public void showsItsTitleLoadsItsUrlAndBackClosesIt() {
		String url = AppDriver.SERVER.baseUrl() + "page/rent-guide.html";
		ARouter.getInstance().build(ArouterPageUrl.H5_ACTIVITY)
				.withString(ArouterParams.H5_URL, url)
				.withString(ArouterParams.H5_TITLE, "租赁指南")
				.navigation();
		// current() runs follow(), which starts the activity that the navigation queued.
		H5Activity page = (H5Activity) driver.current();
		WebView webView = page.findViewById(R.id.h5_web_view);

		assertNotNull(AppDriver.find("租赁指南"));
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());

		driver.tap("返回");
		// Null means the page finished and follow() destroyed it, leaving no activity, since the
		// test started nothing else.
		assertNull(driver.current());
		assertTrue(shadowOf(webView).wasDestroyCalled());
	}

	@Test
	public void withoutUrlItLoadsNothing() {
		ARouter.getInstance().build(ArouterPageUrl.H5_ACTIVITY)
				.withString(ArouterParams.H5_TITLE, "隐私政策")
				.navigation();
		H5Activity page = (H5Activity) driver.current();

		assertNotNull(AppDriver.find("隐私政策"));
		// With no url extra given, a null last-loaded url shows that loadUrl was never called.
		assertNull(shadowOf((WebView) page.findViewById(R.id.h5_web_view)).getLastLoadedUrl());
	}
}
