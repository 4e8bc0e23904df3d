/*
 * Draws a vertical picker that paints adapter rows itself instead of holding them as children.
 * buildItems fetches views for currentItem plus visibleItems / 2 + 1 rows on each side, and
 * onMeasure takes itemHeight from the tallest row. onDraw translates the canvas to paint each row
 * around a center band. Drags and flings both go through doScroll, which turns a pixel delta into
 * a new currentItem and a leftover scrollingOffset. A Scroller stepped by scrollTask animates
 * flings and the final justify back to offset 0. Listeners hear item changes, scroll start and
 * finish, and taps on rows.
 */
package com.dalrolix.common.widgets.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.dalrolix.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器。
 * 当前项画在正中，上下各画 visibleItems / 2 + 1 项；拖动或甩动后停在最近的一项上。
 * 位置只在 0..count-1 之间，不循环。
 */
public class WheelView extends View {

    /**
     * With wrap_content the view is this many itemHeights tall.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the snap back to the center.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    /**
     * 当前项相对正中的偏移(px)，向下为正，绝对值不超过半个条目高
     */
    private int scrollingOffset = 0;

    /**
     * 条目视图只作为 inflate 的 parent，不加入其中；条目由 onDraw 逐个画出
     */
    private LinearLayout itemsParent;
    private List<View> itemViews = new ArrayList<>();
    /**
     * Adapter position of itemViews[0], that is currentItem - (visibleItems / 2 + 1). It can be
     * negative, in which case the leading entries are null.
     */
    private int firstItem;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Scroller Y at the previous animation step; each step scrolls by the difference, so it is
     * reset to 0 whenever a fling or justify starts from 0.
     */
    private int lastScrollY;
    private float lastTouchedY;
    /**
     * True between the started and finished notifications, so a gesture reports its start only
     * once.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the scroller runs the snap-back instead of a fling; scrollStep uses it to decide
     * whether reaching an edge stops the animation.
     */
    private boolean isJustifying;
    private Paint centerPaint;
    /**
     * 甩动和回正的动画：每帧按 scroller 的位置滚动一次
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollStep();
        }
    };

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * requestLayout leads to onMeasure, which calls buildItems, so rows are fetched again with the
     * new data.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        centerPaint = new Paint();
        centerPaint.setColor(getResources().getColor(R.color.wheel_center_band));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点中的条目相对当前项的行数
                int rows = Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
                // Example: height 500, itemHeight 50, offset 0, tap at y 360 gives (360 - 250) /
                // 50 = 2.2, rounded to 2, so with currentItem 4 the tapped row is 6. A tap outside
                // the item range notifies no one.
                int index = currentItem + rows;
                if (index >= 0 && index < viewAdapter.getItemsCount()) {
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
                // 返回 false，抬起时照常回正
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                isJustifying = false;
                lastScrollY = 0;
                // The fling starts at 0 with bounds of plus and minus Integer.MAX_VALUE / 2, so
                // its distance is not limited here. doScroll clamps to the item range, and
                // scrollStep stops the fling at an edge.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postScrollStep();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The old views came from the previous adapter, so they are dropped instead of being
        // reused by buildItems.
        itemViews.clear();
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 可见条目数，决定 wrap_content 时的高度
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 不在 0..count-1 之间的 index 被忽略
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Stops any fling or justify; a scrollTask already posted then finds the scroller finished
        // and does nothing.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (index != currentItem) {
            changeCurrentItem(index);
        } else {
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /**
     * Listeners receive the old and new index after the rows around the new item have been
     * rebuilt.
     */
    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        buildItems();
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * 为 currentItem 上下各 visibleItems / 2 + 1 项取得条目视图，范围外的位置为 null
     */
    private void buildItems() {
        // Non-null views from the previous build are reused as convertView, taken from the end of
        // this list.
        List<View> recycled = new ArrayList<>();
        for (View view : itemViews) {
            if (view != null) {
                recycled.add(view);
            }
        }
        itemViews.clear();
        if (viewAdapter == null) {
            return;
        }
        // The text adapter needs the current index before getItem, so that the current row gets
        // the large text size.
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            ((AbstractWheelTextAdapter) viewAdapter).currentIndex = currentItem;
        }
        // Example: visibleItems 5 gives half 3, so 7 slots from currentItem - 3 to currentItem +
        // 3. The extra row on each side covers the part uncovered while scrollingOffset is
        // non-zero.
        int half = visibleItems / 2 + 1;
        int count = viewAdapter.getItemsCount();
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            if (i >= 0 && i < count) {
                View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
                itemViews.add(viewAdapter.getItem(i, cached, itemsParent));
            } else {
                itemViews.add(null);
            }
        }
        // Before the first measure, the width or itemHeight is 0, so layout is left to onLayout.
        if (getWidth() > 0 && itemHeight > 0) {
            layoutItems(getWidth());
        }
    }

    private void layoutItems(int width) {
        for (View view : itemViews) {
            if (view != null) {
                // Every row is laid out at the origin; onDraw places each one by translating the
                // canvas.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Rows must exist before their heights can be read.
        buildItems();
        // 条目高取条目布局自身的高度
        itemHeight = 0;
        for (View view : itemViews) {
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The height spec comes from the row's own layout params against an unspecified
                // parent, so a fixed-height row keeps its height and a wrap_content row takes its
                // content height.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height));
                itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
            }
        }
        // Example: itemHeight 40 and visibleItems 5 ask for 200 px, which resolveSize caps under
        // an AT_MOST spec or replaces under an EXACTLY spec.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero itemHeight means the view has not been measured yet or has no rows, so nothing
        // can be placed.
        if (itemHeight == 0) {
            return;
        }
        int center = getHeight() / 2;
        // The band is one itemHeight tall and centered, marking where the current row rests.
        canvas.drawRect(0, center - itemHeight / 2f, getWidth(), center + itemHeight / 2f, centerPaint);
        // top is where itemViews[0] is drawn. Example: height 300, itemHeight 60, offset 10,
        // currentItem 5, firstItem 2 gives 150 - 30 + 10 - 180 = -50, so itemViews[3] (item 5)
        // lands at 130, which is 10 px below the centered position.
        int top = center - itemHeight / 2 + scrollingOffset - (currentItem - firstItem) * itemHeight;
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            if (view != null) {
                canvas.save();
                canvas.translate(0, top + i * itemHeight);
                view.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to scroll, touches get the default View handling.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0 || itemHeight == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A touch during a fling stops the wheel where it is.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are scrolled, and lastTouchedY advances by that amount, so any
                // fraction carries into the next move.
                int delta = (int) (event.getY() - lastTouchedY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    lastTouchedY += delta;
                }
                break;
        }
        // 没有甩动时抬起即回正到最近的条目
        if (!gestureDetector.onTouchEvent(event) && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private void postScrollStep() {
        // Removing the task first keeps only one scrollTask queued when a new animation starts
        // while another is running.
        removeCallbacks(scrollTask);
        postOnAnimation(scrollTask);
    }

    private void scrollStep() {
        // A finished scroller ends the loop with no further post.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollY;
        lastScrollY = y;
        // A delta of 0 skips doScroll, so a frame with no movement neither redraws nor counts as
        // an edge.
        boolean atEdge = delta != 0 && doScroll(delta);
        // A fling that reaches the first or last item stops and snaps back. During a justify the
        // edge flag is ignored and the animation runs until the scroller finishes, after which
        // finishScrolling reports the end.
        if (scroller.isFinished() || (atEdge && !isJustifying)) {
            scroller.forceFinished(true);
            if (isJustifying) {
                finishScrolling();
            } else {
                justify();
            }
        } else {
            postOnAnimation(scrollTask);
        }
    }

    /**
     * 滚动 delta 像素（向下为正）。当前项随之变为离正中最近的一项。
     *
     * @return 是否已到第一项或最后一项的尽头
     */
    private boolean doScroll(int delta) {
        // Example: itemHeight 50 and 10 items give max 450. With currentItem 3, offset 0 and delta
        // -70 (finger moving up), position is 220 and item is (220 + 25) / 50 = 4. The offset
        // becomes 200 - 220 = -20, so row 4 is current and drawn 20 px above center.
        int max = (viewAdapter.getItemsCount() - 1) * itemHeight;
        int position = currentItem * itemHeight - scrollingOffset - delta;
        boolean atEdge = position < 0 || position > max;
        position = Math.max(0, Math.min(position, max));
        // Adding half an item rounds to the nearest row, which keeps the offset within half an
        // itemHeight. The clamp above makes the offset 0 at either end.
        int item = (position + itemHeight / 2) / itemHeight;
        scrollingOffset = item * itemHeight - position;
        if (item != currentItem) {
            changeCurrentItem(item);
        } else {
            invalidate();
        }
        return atEdge;
    }

    private void startScrolling() {
        // Only the first scroll of a gesture notifies listeners.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 把剩余偏移动画滚回 0，使当前项停在正中
     */
    private void justify() {
        // With no offset there is nothing to animate, so the gesture ends at once.
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        isJustifying = true;
        lastScrollY = 0;
        // Scrolls by -scrollingOffset. For example, an offset of -20 scrolls 20 px down over 200
        // ms, which doScroll turns into offset 0.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        postScrollStep();
    }

    private void finishScrolling() {
        isJustifying = false;
        // Finish is reported only after a start, so a tap with no movement reports neither.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
