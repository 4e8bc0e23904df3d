/*
 * Opens GoodsListActivity by its route with a zone id and a title, then checks paging: the first
 * reply fills 10 goods under the title. Scrolling to the footer loads the second page, which
 * brings the total to 13, and the footer then shows the end text.
 */
package com.dalrolix.mmzj.mvp.goods;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.goods.view.GoodsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The goods list screen, opened by its route with the stand-in's zone 1001 (13 goods: pages of 10 and 3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsListTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own driver.
	 */
	private final AppDriver driver = new AppDriver();

	@After
	public void tearDown() {
		driver.destroyAll();
	}

	@Test
	public void zoneGoodsArePagedToTheEnd() {
		ARouter.getInstance().build("/goods/GoodsListActivity").withString("id", "1001").withString("title", "热门推荐")
				.navigation(AppDriver.app());
		GoodsListActivity screen = (GoodsListActivity) driver.current();
		RefreshWithLoadMoreView refresh = screen.findViewById(R.id.common_list_recycler);
		RecyclerView list = refresh.getRecyclerViewList();
		LoadMoreRecyclerAdapter adapter = (LoadMoreRecyclerAdapter) list.getAdapter();
		// The wrapped adapter holds the goods alone; the outer adapter also counts the footer, so
		// its count is never 0.
		AppDriver.idleUntil(() -> adapter.getWrappedAdapter().getItemCount() > 0);

		assertNotNull(AppDriver.find("热门推荐"));
		assertNotNull(AppDriver.find("全新 青岚 X9 Pro 5G 手机"));
		assertEquals(10, adapter.getWrappedAdapter().getItemCount());

		// scrolling to the footer loads page 2, the last one
		list.scrollToPosition(adapter.getItemCount() - 1);
		// Scrolling to the outer adapter's last position reaches the footer, which asks for the
		// next page.
		AppDriver.idleUntil(() -> adapter.getWrappedAdapter().getItemCount() > 10);
		assertEquals(13, adapter.getWrappedAdapter().getItemCount());
		// The second scroll brings the last goods and the footer into view, so find can see their
		// texts.
		list.scrollToPosition(adapter.getItemCount() - 1);
		AppDriver.idle();
		assertNotNull(AppDriver.find("全新 星野 Air 13 笔记本电脑"));
		assertNotNull(AppDriver.find("没有更多了"));
	}
}
