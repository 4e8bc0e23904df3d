/*
 * Shows the goods images in a ViewPager with a text counter such as "1/5". Each bind builds one
 * ImageView per URL, installs a new pager adapter over them, and replaces the page listener so the
 * counter follows the selected page.
 */
package com.dalrolix.mmzj.mvp.goods.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.goods.adapter.GoodsDetailBannerAdapter;

import java.util.List;

public class GoodsDetailBannerHolder extends RecyclerView.ViewHolder {
    private ViewPager mBanner;
    private TextView mBannerIndicator;

    private Context mContext;

    public GoodsDetailBannerHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mBanner = itemView.findViewById(R.id.goods_detail_banner_viewpage);
        mBannerIndicator = itemView.findViewById(R.id.goods_detail_banner_indicator);
    }

    public void setData(List<String> bannerImgs) {
        initBanner(bannerImgs);
    }


    /**
     * The counter always starts at "1/size" because a new adapter is installed on every bind.
     */
    private void initBanner(List<String> urls) {
        List<View> views = getImageList(urls);
        int size = 0;
        // A null or empty URL list gives size 0, so the counter reads "1/0" over an empty pager.
        if (CollectionUtil.isCollectionEmpty(urls)) {
            size = 0;
        } else {
            size = urls.size();
        }
        mBannerIndicator.setText((1) + "/" + size);
        mBanner.setAdapter(new GoodsDetailBannerAdapter(views));

        // The listener captures this copy of size. That is why any listener from an earlier bind
        // is removed first.
        final int finalSize = size;
        // The listener of an earlier bind would keep the old size.
        mBanner.clearOnPageChangeListeners();
        mBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so selecting the third of five pages (position 2)
                // shows "3/5".
                mBannerIndicator.setText((position + 1) + "/" + finalSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it returns one center-cropped
     * ImageView per URL, in list order, each built with the holder's context and filled by
     * ImageLoaderTools.
     */
    private List<View> getImageList(List<String> urls) {
        List<View> imageViews = Lists.newArrayList();
        if (!CollectionUtil.isCollectionEmpty(urls)) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = urls.get(i);
                ImageLoaderTools.loadOriginalImage(mContext, url, imageView, -1);
                imageViews.add(imageView);
            }
        }
        return imageViews;
    }
}
