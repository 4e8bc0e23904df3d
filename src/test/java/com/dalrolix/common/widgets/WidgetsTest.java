/*
 * Builds the app's custom widgets inside a visible SettingActivity and checks how they behave
 * through their views, spans and a recording Canvas. Rows is a plain adapter whose row count each
 * test sets, and page() builds the ResultListVo paging reply that the load-more views read.
 * checkPaging holds the paging rules that RefreshWithLoadMoreView, LoadMoreView and
 * ChildLoadMoreView must each pass in turn. Drawn captures the paints, shapes and shifts a widget
 * draws, so colours, shaders, sizes and lines can be asserted without pixels. Time and scrolling
 * only move when a test idles the looper or scrolls a list.
 */
package com.dalrolix.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrolix.common.network.base.ResultListVo;
import com.dalrolix.common.libs.tools.ImageSpanCenter;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.widgets.banner.Banner;
import com.dalrolix.common.widgets.banner.load.ImageLoader;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.BackToTopButton;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.common.widgets.roundView.RoundLinearLayout;
import com.dalrolix.common.widgets.roundView.RoundTextView;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.ChildLoadMoreView;
import com.dalrolix.mmzj.common.widgets.LoadMoreView;
import com.dalrolix.mmzj.common.widgets.ParentRecyclerAdapter;
import com.dalrolix.mmzj.common.widgets.ParentRefreshView;
import com.dalrolix.mmzj.common.widgets.PriceTextView;
import com.dalrolix.mmzj.common.widgets.RadiusBackgroundSpan;
import com.dalrolix.mmzj.common.widgets.TitleUtils;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Widgets used directly inside an activity of the app: the paged lists' rules, the back-to-top
 * button, Banner, the round views, PriceTextView and the title tag.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * A new visible activity for each test, so added views are measured and laid out.
	 */
	private ActivityController<SettingActivity> host;
	private Context context;

	/** Plain rows of 200 px. */
	static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Tests set this before reporting a page, so the list grows as pages load.
		 */
		int count;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			TextView row = new TextView(parent.getContext());
			// A fixed 200 px row height gives scrolling known distances.
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
			// An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
			return new RecyclerView.ViewHolder(row) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			((TextView) holder.itemView).setText("row " + position);
		}

		@Override
		public int getItemCount() {
			return count;
		}
	}

	/** Keeps what is drawn on it: a rounded rectangle and its paint, the text's paint, a line and a shift down. */
	static class Drawn extends Canvas {
		/**
		 * Only the dy of the last translate is kept.
		 */
		float down;
		RectF badge;
		int badgeColor;
		Shader badgeShader;
		int textColor;
		Shader textShader;
		/**
		 * Start and end points of the last line drawn; null when none was drawn.
		 */
		float[] line;

		@Override
		public void translate(float dx, float dy) {
			down = dy;
		}

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			line = new float[]{startX, startY, stopX, stopY};
		}

		@Override
		public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
			// Copied so that later changes to the rectangle passed in do not alter what was
			// recorded.
			badge = new RectF(rect);
			badgeColor = paint.getColor();
			badgeShader = paint.getShader();
		}

		@Override
		public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
			// Only the paint's state at the moment of the call is kept, not the text.
			textColor = paint.getColor();
			textShader = paint.getShader();
		}
	}

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(SettingActivity.class).setup().visible();
		context = host.get();
	}

	@After
	public void tearDown() {
		host.pause().stop().destroy();
	}

	private <V extends View> V show(V view) {
		// Added over the activity's content at full size, so lists lay out and can scroll.
		host.get().addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	private static ResultListVo page(int current, int pages) {
		// Only the current page and the page count are filled in; whether more pages remain
		// follows from these two numbers.
		ResultListVo.ReusltVoListInfo info = new ResultListVo.ReusltVoListInfo();
		info.setCurrent(current);
		info.setPages(pages);
		ResultListVo vo = new ResultListVo();
		vo.set_page(info);
		return vo;
	}

	/**
	 * The rules the load-more lists share: page 1 first, no second request while one is out, the next
	 * page at the end of the list only while more pages exist, a refresh starting again at page 1 and
	 * an error shown in the empty list's row.
	 */
	private void checkPaging(View view, RecyclerView list, Rows rows, List<Integer> asked, Consumer<Boolean> load,
							 Consumer<ResultListVo> success, Consumer<BaseRequestException> error) {
		// initRefreshView has already asked for page 1, and a refresh while that request is out
		// adds nothing.
		assertEquals(Arrays.asList(1), asked);
		load.accept(true);
		assertEquals(Arrays.asList(1), asked);

		// Ten rows with page 1 of 2: scrolling to the end asks for page 2.
		rows.count = 10;
		success.accept(page(1, 2));
		AppDriver.idle();
		list.scrollBy(0, 100000);
		list.scrollBy(0, 100000);
		assertEquals(Arrays.asList(1, 2), asked);

		// Fifteen rows with page 2 of 2: the end of the list asks for nothing and the no-more row
		// appears.
		rows.count = 15;
		success.accept(page(2, 2));
		AppDriver.idle();
		list.scrollBy(0, 100000);
		AppDriver.idle();
		assertEquals(Arrays.asList(1, 2), asked);
		assertNotNull(AppDriver.find("没有更多了"));

		// A refresh starts again from page 1.
		load.accept(true);
		assertEquals(Arrays.asList(1, 2, 1), asked);
		rows.count = 0;
		// With no rows, the error text appears as the empty list's row, and a later
		// loadInfoList(false) sends no request.
		error.accept(new BaseRequestException("网络不可用"));
		AppDriver.idle();
		assertNotNull(AppDriver.find("网络不可用"));
		load.accept(false);
		assertEquals(Arrays.asList(1, 2, 1), asked);
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Test
	public void loadMoreListsPageWhileMorePagesExistAndShowErrors() {
		Rows rows = new Rows();
		List<Integer> asked = new ArrayList<>();
		RefreshWithLoadMoreView refresh = show(new RefreshWithLoadMoreView(context));
		// Each view gets its own adapter, rows and request log, goes through the same checks and
		// is then removed.
		refresh.initRefreshView(new LoadMoreRecyclerAdapter(context, rows, false), asked::add);
		checkPaging(refresh, refresh.getRecyclerViewList(), rows, asked, refresh::loadInfoList, refresh::setLoadingSuccess, refresh::setLoadingError);

		Rows more = new Rows();
		List<Integer> moreAsked = new ArrayList<>();
		LoadMoreView loadMore = show(new LoadMoreView(context));
		loadMore.initRefreshView(new LoadMoreRecyclerAdapter(context, more, false), moreAsked::add);
		checkPaging(loadMore, loadMore.getRecyclerViewList(), more, moreAsked, loadMore::loadInfoList, loadMore::setLoadingSuccess, loadMore::setLoadingError);

		Rows child = new Rows();
		List<Integer> childAsked = new ArrayList<>();
		ChildLoadMoreView childView = show(new ChildLoadMoreView(context));
		childView.initRefreshView(new LoadMoreRecyclerAdapter(context, child, false), childAsked::add);
		checkPaging(childView, childView.getRecyclerViewList(), child, childAsked, childView::loadInfoList, childView::setLoadingSuccess, childView::setLoadingError);
	}

	@Test
	public void parentRefreshViewOnlyRefreshesAndShowsErrors() {
		List<Integer> asked = new ArrayList<>();
		List<Boolean> kinds = new ArrayList<>();
		ParentRefreshView view = show(new ParentRefreshView(context));
		view.setIRefresh(kinds::add);
		view.initRefreshView(new ParentRecyclerAdapter(context, new Rows()), asked::add);
		// a pull while page 1 is loading sends nothing; the end of the list never asks a page here
		view.loadInfoList(true);
		assertEquals(Arrays.asList(1), asked);

		view.setLoadingError(new BaseRequestException("网络不可用"));
		AppDriver.idle();
		assertNotNull(AppDriver.find("网络不可用"));
		// After the error, loadInfoList(false) sends nothing and loadInfoList(true) asks for page
		// 1 again, so asked grows by one.
		view.loadInfoList(false);
		view.loadInfoList(true);
		assertEquals(Arrays.asList(1, 1), asked);
		assertEquals(Arrays.asList(true, false, true), kinds);
		// Page 1 of 1 with an empty adapter shows the empty-list text.
		view.setLoadingSuccess(page(1, 1));
		AppDriver.idle();
		assertNotNull(AppDriver.find("还没有任何数据呢"));
	}

	@Test
	public void backToTopShowsPastOneScreenAndScrollsBack() {
		Rows rows = new Rows();
		rows.count = 30;
		RefreshWithLoadMoreView view = show(new RefreshWithLoadMoreView(context));
		// 30 rows of 200 px give 6000 px of content to scroll; the page listener does nothing
		// here.
		view.initRefreshView(new LoadMoreRecyclerAdapter(context, rows, false), page -> { }, false);
		AppDriver.idle();
		RecyclerView list = view.getRecyclerViewList();
		BackToTopButton button = view.getBackToTopButton();
		// The screen height in pixels is the distance the button's visibility is checked against.
		int screen = context.getResources().getDisplayMetrics().heightPixels;

		// One screen plus 200 px shows the button; 400 px back, below one screen, hides it; 400 px
		// forward shows it again.
		list.scrollBy(0, screen + 200);
		assertEquals(View.VISIBLE, button.getVisibility());
		list.scrollBy(0, -400);
		assertEquals(View.GONE, button.getVisibility());
		list.scrollBy(0, 400);
		assertEquals(View.VISIBLE, button.getVisibility());

		// The click brings the first row back to the top and hides the button again.
		button.performClick();
		AppDriver.idle();
		assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)));
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void bannerPagesIndicatorAutoPlayAndClicks() {
		List<Object> shown = new ArrayList<>();
		List<ImageView> pages = new ArrayList<>();
		List<Integer> clicked = new ArrayList<>();
		Banner banner = show(new Banner(context));
		// The loader records each path shown and each ImageView it creates, so pages can be
		// clicked later by index.
		banner.setImages(Arrays.asList("a", "b", "c")).setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				shown.add(path);
			}

			@Override
			public ImageView createImageView(Context context) {
				pages.add(new ImageView(context));
				return pages.get(pages.size() - 1);
			}
		}).start();
		banner.setOnBannerListener(clicked::add);
		AppDriver.idle();
		// These ids come from the common module's R, not from the app's R imported above.
		ViewPager pager = banner.findViewById(com.dalrolix.common.R.id.banner_view_pager);
		ViewGroup dots = banner.findViewById(com.dalrolix.common.R.id.banner_indicator);

		// the last and the first picture are repeated before and after the real pages
		assertEquals(Arrays.asList("c", "a", "b", "c", "a"), shown);
		// Because of the copies at both ends, pager item 1 is the first real picture; there are
		// three dots and the first is selected.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, dots.getChildCount());
		assertEquals(0, selectedDot(dots));

		// a finger on the banner holds it; lifting it taps the picture shown and restarts the wait
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// With the finger down, four seconds pass without the page changing.
		idleSeconds(4);
		assertEquals(1, pager.getCurrentItem());
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		AppDriver.idle();
		// Lifting the finger taps position 0, the real first picture, and three seconds later the
		// pager is on item 2 with dot 1 selected.
		assertEquals(Arrays.asList(0), clicked);
		idleSeconds(3);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(1, selectedDot(dots));

		banner.stopAutoPlay();
		// Once stopped, six seconds leave the page where it was.
		idleSeconds(6);
		assertEquals(2, pager.getCurrentItem());
		// after the last picture comes the first picture's copy, then on from the real first page
		banner.startAutoPlay();
		idleSeconds(3);
		// Item 3 is the last real picture; item 4, the first picture's copy, selects dot 0; the
		// next step lands on item 2 with dot 1.
		assertEquals(3, pager.getCurrentItem());
		idleSeconds(3);
		assertEquals(4, pager.getCurrentItem());
		assertEquals(0, selectedDot(dots));
		idleSeconds(3);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(1, selectedDot(dots));

		// Page views 0 and 4 are the copies of c and a, and their clicks report 2 and 0, the real
		// positions.
		pages.get(0).performClick();
		pages.get(4).performClick();
		assertEquals(Arrays.asList(0, 2, 0), clicked);

		// one picture: a single page, no dots and no auto play
		shown.clear();
		// With one picture the adapter holds one page, at item 0, with no copies.
		banner.setImages(Arrays.asList("only")).start();
		idleSeconds(3);
		assertEquals(Arrays.asList("only"), shown);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, dots.getChildCount());
	}

	private static void idleSeconds(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	private static int selectedDot(ViewGroup dots) {
		// -1 when no dot is white; if several were white, the last one would be returned.
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable dot = (GradientDrawable) dots.getChildAt(i).getBackground();
			// The selected dot is the one whose GradientDrawable colour is white.
			if (dot.getColor().getDefaultColor() == Color.WHITE) {
				selected = i;
			}
		}
		return selected;
	}

	@Test
	public void roundViewsTakeColourRadiusAndGradientFromAttributes() {
		// The attributes are built in code, as if they came from a layout file.
		RoundTextView solid = new RoundTextView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.bgColor, "#FF0000").addAttribute(R.attr.radius, "8px").build());
		GradientDrawable background = (GradientDrawable) solid.getBackground();
		assertEquals(Color.RED, background.getColor().getDefaultColor());
		assertEquals(8f, background.getCornerRadius(), 0f);
		// setBgColor changes the same drawable's colour and keeps its radius.
		solid.setBgColor(Color.BLUE);
		assertEquals(Color.BLUE, background.getColor().getDefaultColor());
		assertEquals(8f, background.getCornerRadius(), 0f);

		RoundLinearLayout gradient = new RoundLinearLayout(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.angle, "270").addAttribute(R.attr.startColor, "#FF0000")
				.addAttribute(R.attr.endColor, "#0000FF").addAttribute(R.attr.radius, "4px").build());
		GradientDrawable colours = (GradientDrawable) gradient.getBackground();
		// An angle of 270 maps to TOP_BOTTOM, with the start and end colours in that order.
		assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, colours.getOrientation());
		assertArrayEquals(new int[]{Color.RED, Color.BLUE}, colours.getColors());
		assertEquals(4f, colours.getCornerRadius(), 0f);
	}

	@Test
	public void priceTextViewSizesSymbolPriceAndTail() {
		PriceTextView price = new PriceTextView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.ptvSymbolSize, "11px").addAttribute(R.attr.ptvPriceSize, "30px")
				.addAttribute(R.attr.ptvTailSize, "12px").build());
		// 1999.00 shows with no decimals; the yen sign gets the 11 px symbol size, while the
		// view's own text size is the 30 px price size.
		price.setShowPrice(new BigDecimal("1999.00"));
		assertEquals("¥1999", price.getText().toString());
		assertEquals(30f, price.getTextSize(), 0f);
		assertEquals(11, sizeAt(price, 0));

		price.setShowPriceWithTail(new BigDecimal("12.5"), "/月");
		assertEquals("¥12.50/月", price.getText().toString());
		// In the text ¥12.50 plus tail, index 7 is the tail's last character, at 12 px; index 2,
		// inside the price, has no size span.
		assertEquals(12, sizeAt(price, 7));
		assertEquals(-1, sizeAt(price, 2));

		// An empty string gives empty text.
		price.setShowPrice("");
		assertEquals("", price.getText().toString());

		// the line price is struck through across its middle
		PriceTextView linePrice = new PriceTextView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.ptvIsShowDelete, "true").build());
		linePrice.setShowPrice("2999");
		// Laid out 100 by 40, the strike line runs from x 0 to x 100 at y 20, half the height.
		linePrice.layout(0, 0, 100, 40);
		Drawn canvas = new Drawn();
		linePrice.draw(canvas);
		assertArrayEquals(new float[]{0, 20, 100, 20}, canvas.line, 0f);
		price.layout(0, 0, 100, 40);
		canvas.line = null;
		price.draw(canvas);
		// Without the delete attribute no line is drawn.
		assertNull(canvas.line);
	}

	private static int sizeAt(TextView view, int index) {
		// Looks only at spans covering the one character at index; -1 when there are none.
		AbsoluteSizeSpan[] spans = ((Spanned) view.getText()).getSpans(index, index + 1, AbsoluteSizeSpan.class);
		return spans.length == 0 ? -1 : spans[0].getSize();
	}

	@Test
	public void imageSpanOnTheBaselineStandsOnIt() {
		Paint paint = new Paint();
		paint.setTextSize(40);
		Paint.FontMetricsInt font = paint.getFontMetricsInt();
		ColorDrawable image = new ColorDrawable(Color.RED);
		image.setBounds(0, 0, 20, 20);
		Drawn canvas = new Drawn();
		int baseline = 100;
		// Around baseline 100 with text size 40, ALIGN_BASELINE moves the 20 px image down by 100
		// - 20 = 80, so its bottom sits on the baseline.
		new ImageSpanCenter(image, ImageSpan.ALIGN_BASELINE).draw(canvas, "图", 0, 1, 0, baseline + font.ascent, baseline, baseline + font.descent, paint);
		assertEquals(baseline - 20, canvas.down, 0);
	}

	@Test
	public void titleTagIsARoundedBadgeBeforeTheTitle() {
		TextView title = new TextView(context);
		// The tag, a space and the title make up the text; the three tag characters carry the
		// badge span and a 12 dp size span.
		TitleUtils.titleTipUtils(context, title, "99新", "手机", TitleUtils.SCENE_TYPE_GOODS_DETAIL);
		Spanned text = (Spanned) title.getText();
		assertEquals("99新 手机", text.toString());
		RadiusBackgroundSpan badge = text.getSpans(0, 3, RadiusBackgroundSpan.class)[0];
		assertEquals(3, text.getSpanEnd(badge));
		assertEquals(dp(12), text.getSpans(0, 3, AbsoluteSizeSpan.class)[0].getSize());

		// the badge is the tag's width plus radius and padding on both sides, red behind white text
		Paint paint = new Paint();
		paint.setTextSize(dp(12));
		int width = badge.getSize(paint, text, 0, 3, null);
		// The width is the tag's measured width plus 4 × dp(2), truncated to an int.
		assertEquals((int) (paint.measureText("99新") + 4 * dp(2)), width);
		Drawn canvas = new Drawn();
		// Drawn at x 10 between top 0 and bottom 100 with the baseline at 60; the recorded
		// rectangle has the width getSize returned.
		badge.draw(canvas, text, 0, 3, 10, 0, 60, 100, paint);
		assertEquals(width, canvas.badge.width(), 0f);
		assertEquals(Color.parseColor("#EB1226"), canvas.badgeColor);
		assertEquals(Color.WHITE, canvas.textColor);

		// list items: a gradient badge, the shader dropped again for the text
		TitleUtils.titleTipUtils(context, title, "99新", "手机", TitleUtils.SCENE_TYPE_GOODS_ITEM);
		text = (Spanned) title.getText();
		// The list-item scene uses a 10 dp tag size instead of 12 dp.
		assertEquals(dp(10), text.getSpans(0, 3, AbsoluteSizeSpan.class)[0].getSize());
		badge = text.getSpans(0, 3, RadiusBackgroundSpan.class)[0];
		badge.getSize(paint, text, 0, 3, null);
		badge.draw(canvas, text, 0, 3, 10, 0, 60, 100, paint);
		assertNotNull(canvas.badgeShader);
		// A null textShader shows that the badge's gradient was not left on the paint for the
		// text.
		assertNull(canvas.textShader);
		assertEquals(Color.WHITE, canvas.textColor);
	}

	private int dp(int dp) {
		// Converts dp to pixels, rounded to the nearest whole pixel: 10 dp at density 1.33 gives
		// 13.3 + 0.5 = 13.8, truncated to 13.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
