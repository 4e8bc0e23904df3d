/*
 * Drives the app through AppDriver to check where each link leads. Links to web pages are checked
 * by assertWebPage, which inspects the H5Activity on top and then backs out of it, so the next
 * link starts from the same screen. Links inside text are fired by clickLink on their
 * ClickableSpan. Home entries are reached through the main screen's banner pager and icons. Where
 * a started intent names no app class, the test reads it straight from the application shadow.
 */
package com.dalrolix.mmzj.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.network.resultBean.LinkBean;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.ArouterPageUrl;
import com.dalrolix.mmzj.ArouterParams;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.activity.H5Activity;
import com.dalrolix.mmzj.mvp.goods.view.GoodsDetailActivity;
import com.dalrolix.mmzj.mvp.goods.view.GoodsListActivity;
import com.dalrolix.mmzj.mvp.main.view.MainActivity;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's links: the agreement and privacy links of the consent dialog, the login page
 * and the settings rows open the web page; home entries follow their jumpForm.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkHelperTest {
	private AppDriver driver = new AppDriver();

	@After
	public void destroyAll() {
		driver.destroyAll();
	}

	@Test
	public void consentDialogLinksOpenTheAgreementAndThePrivacyPolicy() {
		driver = AppDriver.launch();
		// The latest dialog after launch is the consent dialog, and its message text carries the
		// link spans.
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_message);

		clickLink(message, "《平台注册协议》");
		assertWebPage(LinkHelper.REGISTER_URL, "平台注册协议");
		clickLink(message, "《隐私政策》");
		assertWebPage(LinkHelper.PRIVACY_URL, "隐私政策");
	}

	@Test
	public void loginPageLinksOpenTheAgreementAndThePrivacyPolicy() {
		// Nothing is launched here: the login route is navigated to directly, and current() starts
		// it in this field's driver.
		ARouter.getInstance().build(ArouterPageUrl.LOGIN_ACTIVITY).navigation();
		TextView hint = driver.current().findViewById(R.id.login_policy_hint);

		clickLink(hint, "《平台注册协议》");
		assertWebPage(LinkHelper.REGISTER_URL, "平台注册协议");
		// The link text on the login page differs from the title the web page shows, which the
		// next line checks.
		clickLink(hint, "《隐私协议》");
		assertWebPage(LinkHelper.PRIVACY_URL, "隐私政策");
	}

	@Test
	public void settingsRowsOpenTheAgreementAndThePrivacyPolicy() {
		driver = AppDriver.launch();
		// Tapping through the consent dialog first leaves the main screen's views to the taps that
		// follow.
		driver.tap("同意并继续");
		driver.tap("我的");
		driver.tap("设置");
		assertTrue(driver.current() instanceof SettingActivity);

		driver.tap("平台注册协议");
		assertWebPage(LinkHelper.REGISTER_URL, "平台注册协议");
		driver.tap("隐私政策");
		assertWebPage(LinkHelper.PRIVACY_URL, "隐私政策");
	}

	@Test
	public void homeEntriesFollowTheirJumpForm() {
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		Activity main = driver.current();

		// jumpForm 1: the second banner, goods g101
		tapBanner(main, 1);
		Activity detail = driver.current();
		assertTrue(detail instanceof GoodsDetailActivity);
		assertEquals("g101", detail.getIntent().getStringExtra(ArouterParams.GOODS_ID));
		// back() finishes the top activity and checks that main is on top again, so each entry is
		// tapped from the main screen.
		back(main);

		// jumpForm 2: the icon of zone 1004
		driver.tap("办公学习");
		Activity list = driver.current();
		assertTrue(list instanceof GoodsListActivity);
		assertEquals("1004", list.getIntent().getStringExtra("id"));
		assertEquals("办公学习", list.getIntent().getStringExtra("title"));
		back(main);

		// jumpForm 3: the third banner, the stand-in's web page
		tapBanner(main, 2);
		assertWebPage(AppDriver.SERVER.baseUrl() + "page/rent-guide.html", "租赁指南");

		// jumpForm 4: the order icon opens the mini program page in Alipay
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(AppDriver.app().getPackageManager()).installPackage(alipay);
		// The icon is clicked directly instead of through tap(), because tap() calls follow(),
		// which drains every started intent and starts only the app's own, so this ACTION_VIEW
		// intent would be lost.
		View icon = AppDriver.find("我的订单");
		while (!icon.isClickable()) {
			icon = (View) icon.getParent();
		}
		icon.performClick();
		AppDriver.idle();
		Intent mini = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mini.getAction());
		// The data string is passed as the assertion message, so a failure shows the whole link.
		assertTrue(mini.getDataString(), mini.getDataString().contains("&page=pages/order/list&"));
	}

	@Test
	public void anUnknownOrMissingJumpFormDoesNothing() {
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		// "9" stands for an unknown jumpForm and null for a missing one. Each is given a goods id
		// and a url, so only the jumpForm decides whether anything opens.
		for (String jumpForm : new String[]{"9", null}) {
			LinkBean entry = new LinkBean();
			entry.setJumpForm(jumpForm);
			entry.setLinked("g101");
			entry.setJumpUrl(AppDriver.SERVER.baseUrl() + "page/rent-guide.html");
			LinkHelper.toIntent(entry);
			AppDriver.idle();
			// A null next intent shows that this entry started no activity at all.
			assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
		}
		assertTrue(driver.current() instanceof MainActivity);
		// Besides starting nothing, neither entry may show a toast.
		assertNull(ShadowToast.getLatestToast());
	}

	/** Clicks the link that covers exactly the given text, as a tap on it does. */
	private static void clickLink(TextView view, String linkText) {
		Spanned text = (Spanned) view.getText();
		// indexOf finds the first occurrence of the text. The checks that follow require exactly
		// one span over that range, starting and ending on its bounds, so a span that is wider or
		// doubled fails.
		int start = text.toString().indexOf(linkText);
		ClickableSpan[] links = text.getSpans(start, start + linkText.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		assertEquals(start, text.getSpanStart(links[0]));
		assertEquals(start + linkText.length(), text.getSpanEnd(links[0]));
		// The span's handler is called directly, in place of a touch on the text.
		links[0].onClick(view);
		AppDriver.idle();
	}

	/** The web page on top shows the title and has the url; back closes it. */
	private void assertWebPage(String url, String title) {
		Activity page = driver.current();
		assertTrue(String.valueOf(page), page instanceof H5Activity);
		assertEquals(url, page.getIntent().getStringExtra(ArouterParams.H5_URL));
		assertEquals(title, ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
		driver.tap("返回");
		// The page counts as destroyed only because tap() ran follow(), which destroys the
		// activity once it has finished.
		assertTrue(page.isDestroyed());
	}

	/** Shows the banner picture of the entry at the position and taps it. */
	private void tapBanner(Activity main, int position) {
		ViewPager pager = main.findViewById(R.id.banner_view_pager);
		// The entry at a position is shown at pager item position + 1, so entry 1 is item 2.
		// Passing false jumps there without a smooth scroll.
		pager.setCurrentItem(position + 1, false);
		AppDriver.idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Only the child whose left edge equals the pager's scroll offset is the one on
			// screen, so only that page is clicked.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		AppDriver.idle();
	}

	private void back(Activity expected) {
		// The activity is finished directly, and current() then carries out the finish and resumes
		// the one below.
		driver.current().finish();
		assertEquals(expected, driver.current());
	}
}
