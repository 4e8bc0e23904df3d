/*
 * Shows a CustomSelectionDialog over a SettingActivity that AppDriver starts, then moves its
 * WheelView with made-up touch events and the dialog's buttons. Each test must call show() first,
 * because it sets dialog and wheel, which drag() and itemHeight() read. Each confirmed choice
 * reaches the chosen list through the dialog's callback.
 */
package com.dalrolix.common.widgets.wheel;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.dialog.CustomSelectionDialog;
import com.dalrolix.mmzj.AppDriver;
import com.dalrolix.mmzj.mvp.mine.view.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CustomSelectionDialog picking an item on its WheelView. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private static final List<String> ITEMS = Arrays.asList("一个月", "三个月", "六个月", "十二个月");
	private final AppDriver driver = new AppDriver();
	private final List<String> chosen = new ArrayList<>();
	private CustomSelectionDialog dialog;
	private WheelView wheel;

	@After
	public void destroyActivities() {
		// Only controllers.get(0) is torn down: show() starts that one activity, and the dialog
		// goes with it.
		driver.controllers.get(0).pause().stop().destroy();
	}

	private void show() {
		BaseActivity activity = driver.start(new Intent(AppDriver.app(), SettingActivity.class));
		// Because chosen::add is the callback, the size of chosen counts the confirmed picks.
		dialog = new CustomSelectionDialog(activity, activity.getWindow().getDecorView(), chosen::add, ITEMS);
		dialog.show();
		// Idling lets the dialog lay out, so the wheel has the nonzero height that drag() and
		// itemHeight() divide.
		AppDriver.idle();
		wheel = dialog.findViewById(R.id.custom_selection_dialog_wheel);
	}

	/** Drags the wheel by dy pixels, holds still, lets go, and lets it settle. */
	private void drag(float dy) {
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The second move repeats the first position, so the last step before ACTION_UP covers no
		// distance.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, y + dy, 0));
		// Advancing the clock by one second lets the wheel's scroll after release run to its end.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private int itemHeight() {
		// The wheel's height is taken as eight item heights: a 400 px wheel gives 50 px per item.
		return wheel.getHeight() / 8;
	}

	@Test
	public void draggingTheWheelChoosesTheItemThatSureHandsBack() {
		show();
		assertTrue(wheel.getHeight() > 0);
		assertEquals(0, wheel.getCurrentItem());
		List<String> changes = new ArrayList<>();
		wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));

		// With 50 px items this drags 110 px upward, and the test expects the wheel to land on
		// index 2 with exactly one change reported.
		drag(-2.2f * itemHeight());
		assertEquals(2, wheel.getCurrentItem());
		assertEquals(Arrays.asList("0>2"), changes);
		driver.tap("确定");
		assertEquals(Arrays.asList("六个月"), chosen);
		assertFalse(dialog.isShown());
	}

	@Test
	public void theWheelStaysWithinItsItems() {
		show();
		// Index -1 and index 4 (the item count) both lie outside 0..3, and the test expects the
		// wheel to stay on item 0.
		wheel.setCurrentItem(-1);
		wheel.setCurrentItem(ITEMS.size());
		assertEquals(0, wheel.getCurrentItem());
		drag(3f * itemHeight());
		assertEquals(0, wheel.getCurrentItem());

		// Ten items up from index 0 is past the last index, 3, so the wheel is expected to stop
		// there.
		drag(-10f * itemHeight());
		assertEquals(ITEMS.size() - 1, wheel.getCurrentItem());
		wheel.setCurrentItem(1);
		driver.tap("确定");
		assertEquals(Arrays.asList("三个月"), chosen);

		// The same dialog is reopened. Cancel must close it without calling the callback, so
		// chosen keeps its single entry.
		dialog.show();
		AppDriver.idle();
		driver.tap("取消");
		assertFalse(dialog.isShown());
		assertEquals(1, chosen.size());
	}
}
