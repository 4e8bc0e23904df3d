/*
 * Launches the app, accepts the first-run prompt and opens the mine tab, then checks logout, a
 * failed logout, the order shortcuts and the customer-service call. Every test begins with
 * openMineTab, which replaces the driver so the @After teardown closes what that test launched.
 * Tests that inspect a started intent read it from Robolectric's shadow application instead of
 * letting the activity run.
 */
package com.dalrolix.mmzj.mvp.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.main.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout and the mine tab, from the launcher against the shop server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * Starts as an unlaunched driver so destroyAll has an object to call before openMineTab
	 * assigns the launched one.
	 */
	private AppDriver driver = new AppDriver();

	@After
	public void destroyAll() {
		driver.destroyAll();
	}

	@Test
	public void logoutAsksFirstThenRestartsMainLoggedOut() {
		openMineTab();
		driver.tap("注册/登录");
		driver.logIn("13800000011");
		MainActivity main = (MainActivity) driver.current();
		assertEquals("已登录", name(main));

		driver.tap("退出登录");
		assertNotNull(AppDriver.find("确定退出登录？"));
		driver.tap("确认");
		// Idles until isLoginBefore turns false rather than asserting straight after the tap,
		// since the clearing may land after the tap returns.
		AppDriver.idleUntil(() -> !LoginHelper.isLoginBefore(AppDriver.app()));
		assertFalse(LoginHelper.isLoginBefore(AppDriver.app()));
		MainActivity restarted = (MainActivity) driver.current();
		assertNotSame(main, restarted);
		// Masking with both flags ignores any other flags on the restart intent, so the check
		// passes only when NEW_TASK and CLEAR_TASK are both set.
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(flags, restarted.getIntent().getFlags() & flags);
		driver.tap("我的");
		assertEquals("注册/登录", name(restarted));
	}

	@Test
	public void aFailedLogoutKeepsTheUser() {
		// The token is saved before launch so the app starts logged in; the same string must still
		// be stored after the failure.
		LoginHelper.saveToken(AppDriver.app(), "Bearer kept");
		openMineTab();
		// Arms the server so its next API request, expected here to be the logout, answers HTTP
		// 500.
		AppDriver.SERVER.failNext(500);
		driver.tap("退出登录");
		driver.tap("确认");
		// The failed logout is expected to surface as this string resource in a toast, with the
		// token and MainActivity left in place.
		String message = AppDriver.app().getString(R.string.exception_json_error);
		AppDriver.idleUntil(() -> message.equals(AppDriver.toast()));
		assertEquals(message, AppDriver.toast());
		assertEquals("Bearer kept", LoginHelper.getToken(AppDriver.app()));
		assertTrue(driver.current() instanceof MainActivity);
	}

	@Test
	public void ordersOpenTheMiniProgramWhenAlipayIsInstalledOrAskForIt() {
		openMineTab();
		// Alipay is not installed yet, so the first press should only show the install toast.
		press("全部订单 >");
		assertEquals("请安装支付宝", AppDriver.toast());

		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		// Registering a PackageInfo with that package name through the shadow package manager
		// makes the app see Alipay as installed.
		shadowOf(AppDriver.app().getPackageManager()).installPackage(alipay);
		press("待冻结");
		Intent link = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/indexnew/indexnew&query=",
				link.getDataString());
	}

	@Test
	public void customerServiceOffersTheCall() {
		openMineTab();
		driver.tap("客服");
		press("呼叫 400-000-0000");
		Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	private void openMineTab() {
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		driver.tap("我的");
	}

	/** Taps like AppDriver.tap but leaves the started activities to be looked at. */
	private static void press(String text) {
		View view = AppDriver.find(text);
		// Climbs from the label to its first clickable ancestor, because the text view may not
		// carry the click listener itself.
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppDriver.idle();
	}

	private static String name(MainActivity main) {
		return ((TextView) main.findViewById(R.id.mine_mine_name)).getText().toString();
	}
}
