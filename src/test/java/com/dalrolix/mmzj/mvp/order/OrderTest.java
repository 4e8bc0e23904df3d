/*
 * Opens the order list by its ARouter route, then checks the tab strip, a status page's rows, the
 * detail screen a row opens, and the return to the list. Tab state is read from the resource each
 * tab background was inflated from. Rows are reached through the pager adapter's fragment for a
 * page.
 */
package com.dalrolix.mmzj.mvp.order;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.dalrolix.common.adapter.CommonTabFragmentAdapter;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.ArouterPageUrl;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.adapter.OrderDetailAdapter;
import com.dalrolix.mmzj.mvp.order.view.OrderDetailActivity;
import com.dalrolix.mmzj.mvp.order.view.OrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders: the list opened by its route, a tab per status over the pager, the checked tab's
 * background following the page, rows with the status text and action button, and a row opening
 * the order detail for its status.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/**
	 * Nothing is launched here; ARouter starts the list and driver.current picks it up.
	 */
	private final AppDriver driver = new AppDriver();

	@After
	public void destroyAll() {
		driver.destroyAll();
	}

	@Test
	public void aStatusTabShowsItsRowsAndARowOpensItsDetail() {
		ARouter.getInstance().build(ArouterPageUrl.ORDER_LIST_ACTIVITY).navigation();
		Activity orders = driver.current();
		assertTrue(orders instanceof OrderListActivity);
		ViewPager pager = orders.findViewById(R.id.common_tabs_view_pager);
		// The tab bar's first child is the tab strip, whose children are the tab views; six
		// children means six status pages.
		LinearLayout strip = (LinearLayout) ((XTabLayout) orders.findViewById(R.id.common_tabs_tab_layout)).getChildAt(0);
		assertEquals(6, strip.getChildCount());
		assertChecked(strip, 0);

		driver.tap("待收货");
		// Tapping the fourth tab should move the pager to index 3, the same index the detail later
		// gets as orderStatus.
		assertEquals(3, pager.getCurrentItem());
		assertChecked(strip, 3);
		RecyclerView rows = rowsOf(pager, 3);
		// The RecyclerView's adapter is a LoadMoreRecyclerAdapter wrapper, so the row count is
		// taken from the adapter it wraps.
		assertEquals(10, ((LoadMoreRecyclerAdapter) rows.getAdapter()).getWrappedAdapter().getItemCount());
		View row = rows.getChildAt(0);
		assertEquals("待收货", ((TextView) row.findViewById(R.id.order_list_type)).getText().toString());
		TextView button = row.findViewById(R.id.order_list_bt);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("确认收货", button.getText().toString());

		row.performClick();
		// Idles so the activity started by the row click is created before current() is read.
		AppDriver.idle();
		Activity detail = driver.current();
		assertTrue(detail instanceof OrderDetailActivity);
		assertEquals(3, detail.getIntent().getIntExtra("orderStatus", -1));
		RecyclerView sections = detail.findViewById(R.id.order_detail_recycler);
		assertTrue(sections.getAdapter() instanceof OrderDetailAdapter);
		// The detail screen is expected to hold 5 sections, the first showing the status text.
		assertEquals(5, sections.getAdapter().getItemCount());
		assertEquals("待收货", ((TextView) sections.getChildAt(0).findViewById(R.id.order_detail_status)).getText().toString());
		assertNotNull(AppDriver.find("商品将尽快为您送达，请耐心等待"));

		driver.tap("返回");
		// Tapping 返回 finishes the detail, so the same list instance must be current again.
		assertEquals(orders, driver.current());
		// Paging (not a tab tap) moves the checked background too; 已完成 rows have no button.
		pager.setCurrentItem(5, false);
		AppDriver.idle();
		assertChecked(strip, 5);
		View done = rowsOf(pager, 5).getChildAt(0);
		assertEquals("已完成", ((TextView) done.findViewById(R.id.order_list_type)).getText().toString());
		assertEquals(View.GONE, done.findViewById(R.id.order_list_bt).getVisibility());
	}

	private static void assertChecked(LinearLayout strip, int checked) {
		for (int i = 0; i < strip.getChildCount(); i++) {
			// getCreatedFromResId gives the drawable resource a background was inflated from, so
			// the check compares resource ids rather than drawable objects.
			int background = shadowOf(strip.getChildAt(i).getBackground()).getCreatedFromResId();
			// Exactly one tab, the one at index checked, must have the checked background; the
			// message names the failing tab.
			assertEquals("tab " + i, i == checked ? R.drawable.bg_indicator_check : R.drawable.bg_indicator_uncheck, background);
		}
	}

	private static RecyclerView rowsOf(ViewPager pager, int page) {
		// The test calls this only for pages it has just made current, so that page's fragment has
		// a view to search.
		View root = ((CommonTabFragmentAdapter) pager.getAdapter()).getItem(page).getView();
		return ((RefreshWithLoadMoreView) root.findViewById(R.id.common_list_recycler)).getRecyclerViewList();
	}
}
