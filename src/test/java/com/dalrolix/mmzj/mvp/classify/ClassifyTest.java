/*
 * Drives the categories tab through AppDriver: setUp launches the app, accepts the consent, opens
 * 分类 and waits for the 星野 tab, so every test starts on page 0 of the subcategory ViewPager2 under
 * 手机. The helpers all read the current page: currentList finds that page's goods RecyclerView,
 * goodsShown counts the goods in the adapter wrapped by the load-more adapter, and awaitGoods
 * waits for a count. pull sends a fake finger drag to move between pages by pulling past a list's
 * end.
 */
package com.dalrolix.mmzj.mvp.classify;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.LoadMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The categories tab with the stand-in's category tree: 手机 (全部, 青岚, 远山, 星野), 平板 (全部, 青岚, 远山), 电脑.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassifyTest {
	private AppDriver driver;
	private ViewPager2 pager;

	@Before
	public void openCategories() {
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		driver.tap("分类");
		pager = driver.current().findViewById(R.id.main_classify_new_viewpager2);
		// 星野 is the last 手机 subcategory, so seeing it means the tab row has loaded; the second
		// test taps it as page 3.
		AppDriver.idleUntil(() -> AppDriver.find("星野") != null);
	}

	@After
	public void tearDown() {
		driver.destroyAll();
	}

	@Test
	public void topTabAndLeftItemSwitchGoods() {
		assertNotNull(AppDriver.find("平板"));
		assertNotNull(AppDriver.find("电脑"));
		// 全部 of 手机: 12 goods; the first page of 10 until the list is scrolled to its end
		assertEquals(0, pager.getCurrentItem());
		awaitGoods(10);
		// Idling once more after the first page has arrived shows that the count stays at 10 until
		// the list is scrolled.
		AppDriver.idle();
		assertEquals(10, goodsShown());
		assertNotNull(AppDriver.find("青岚 X9 Pro 5G 手机"));
		RecyclerView list = currentList();
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		awaitGoods(12);

		driver.tap("远山");
		// The subcategory tabs are 全部, 青岚, 远山 and 星野, so 远山 is page 2.
		assertEquals(2, pager.getCurrentItem());
		awaitGoods(4);
		assertNotNull(AppDriver.find("远山 M20 Ultra 手机"));

		driver.tap("平板");
		// 平板 has no 星野 tab, and switching the top tab takes the pager back to page 0.
		assertNull(AppDriver.find("星野"));
		assertEquals(0, pager.getCurrentItem());
		awaitGoods(6);
		assertNotNull(AppDriver.find("青岚 Pad 11 平板"));
	}

	@Test
	public void pullPastListEndsMovesPages() {
		driver.tap("星野");
		assertEquals(3, pager.getCurrentItem());
		awaitGoods(3);

		// pulled down at the top: the page before (远山, 4 goods)
		pull(currentList(), 200);
		assertEquals(2, pager.getCurrentItem());
		awaitGoods(4);
		int checked = driver.current().getResources().getColor(R.color.red_text_color);
		assertEquals(checked, ((TextView) AppDriver.find("远山")).getCurrentTextColor());

		// pulled up at the bottom: the next page, and no further past the last one
		RecyclerView list = currentList();
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		AppDriver.idle();
		pull(list, -200);
		assertEquals(3, pager.getCurrentItem());
		awaitGoods(3);
		assertNotNull(AppDriver.find("星野 S3 5G 手机"));
		list = currentList();
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		AppDriver.idle();
		pull(list, -200);
		assertEquals(3, pager.getCurrentItem());
	}

	private RecyclerView currentList() {
		// ViewPager2 keeps its pages in a RecyclerView, its first child; findViewByPosition gives
		// null for a page that is not laid out, so callers idle first.
		RecyclerView pages = (RecyclerView) pager.getChildAt(0);
		View page = pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
		return ((LoadMoreView) page.findViewById(R.id.main_classify_new_refresh_right)).getRecyclerViewList();
	}

	private void awaitGoods(int count) {
		AppDriver.idleUntil(() -> goodsShown() == count);
		assertEquals(count, goodsShown());
	}

	private int goodsShown() {
		// The wrapped adapter holds the goods alone, so the footer row is not counted.
		return ((LoadMoreRecyclerAdapter) currentList().getAdapter()).getWrappedAdapter().getItemCount();
	}

	/** A finger dragging the list by dy in a few moves and letting go, as the overscroll decor sees it. */
	private static void pull(RecyclerView list, float dy) {
		// All events share one down time t; the moves come 20 ms apart and the up comes at t + 80.
		long t = SystemClock.uptimeMillis();
		float y = 300;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 3; i++) {
			// Each move starts at the last y and batches one sample dy/3 further on: with dy =
			// 200, y goes 300, 366.7, 433.3, 500, so a positive dy pulls down and a negative one
			// pulls up.
			MotionEvent move = MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, y, 0);
			y += dy / 3;
			move.addBatch(t + 20 * i + 10, 100, y, 1, 1, 0);
			list.dispatchTouchEvent(move);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, y, 0));
		AppDriver.idle();
	}
}
