/*
 * Shows a list of images in a ViewPager that auto-advances every DELAY_TIME ms on the main thread,
 * with one dot per image below it. setImages and setImageLoader only store state; start() builds
 * every page view up front through the ImageLoader, puts them in a BannerPagerAdapter, jumps to
 * the first real image and starts the timer. With more than one image the pager holds count+2
 * pages, toRealPosition maps each page to its image, and the page-change listener snaps the copies
 * to their real pages so scrolling loops. Touches pause the timer until the finger lifts.
 */
package com.dalrolix.common.widgets.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrolix.common.R;
import com.dalrolix.common.widgets.banner.listener.OnBannerListener;
import com.dalrolix.common.widgets.banner.load.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的 Banner，底部为圆点指示器。
 * 多于一张图时首尾各多一页（最后一张、第一张的副本），停在副本上时无动画跳到对应的真实页，实现循环。
 */
public class Banner extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, used as the postDelayed delay.
     */
    private static final int DELAY_TIME = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    /**
     * Filled only by setImages; pages and dots are rebuilt from it in start().
     */
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Bound to the main looper so the auto-play task touches the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // 还停在第一张的副本上（换页的滚动没有结束）时，先无动画换到真实的第一张
            int current = mViewPager.getCurrentItem();
            // With 3 images the pages are 0..4 and page 4 is the copy of image 0, so it first goes
            // to page 1 and then on to page 2.
            if (current == mImages.size() + 1) {
                current = 1;
                mViewPager.setCurrentItem(current, false);
            }
            mViewPager.setCurrentItem(current + 1);
            // The task reposts itself, so it keeps running until stopAutoPlay removes it.
            mHandler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_banner, this, true);
        mViewPager = findViewById(R.id.banner_view_pager);
        mIndicator = findViewById(R.id.banner_indicator);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots are indexed by image, so a copy page lights the dot of the image it shows.
                updateIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在首尾副本上（或从副本开始拖动）时换到同一张图的真实页
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
                    int count = mImages.size();
                    int current = mViewPager.getCurrentItem();
                    // With 3 images, page 0 (copy of image 2) goes to page 3 and page 4 (copy of
                    // image 0) goes to page 1; jumping without animation keeps the same picture on
                    // screen.
                    if (count > 1 && current == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (count > 1 && current == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        // The list is copied, so later changes to the caller's list have no effect; nothing on
        // screen changes until start() runs.
        mImages.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    /**
     * 按当前图片重建页面和指示器，回到第一张并开始轮播
     */
    public Banner start() {
        // Stops the old timer so it cannot turn pages while they are rebuilt.
        stopAutoPlay();
        int count = mImages.size();
        List<View> pages = new ArrayList<>();
        // More than one image needs count+2 pages for the looping copies; with 0 or 1 image there
        // are exactly count pages.
        for (int i = 0; i < (count > 1 ? count + 2 : count); i++) {
            // The real position is captured so a click on a copy reports that image's index in
            // setImages.
            final int position = toRealPosition(i);
            // mImageLoader must be set before start(), because every page view is made through it.
            ImageView imageView = mImageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBannerClick(position);
                    }
                }
            });
            pages.add(imageView);
        }
        mIndicator.removeAllViews();
        // A single image gets no dots, as there is nothing to page through.
        if (count > 1) {
            int size = getResources().getDimensionPixelSize(R.dimen.banner_indicator_size);
            int margin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_margin);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = margin;
                params.rightMargin = margin;
                mIndicator.addView(dot, params);
            }
        }
        // A new adapter replaces every page from any earlier start().
        mViewPager.setAdapter(new BannerPagerAdapter(pages));
        // Page 1 holds the first real image when copies exist; otherwise page 0 does.
        mViewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        // Marks the first dot directly, since the jump above may not report a page selection.
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.mListener = listener;
    }

    /**
     * 只有一张或没有图片时不轮播
     */
    public void startAutoPlay() {
        // Removing first keeps repeated calls from stacking several timers.
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mImages.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，抬起后重新计时
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        // The event is still passed on, so the pager and page clicks behave as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 页面位置换算成图片位置：多于一张图时第 0 页是最后一张，第 count+1 页是第一张
     */
    private int toRealPosition(int page) {
        int count = mImages.size();
        // For 3 images page 0 maps to (0-1+3)%3=2 and page 4 to 4%3=1... adding count keeps the
        // value non-negative; page 4 gives (4-1+3)%3=0.
        return count > 1 ? (page - 1 + count) % count : page;
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.banner_indicator_selected : R.drawable.banner_indicator_normal);
        }
    }

    /**
     * 每页是一个已经创建好的View
     */
    public static class BannerPagerAdapter extends PagerAdapter {
        private final List<View> mPages;

        public BannerPagerAdapter(List<View> pages) {
            this.mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mPages.get(position);
            // The same prebuilt view is added each time; this works because destroyItem removed it
            // from the container before.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
