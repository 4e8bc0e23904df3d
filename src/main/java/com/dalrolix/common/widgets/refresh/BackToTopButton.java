/*
 * Shows or hides this text view as a back-to-top control, based on how far a bound list has
 * scrolled, and scrolls that list back to its start when clicked. setView picks the behaviour by
 * the target's type. For a RecyclerView it sums vertical scroll deltas in totalDy and compares the
 * sum with the screen height read at construction. For a ListView it uses the first visible
 * position instead. resetTotalDy restarts the RecyclerView counter, and after a RecyclerView click
 * an optional ResetTotalDyListener is told so the host can reset its own state.
 */
package com.dalrolix.common.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public class BackToTopButton extends AppCompatTextView {

    /**
     * Running sum of RecyclerView dy values since the last reset, in pixels; it grows when
     * scrolling down and shrinks when scrolling up.
     */
    private int totalDy = 0;

    /**
     * Height of the default display in pixels, read once here; the RecyclerView path shows the
     * button only after more than this many pixels of net downward scroll.
     */
    private int mWindowHeight;

    private ResetTotalDyListener mResetTotalDyListener;

    public BackToTopButton(Context context) {

        this(context, null);
    }

    public BackToTopButton(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public BackToTopButton(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        mWindowHeight = display.getHeight();
    }

    public void setResetTotalDyListener(ResetTotalDyListener mResetTotalDyListener) {

        this.mResetTotalDyListener = mResetTotalDyListener;
    }

    /**
     * recycleView 下拉刷新
     */
    public void resetTotalDy() {

        // Only the RecyclerView path reads totalDy; the ListView path decides visibility from item
        // positions, so resetting has no effect there.
        totalDy = 0;
    }

    public void setView(final View targetView) {

        if (targetView instanceof RecyclerView) {
            // Clears any earlier sum so the newly bound list is counted from zero.
            totalDy = 0;
            ((RecyclerView) targetView)
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView,
                                                         int newState) {

                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                            super.onScrolled(recyclerView, dx, dy);
                            totalDy += dy;
                            // Example: with mWindowHeight 1920, scrolling down 2000px makes the
                            // button visible; scrolling back up 200px drops the sum to 1800 and
                            // hides it again.
                            if (totalDy > mWindowHeight) {
                                setVisibility(View.VISIBLE);
                            }
                            else {
                                setVisibility(View.GONE);
                            }
                        }
                    });
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Reset before the jump so later onScrolled deltas are counted from the top
                    // position.
                    resetTotalDy();
                    ((RecyclerView) targetView).scrollToPosition(0);
                    // The listener runs last, after the list has been moved, and is skipped when
                    // none was set.
                    if (mResetTotalDyListener != null) {
                        mResetTotalDyListener.resetTotalDy();
                    }

                }
            });

        }
        else if (targetView instanceof ListView) {
            ((ListView) targetView).setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                    // Visible once the first visible item is at index 6 or beyond, that is, after
                    // more than six rows have scrolled past; this does not depend on totalDy.
                    if (((ListView) targetView).getFirstVisiblePosition() > 5) {
                        setVisibility(View.VISIBLE);
                    }
                    else {
                        setVisibility(View.GONE);
                    }
                }
            });
            // setSelection(0) jumps straight to the first item without a smooth scroll;
            // setOnScrollListener above replaces any scroll listener the list already had.
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    resetTotalDy();
                    ((ListView) targetView).setSelection(0);

                }
            });
        }
        else if (targetView instanceof ScrollView) {

        }
        else if (targetView instanceof WebView) {

        }
        else {

        }
    }

    /**
     * Callback fired after a RecyclerView back-to-top click has reset the counter and scrolled to
     * position 0.
     */
    public interface ResetTotalDyListener {
        void resetTotalDy();
    }
}
