package com.dalrolix.common.network;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.mvp.login.view.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A request whose token the server does not accept clears the user and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	private AppDriver driver = new AppDriver();

	@After
	public void destroyAll() {
		driver.destroyAll();
	}

	@Test
	public void aTokenTheServerNoLongerKnowsOpensLoginWithTheUserCleared() {
		// the stand-in forgets its tokens when it restarts, as a server whose session expired
		logOutWithToken("Bearer forgotten", -1);
	}

	@Test
	public void anHttp401AnswerDoesTheSame() {
		logOutWithToken("Bearer any", 401);
	}

	/** Logs out from the mine tab with this token stored, the server answering with this HTTP status (-1: its own). */
	private void logOutWithToken(String token, int httpStatus) {
		LoginHelper.saveToken(AppDriver.app(), token);
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		driver.tap("我的");
		AppDriver.SERVER.failNext(httpStatus);
		driver.tap("退出登录");
		driver.tap("确认");
		AppDriver.idleUntil(() -> !LoginHelper.isLoginBefore(AppDriver.app()));
		assertTrue(driver.current() instanceof LoginActivity);
		assertEquals("登录已失效，请重新登录", AppDriver.toast());
		assertFalse(LoginHelper.isLoginBefore(AppDriver.app()));
	}
}
