package com.dalrolix.mmzj.mvp.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.CustomerServiceHelper;
import com.dalrolix.mmzj.mvp.goods.view.GoodsListActivity;
import com.dalrolix.mmzj.mvp.marketing.view.HomeGoodsListFragment;
import com.dalrolix.mmzj.mvp.marketing.view.HomeMainFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab and its goods tabs: the home page as MainActivity shows it after the consent, with
 * the data of the shop server's stand-in (stubs/server/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMainTest {
	private AppDriver driver;
	private HomeMainFragment home;
	/** The home page's outer list. */
	private RecyclerView list;
	/** The goods pages the app asked for ("zone page"), read from its request log (Api logs each request line). */
	private final List<String> pages = new CopyOnWriteArrayList<>();
	private final Logger requestLog = Logger.getLogger(OkHttpClient.class.getName());
	private final Handler pageRequests = new Handler() {
		@Override
		public void publish(LogRecord record) {
			Matcher m = Pattern.compile("^--> GET .*/zone/goods/(\\d+)/(\\d+)/10$").matcher(record.getMessage());
			if (m.find()) {
				pages.add(m.group(2) + " " + m.group(1));
			}
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@Before
	public void setUp() {
		requestLog.addHandler(pageRequests);
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeMainFragment) {
				home = (HomeMainFragment) f;
			}
		}
		list = home.getView().findViewById(R.id.refresh_with_more_recycler_view);
		AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > 1);
	}

	@After
	public void tearDown() {
		requestLog.removeHandler(pageRequests);
		AppDriver.SERVER.failNext(-1);
		driver.destroyAll();
	}

	@Test
	public void homeShowsTheSectionsOfTheServerAndAnEntryOpensItsLink() {
		// banner, icons, waist resources, advert, two recommendation blocks, tabs, goods feed
		assertEquals(8, list.getAdapter().getItemCount());
		assertEquals(3, ((ViewGroup) row(0).findViewById(R.id.banner_indicator)).getChildCount());
		assertEquals(Arrays.asList("热门推荐", "新品上市", "超值优选", "办公学习", "我的订单"), texts(row(1)));
		assertTrue(row(2).findViewById(R.id.item_home_wait_resources_bottom_right).isShown());
		assertTrue(row(3).findViewById(R.id.item_home_main_advert_image).isShown());
		List<String> recom = texts(row(4));
		assertEquals(Arrays.asList("热门推荐", "大家都在租"), recom.subList(0, 2));
		assertTrue(recom.contains("青岚 X9 Pro 5G 手机"));
		assertEquals("超值优选", texts(row(5)).get(0));
		assertEquals(Arrays.asList("热门推荐", "大家都在租", "新品上市", "抢先体验", "超值优选", "月租更低"), texts(row(6)));
		assertTrue(row(6).findViewById(R.id.home_main_tab_line).isShown());
		// the feed shows the first tab's zone (1001: thirteen goods), the first page of ten
		feed();
		assertEquals("1001", zone());
		assertEquals(10, goodsAdapter().getWrappedAdapter().getItemCount());

		list.scrollToPosition(0);
		AppDriver.idle();
		driver.tap("新品上市");
		Activity zone = driver.current();
		assertTrue(zone instanceof GoodsListActivity);
		assertEquals("1002", ((GoodsListActivity) zone).id);
	}

	@Test
	public void pullingDownReloadsTheHomePage() {
		feed();
		driver.tap("新品上市");
		assertEquals("1002", zone());
		list.scrollToPosition(0);
		AppDriver.idle();

		// a sideways swipe ending in a cancel, as when a parent takes it over, leaves the next pull a pull
		PtrFrameLayout ptr = home.getView().findViewById(R.id.refresh_with_more_ptr_layout);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 300, 12, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_CANCEL, 300, 12, 0));
		pull(ptr);
		// the reloaded page starts again at the first tab
		feed();
		assertEquals(0, pager().getCurrentItem());
		assertEquals("1001", zone());
	}

	@Test
	public void customerServiceIconOffersToCallTheServicePhone() {
		home.getView().findViewById(R.id.marketing_home_kf).performClick();
		AppDriver.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AppDriver.find("呼叫 " + CustomerServiceHelper.SERVICE_PHONE).performClick();
		Intent dial = shadowOf(AppDriver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + CustomerServiceHelper.SERVICE_PHONE, dial.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void goodsTabPagesByTenAndAShortPageEndsLoading() {
		// a finger pushes the home page up: the outer list scrolls until the goods tabs reach the top,
		// then the goods list scrolls, and its end asks for page 2 (the last three goods of zone 1001)
		for (int i = 0; i < 20 && !pages.contains("1001 2"); i++) {
			drag(list, -200);
		}
		assertFalse(list.canScrollVertically(1));
		AppDriver.idle();
		assertEquals(13, goodsAdapter().getWrappedAdapter().getItemCount());
		assertEquals("没有更多了", footer(toEnd(goodsList())));

		driver.tap("新品上市");
		// the sticky tab bar marks the tab checked, and the pager shows its zone's goods
		RecyclerView tabs = home.getView().findViewById(R.id.common_tabs_tab_recycle);
		assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.home_main_tab_line).getVisibility());
		assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.home_main_tab_line).getVisibility());
		assertEquals("1002", zone());
		assertTrue(texts(goods().getView()).contains("全新 青岚 X9 Pro 5G 手机"));
		// zone 1002 holds nine goods: one short page, nothing more to load
		assertEquals(9, goodsAdapter().getWrappedAdapter().getItemCount());
		assertEquals("没有更多了", footer(toEnd(goodsList())));
		// a short page is the last one asked for
		assertTrue(pages.contains("1001 2"));
		assertFalse(pages.contains("1001 3"));
		assertFalse(pages.contains("1002 2"));
	}

	@Test
	public void aServerErrorShowsTheErrorRowOrKeepsTheLoadedPage() {
		feed();
		AppDriver.SERVER.failNext(500);
		assertEquals("没有更多了", footer(toEnd(goodsList())));
		assertEquals(10, goodsAdapter().getWrappedAdapter().getItemCount());

		// the first page of the next tab fails: its list shows the error row
		AppDriver.SERVER.failNext(500);
		driver.tap("新品上市");
		assertEquals("1002", zone());
		assertEquals(0, goodsAdapter().getWrappedAdapter().getItemCount());
		assertEquals("服务器异常，请稍后重试", ((TextView) goods().getView().findViewById(R.id.error_show_text)).getText().toString());
	}

	/** The outer list's row at the position, scrolled into view. */
	private View row(int position) {
		list.scrollToPosition(position);
		AppDriver.idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Scrolls the outer list to its last row, the goods feed, and lets its first page arrive. */
	private void feed() {
		row(list.getAdapter().getItemCount() - 1);
		AppDriver.idleUntil(() -> goodsAdapter().getWrappedAdapter().getItemCount() > 0);
	}

	private ViewPager2 pager() {
		return home.getView().findViewById(R.id.home_main_feed_viewpage);
	}

	/** The goods list on the pager's current page. */
	private HomeGoodsListFragment goods() {
		RecyclerView pages = (RecyclerView) pager().getChildAt(0);
		View page = ((ViewGroup) pages.findViewHolderForAdapterPosition(pager().getCurrentItem()).itemView).getChildAt(0);
		for (Fragment f : home.getChildFragmentManager().getFragments()) {
			if (f.getView() == page) {
				return (HomeGoodsListFragment) f;
			}
		}
		throw new AssertionError("no goods list on the current page");
	}

	/** The zone whose goods the current page lists. */
	private String zone() {
		return goods().getArguments().getString(goods().getID());
	}

	private RecyclerView goodsList() {
		return goods().getView().findViewById(R.id.more_recycler_view);
	}

	private LoadMoreRecyclerAdapter goodsAdapter() {
		return (LoadMoreRecyclerAdapter) goodsList().getAdapter();
	}

	/** Scrolls the goods list to its end and lets the app react. */
	private static RecyclerView toEnd(RecyclerView goods) {
		goods.scrollBy(0, 100000);
		AppDriver.idle();
		return goods;
	}

	/** The text of the goods list's footer row. */
	private static String footer(RecyclerView goods) {
		return ((TextView) goods.findViewById(R.id.load_more_footer_text)).getText().toString();
	}

	/**
	 * A finger pulling the list down by 300dp and letting go. The pull header animates by reposting
	 * itself at once, which AppDriver.idle() would run forever on a clock that stands still, so the
	 * clock runs on frame by frame (a second at least) until the refresh has ended, the header has
	 * closed and nothing is left to run.
	 */
	private static void pull(PtrFrameLayout ptr) {
		float x = ptr.getWidth() / 2f;
		float dp = ptr.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 10; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 30 * dp, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + 300 * dp, 0));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int frame = 0; frame < 1000 && (frame < 60 || ptr.isRefreshing() || ptr.getContentView().getTop() != 0 || !looper.isIdle()); frame++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			for (int i = 0; i < 50 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** A finger dragging over the view by dy dp, slowly enough not to fling. */
	private static void drag(View view, int dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View root = view.getRootView();
		float dp = view.getResources().getDisplayMetrics().density;
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f - dy * dp / 2;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * dy * dp / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy * dp, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy * dp, 0));
		AppDriver.idle();
	}

	/** The texts shown in the view, in layout order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}

