/*
 * Drives the home page carousel. setData turns the entries into a list of image URLs for the
 * Banner, and a click on page n opens the link of entry n through LinkHelper. The constructor
 * registers pause and resume listeners on the hosting fragment, so auto-play stops and restarts
 * with the fragment.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.common.widgets.banner.Banner;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.utlis.BannerImageLoader;
import com.dalrolix.mmzj.helper.LinkHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeMainBannerHolder extends RecyclerView.ViewHolder {

    private BaseFragment mBaseFragment;
    private Banner mBanner;

    public HomeMainBannerHolder(View itemView, BaseFragment mBaseFragment) {
        super(itemView);
        this.mBaseFragment = mBaseFragment;
        this.mBanner = itemView.findViewById(R.id.item_home_main_banner_banner);

        initOnPauseListener();
        initOnResumeListener();
    }

    public void setData(List<RHomeMainBean.Info> mList) {
        // URLs are added in list order, which keeps banner positions aligned with the mList
        // indexes used by the click handler.
        List<String> images = new ArrayList<>();
        for (RHomeMainBean.Info info : mList){
            images.add(info.getImgUrl());
        }

        mBanner.setImages(images)
                .setImageLoader(new BannerImageLoader())
                .start();
        // The offscreen limit covers every page plus one. For example, 3 images give a limit of 4,
        // and an empty list counts as 1 image, giving 2.
        int imageCount = CollectionUtil.isCollectionEmpty(images) ? 1 : images.size();
        mBanner.setOffscreenPageLimit(imageCount + 1);

        mBanner.setOnBannerListener(position -> {
           LinkHelper.toIntent(mList.get(position));
        });
    }

    private void initOnPauseListener() {
        // A null fragment skips registration, so auto-play is then not tied to the fragment's
        // pause and resume.
        if (mBaseFragment != null) {
            mBaseFragment.setOnPauseListener(new BaseFragment.OnMyPauseListener() {
                @Override
                public void onMyPause() {
                    if (mBanner != null) {
                        mBanner.stopAutoPlay();
                    }
                }
            });
        }
    }

    private void initOnResumeListener() {
        if (mBaseFragment != null) {
            mBaseFragment.setOnMyResumeListener(new BaseFragment.OnMyResumeListener() {
                @Override
                public void onMyResume() {
                    if (mBanner != null) {
                        mBanner.startAutoPlay();
                    }
                }
            });
        }
    }
}
