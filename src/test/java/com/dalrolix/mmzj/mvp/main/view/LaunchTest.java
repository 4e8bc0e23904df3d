/*
 * Launch tests through AppDriver.launch, starting from LauncherActivity. Accepting the consent
 * opens MainActivity and saves the flags that make a second launch skip the consent; declining
 * leaves no activity. The last test switches the main tabs, opens the login screen from the
 * floating image and checks that it takes two back presses to leave.
 */
package com.dalrolix.mmzj.mvp.main.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrolix.common.Constants;
import com.dalrolix.common.LoginHelper;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first launch and the main screen, through the app as it starts from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void agreeingToTheConsentOpensMainAndLaterLaunchesSkipIt() {
		AppDriver driver = AppDriver.launch();
		assertTrue(driver.current() instanceof LauncherActivity);
		assertNotNull(AppDriver.find("平台注册协议与隐私政策"));

		driver.tap("同意并继续");
		assertTrue(driver.current() instanceof MainActivity);
		assertTrue(LoginHelper.getIsSignPrivacyPolicy());
		assertFalse(LoginHelper.getIsFirst(AppDriver.app()));

		// The second launch sees the flags saved by the first, so it goes straight to
		// MainActivity.
		AppDriver again = AppDriver.launch();
		assertTrue(again.current() instanceof MainActivity);
		assertNull(AppDriver.find("同意并继续"));
	}

	@Test
	public void decliningTheConsentClosesTheApp() {
		AppDriver driver = AppDriver.launch();
		driver.tap("不同意");
		// No activity is left after declining.
		assertNull(driver.current());
		assertFalse(LoginHelper.getIsSignPrivacyPolicy());
	}

	@Test
	public void tabsSwitchPagesFloatingImageOpensLoginAndBackTwiceLeaves() {
		AppDriver driver = AppDriver.launch();
		driver.tap("同意并继续");
		Activity main = driver.current();
		ViewPager pager = main.findViewById(R.id.fragment_pager);

		driver.tap("分类");
		assertEquals(MainActivity.TAB_CLASSIFY, pager.getCurrentItem());
		driver.tap("我的");
		assertEquals(MainActivity.TAB_MINE, pager.getCurrentItem());
		driver.tap("首页");
		assertEquals(MainActivity.TAB_HOME, pager.getCurrentItem());

		main.findViewById(R.id.main_activity_discount).performClick();
		assertTrue(driver.current() instanceof LoginActivity);
		// Finishing the login screen brings main back to the front.
		driver.current().finish();
		assertEquals(main, driver.current());

		// Resetting the time of the last back press makes the first press show the toast; the
		// second press follows at once and finishes main.
		Constants.mTimeMill = 0;
		pressBack(main);
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出租机商城！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	private static void pressBack(Activity activity) {
		// A key down and a key up are both sent, as for a real key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
