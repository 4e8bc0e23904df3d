/*
 * Three tests of the goods detail screen. The first reaches it by tapping a goods row in the
 * categories tab and checks the banner, price, title, chosen spec and the web pictures behind each
 * tab. The second opens the route with an unknown goods id and checks the toast and the empty
 * list. The third calls GoodsDetailPresenter directly, with its model swapped by reflection for
 * one that returns a fixed reply, and checks how the pictures are sorted onto the bean by
 * storageType.
 */
package com.dalrolix.mmzj.mvp.goods;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.goods.model.GoodsModelHandler;
import com.dalrolix.mmzj.mvp.goods.presenter.GoodsDetailPresenter;
import com.dalrolix.mmzj.mvp.goods.view.GoodsDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail, opened from a goods row of the categories tab, with the stand-in's goods g101.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsDetailTest {
	private AppDriver driver;

	@After
	public void tearDown() {
		driver.destroyAll();
	}

	@Test
	public void tapOnCategoryRowShowsGoodsDetail() {
		driver = AppDriver.launch();
		driver.tap("同意并继续");
		driver.tap("分类");
		AppDriver.idleUntil(() -> AppDriver.find("青岚 X9 Pro 5G 手机") != null);
		driver.tap("青岚 X9 Pro 5G 手机");
		GoodsDetailActivity detail = (GoodsDetailActivity) driver.current();
		// The indicator exists only once the detail reply has been drawn, so the wait is on it
		// rather than on the activity.
		AppDriver.idleUntil(() -> detail.findViewById(R.id.goods_detail_banner_indicator) != null);

		// banner of the three type-2 pictures, price 199/30 a day, line price, title behind its tag
		TextView indicator = detail.findViewById(R.id.goods_detail_banner_indicator);
		assertEquals("1/3", indicator.getText().toString());
		ViewPager banner = detail.findViewById(R.id.goods_detail_banner_viewpage);
		// Banner pages count from 0, so page 2 is the third picture; the indicator follows the
		// page change and reads 3/3.
		banner.setCurrentItem(2);
		assertEquals("3/3", indicator.getText().toString());
		// 199 / 30 = 6.633…, which is shown with two decimals as 6.63.
		assertNotNull(AppDriver.find("¥6.63/天"));
		assertNotNull(AppDriver.find("¥239.00/月"));
		assertNotNull(AppDriver.find("全新 青岚 X9 Pro 5G 手机"));
		assertNotNull(AppDriver.find("请选择12GB+256GB;曜石黑;12期;"));
		assertNotNull(AppDriver.find("全国包邮（顺丰）"));

		// the web part: each tab shows its picture (storage types 3, 4, 5)
		RecyclerView list = detail.findViewById(R.id.goods_detail_recycler);
		// Position 3 is the web item; the WebView exists only once that row is bound.
		list.scrollToPosition(3);
		AppDriver.idle();
		WebView web = detail.findViewById(R.id.goods_detail_item_webview);
		// Each tab loads HTML data into the same WebView, so the last loaded data holds the
		// picture of the tab shown.
		assertTrue(shownImage(web).contains("/img/g101-detail.png"));
		driver.tap("租赁说明");
		assertTrue(shownImage(web).contains("/img/lease-manual.png"));
		driver.tap("常见问题");
		assertTrue(shownImage(web).contains("/img/common-issue.png"));
		driver.tap("商品详情");
		assertTrue(shownImage(web).contains("/img/g101-detail.png"));
	}

	@Test
	public void unknownGoodsShowsServerMessage() {
		driver = new AppDriver();
		ARouter.getInstance().build("/goods/GoodsDetailActivity").withString("goodsId", "g999").navigation(AppDriver.app());
		RecyclerView list = driver.current().findViewById(R.id.goods_detail_recycler);
		// The reply arrives asynchronously, so the test waits for the toast before checking.
		AppDriver.idleUntil(() -> AppDriver.toast() != null);

		assertEquals("商品不存在", AppDriver.toast());
		// On a failed reply no rows are added to the list.
		assertEquals(0, list.getAdapter().getItemCount());
	}

	@Test
	public void presenterSortsPicturesByStorageType() {
		driver = new AppDriver();
		ARouter.getInstance().build("/goods/GoodsDetailActivity").withString("goodsId", "g101").navigation(AppDriver.app());
		GoodsDetailActivity view = (GoodsDetailActivity) driver.current();
		// Gson accepts the single-quoted JSON. There are seven pictures: type 2 twice, type 3
		// twice, types 4 and 5 once, and one of type 7.
		String json = "{'code':'200','success':true,'data':{'defaultGoodsSkus':{'monthlyPrice':300},'picList':["
				+ "{'pic':'b2','storageType':2},{'pic':'d1','storageType':3},{'pic':'b1','storageType':2},"
				+ "{'pic':'m','storageType':4},{'pic':'x','storageType':7},{'pic':'d2','storageType':3},{'pic':'c','storageType':5}]}}";
		ResultVo<RGoodsDetailBean> reply = new Gson().fromJson(json, new TypeToken<ResultVo<RGoodsDetailBean>>() {
		}.getType());
		GoodsDetailPresenter presenter = new GoodsDetailPresenter();
		presenter.attachView(view);
		// The model is swapped after attachView, so getGoodsDetailInfo reads this Flowable of the
		// fixed reply.
		ReflectionHelpers.setField(presenter, "mModel", new GoodsModelHandler() {
			@Override
			public Flowable<ResultVo<RGoodsDetailBean>> getGoodsDetailInfo(String goodsId) {
				return Flowable.just(reply);
			}
		});

		presenter.getGoodsDetailInfo("any");
		// The assertions read the bean held by the reply right after the call, so they depend on
		// the presenter writing its results into that same bean.
		RGoodsDetailBean info = reply.getData();
		// banners keep the server's order, a repeated type keeps the last, other types are dropped
		assertEquals(Arrays.asList("b2", "b1"), info.getBannerImgs());
		assertEquals("d2", info.getGoodDetailImg());
		assertEquals("m", info.getLeaseManualImg());
		assertEquals("c", info.getCommonIssueImag());
		// A monthlyPrice of 300 gives 300 / 30 = 10 a day.
		assertEquals("10", info.getShowPrice());
	}

	private static String shownImage(WebView web) {
		// Robolectric's WebView shadow records the last loadData call, whose data is the HTML
		// string.
		return shadowOf(web).getLastLoadData().data;
	}
}
