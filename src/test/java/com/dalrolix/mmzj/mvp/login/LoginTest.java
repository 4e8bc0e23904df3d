/*
 * Login tests against AppDriver.SERVER. The first goes from the mine tab to a logged-in name and a
 * saved token. The others open LoginActivity directly and check a wrong code, the checks made
 * before anything is sent, and the get-code button during its countdown and after a failed send.
 * setUp and tearDown clear BaseApplication.mTimeDowmMap so that no countdown carries over between
 * tests. open and sendCode start a screen with a phone typed in and read back the code the server
 * issued.
 */
package com.dalrolix.mmzj.mvp.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.login.view.LoginActivity;
import com.dalrolix.mmzj.mvp.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login against the shop server's stand-in: the job from the mine tab, then the login screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppDriver driver = new AppDriver();

	@Before
	public void setUp() {
		// a countdown saved by another test's login screen would keep the button off
		BaseApplication.mTimeDowmMap = null;
	}

	/** Closes the screens, which stops their countdown threads, and drops the countdown they saved. */
	@After
	public void tearDown() {
		driver.destroyAll();
		BaseApplication.mTimeDowmMap = null;
	}

	@Test
	public void loggingInWithTheIssuedCodeShowsTheLoggedInMineTab() {
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		driver.tap("我的");
		driver.tap("注册/登录");
		assertTrue(driver.current() instanceof LoginActivity);

		driver.logIn("13800000001");
		Activity main = driver.current();
		assertTrue(main instanceof MainActivity);
		assertEquals("已登录", ((TextView) main.findViewById(R.id.mine_mine_name)).getText().toString());
		// The token is saved with a "Bearer " prefix.
		assertTrue(LoginHelper.getToken(AppDriver.app()).startsWith("Bearer "));
	}

	@Test
	public void aWrongCodeKeepsTheUserLoggedOutWithTheServersMessage() {
		Activity login = open("13800000002");
		String code = sendCode("13800000002");
		// The typed code always differs from the issued one: 111111 if the server issued 000000,
		// otherwise 000000.
		AppDriver.type("请输入验证码", code.equals("000000") ? "111111" : "000000");
		driver.tap("勾选协议");
		driver.tap("登录");
		AppDriver.idleUntil(() -> "验证码错误或已过期".equals(AppDriver.toast()));
		assertEquals("验证码错误或已过期", AppDriver.toast());
		// A failed login leaves the same login screen in front.
		assertEquals(login, driver.current());
		assertFalse(LoginHelper.isLoginBefore(AppDriver.app()));
	}

	@Test
	public void nothingIsSentForABadPhoneAnUntickedAgreementOrAnEmptyField() {
		open("12345678901");
		driver.tap("获取验证码");
		assertEquals("请输入正确的手机号", AppDriver.toast());
		// The server has no code for the number, so nothing was sent.
		assertNull(AppDriver.SERVER.lastCode("12345678901"));

		open("13800000003");
		String code = sendCode("13800000003");
		AppDriver.type("请输入验证码", code);
		// The agreement box is left unticked here, so login is refused before the code is checked.
		driver.tap("登录");
		assertEquals("请先勾选协议", AppDriver.toast());
		// the stand-in drops a code once it has been used
		assertEquals(code, AppDriver.SERVER.lastCode("13800000003"));
		assertFalse(LoginHelper.isLoginBefore(AppDriver.app()));

		// Each check starts a fresh screen: here the phone is empty, and in the next one the phone
		// is filled in but no code is typed.
		open("");
		driver.tap("勾选协议");
		driver.tap("登录");
		assertEquals("请输入手机号", AppDriver.toast());
		open("13800000003");
		driver.tap("勾选协议");
		driver.tap("登录");
		assertEquals("请输入验证码", AppDriver.toast());
	}

	@Test
	public void theGetCodeButtonIsOffWhileCountingDownAndOnAgainAfterAFailedSend() {
		TextView first = open("13800000004").findViewById(R.id.login_get_code);
		driver.tap("获取验证码");
		// The text ends in "s" once the countdown has started.
		AppDriver.idleUntil(() -> first.getText().toString().endsWith("s"));
		assertFalse(first.isEnabled());
		// The countdown shows 50 to 59 seconds here.
		assertTrue(first.getText().toString().matches("5\\ds"));

		// The server answers the next request with status 500.
		AppDriver.SERVER.failNext(500);
		Activity login = open("13800000004");
		TextView button = login.findViewById(R.id.login_get_code);
		button.performClick();
		// The button is off as soon as it is clicked, before any reply, and is on again once the
		// failure is handled.
		assertFalse(button.isEnabled());
		AppDriver.idleUntil(button::isEnabled);
		assertTrue(button.isEnabled());
		// the number can be corrected
		assertTrue(login.findViewById(R.id.login_edit_phone).isEnabled());
		// The toast for this failure is the app's exception_json_error string.
		assertEquals(AppDriver.app().getString(R.string.exception_json_error), AppDriver.toast());
		assertEquals("获取验证码", button.getText().toString());
	}

	/** A new login screen with the phone typed in. */
	private Activity open(String phone) {
		// Each call starts a new LoginActivity through the driver, which then becomes current.
		Activity login = driver.start(new Intent(AppDriver.app(), LoginActivity.class));
		AppDriver.type("请输入手机号", phone);
		return login;
	}

	/** Taps 获取验证码 and returns the code the stand-in issued. */
	private String sendCode(String phone) {
		driver.tap("获取验证码");
		// The server's reply comes back asynchronously, so this waits until it has recorded a code
		// for the phone.
		AppDriver.idleUntil(() -> AppDriver.SERVER.lastCode(phone) != null);
		return AppDriver.SERVER.lastCode(phone);
	}
}
