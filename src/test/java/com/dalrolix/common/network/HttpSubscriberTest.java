package com.dalrolix.common.network;

import android.app.Application;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.exception.DataErrorException;
import com.dalrolix.common.network.exception.NetworkErrorException;
import com.dalrolix.common.network.exception.ServerErrorException;
import com.dalrolix.common.network.exception.TokenInvalidException;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.stubs.ShopServer;

import io.reactivex.Flowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HttpSubscriber's mapping of replies and failures, on real requests of the app (ApiWrapper's
 * Retrofit client) to the shop server's stand-in, which fails the next request on demand.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpSubscriberTest {
	private static final ShopServer SERVER = AppDriver.SERVER;

	/** Keeps what the subscriber hands on. */
	private static class Outcome<T> extends HttpSubscriber<T> {
		ResultVo<T> result;
		BaseRequestException error;

		Outcome(boolean needLogin) {
			super(needLogin);
		}

		@Override
		public void success(ResultVo<T> success) {
			result = success;
		}

		@Override
		public void error(BaseRequestException e) {
			error = e;
		}
	}

	/** Sends the request and lets its reply arrive. */
	private static <T> Outcome<T> send(Flowable<ResultVo<T>> request, boolean needLogin) {
		Outcome<T> outcome = request.subscribeWith(new Outcome<>(needLogin));
		AppDriver.idleUntil(() -> outcome.result != null || outcome.error != null);
		return outcome;
	}

	@Test
	public void failedTransportsBecomeNetworkOrServerErrors() {
		ApiWrapper api = new ApiWrapper();
		SERVER.failNext(400);
		BaseRequestException e = send(api.getHomeMainData(), false).error;
		assertTrue(e instanceof NetworkErrorException);
		assertEquals("网络连接异常，请检查网络", e.getMessage());

		SERVER.failNext(0);
		assertTrue(send(api.getHomeMainData(), false).error instanceof NetworkErrorException);

		SERVER.failNext(500);
		e = send(api.getHomeMainData(), false).error;
		assertTrue(e instanceof ServerErrorException);
		assertEquals("服务器异常，请稍后重试", e.getMessage());

		assertEquals("200", send(api.getHomeMainData(), false).result.getCode());
	}

	@Test
	public void aReplyThatIsNotASuccessBecomesADataError() {
		// a code other than 200: the server knows no such goods
		BaseRequestException e = send(new ApiWrapper().getGoodsDetailInfo("g999"), true).error;
		assertTrue(e instanceof DataErrorException);
		assertEquals("404", e.getmCode());
		assertEquals("商品不存在", e.getMessage());

		// code 200 with success false, which the stand-in never answers: handed on with its data
		ResultVo<String> reply = new ResultVo<>();
		reply.setCode("200");
		reply.setMessage("库存不足");
		reply.setData("g101");
		Outcome<String> outcome = new Outcome<>(true);
		outcome.onNext(reply);
		assertNull(outcome.result);
		assertEquals("200", outcome.error.getmCode());
		assertEquals("库存不足", outcome.error.getMessage());
		assertEquals("g101", ((DataErrorException<?>) outcome.error).getData());
	}

	@Test
	public void anInvalidTokenIsOnlyAnErrorForACallerThatHandlesIt() {
		// (a caller that needs login sends the user to the login screen: SessionTest)
		Application app = AppDriver.app();
		ApiWrapper api = new ApiWrapper();
		LoginHelper.saveToken(app, "Bearer stale");

		// HTTP 401, on the home load, which handles it itself
		SERVER.failNext(401);
		BaseRequestException e = send(api.getHomeMainData(), false).error;
		assertTrue(e instanceof TokenInvalidException);
		assertEquals("401", e.getmCode());
		assertEquals("登录已失效，请重新登录", e.getMessage());

		// code 401 in the reply: the server does not know the token
		assertTrue(send(api.loginOut(), false).error instanceof TokenInvalidException);

		assertNull(AppDriver.toast());
		assertTrue(LoginHelper.isLoginBefore(app));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
