/*
 * Lays out the home page in one RecyclerView built from a single RHomeMainBean, in this order: a
 * banner row; optional icon, waist-resource and notice-bar rows; one row per recommended goods
 * item; then a tab row and a feed row. The count helpers decide which sections appear.
 * getItemViewType walks their running totals to map a position to a section, and onBindViewHolder
 * subtracts the same totals to index into the recommend list. setResultBean must be called before
 * any row is shown; until then getItemCount reports zero.
 */
package com.dalrolix.mmzj.mvp.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainAdvertHolder;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainBannerHolder;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainFeedHolder;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainIconHolder;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainRecomHolder;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainTabsHolder;
import com.dalrolix.mmzj.mvp.marketing.holder.HomeMainWaistResourseHolder;
import com.dalrolix.mmzj.mvp.marketing.view.HomeMainFragment;

import java.util.List;

public class HomeMainAdapter extends RecyclerView.Adapter {
    private HomeMainFragment mHomeMainFragment;
    private Context mContext;
    /**
     * View type ids, declared in the same top-to-bottom order as the sections in the list.
     */
    private static final int BANNER = 0;
    private static final int ICON = 1;
    private static final int WAIST_RESOURCES = 2;//腰部资源
    private static final int ADVERT = 3;//广告
    private static final int RECOM = 4;
    private static final int TABS = 5;
    private static final int FEED = 6;
    private RHomeMainBean resultBean;

    public static final int SET_CURRENT_ITEM = 1;
    public static final int SET_TAB_ITEM = 2;

    public HomeMainAdapter(Context mContext, HomeMainFragment homeMainFragment) {
        this.mContext = mContext;
        this.mHomeMainFragment = homeMainFragment;
    }

    /**
     * Stores the bean without notifying the adapter, so rows change only after the caller triggers
     * a refresh.
     */
    public void setResultBean(RHomeMainBean resultBean) {
        this.resultBean = resultBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Each view type gets its own layout and holder. Banner, tab and feed holders take the
        // fragment, and the others take the context.
        switch (viewType) {
            case BANNER:
                view = inflater.inflate(R.layout.item_home_main_banner, parent, false);
                return new HomeMainBannerHolder(view, mHomeMainFragment);
            case ICON:
                view = inflater.inflate(R.layout.item_home_main_icon, parent, false);
                return new HomeMainIconHolder(view, mContext);
            case WAIST_RESOURCES:
                view = inflater.inflate(R.layout.item_home_main_waist_resources, parent, false);
                return new HomeMainWaistResourseHolder(view, mContext);
            case ADVERT:
                view = inflater.inflate(R.layout.item_home_main_advert, parent, false);
                return new HomeMainAdvertHolder(view, mContext);
            case RECOM:
                view = inflater.inflate(R.layout.item_home_main_recom, parent, false);
                return new HomeMainRecomHolder(view, mContext);
            // Tab and feed holders get the tab data once, at creation, so resultBean must already
            // be set. Their setData takes no arguments, so a holder that is reused keeps the tab
            // data it was built with.
            case TABS:
                view = inflater.inflate(R.layout.item_home_main_tabs, parent, false);
                return new HomeMainTabsHolder(view, mHomeMainFragment, resultBean.getmMyHomeTabBean());
            case FEED:
                view = inflater.inflate(R.layout.item_home_main_feed, parent, false);
                return new HomeMainFeedHolder(view, mHomeMainFragment, resultBean.getmMyHomeTabBean());
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the viewType, decides what is bound. Each section hands its own
        // list from resultBean to its holder.
        if (holder instanceof HomeMainBannerHolder) {
            ((HomeMainBannerHolder) holder).setData(resultBean.getBannerList());
        }
        if (holder instanceof HomeMainIconHolder) {
            ((HomeMainIconHolder) holder).setData(resultBean.getIconList());
        }
        if (holder instanceof HomeMainWaistResourseHolder) {
            ((HomeMainWaistResourseHolder) holder).setData(resultBean.getActivityList());
        }
        if (holder instanceof HomeMainAdvertHolder) {
            ((HomeMainAdvertHolder) holder).setData(resultBean.getNoticeBarList());
        }
        if (holder instanceof HomeMainRecomHolder) {
            // Recommend rows come after the banner, icon, waist and notice-bar rows, so
            // subtracting those counts gives the index into the recommend list. Example: with
            // icons and a notice bar but fewer than 4 activities, the offset is 1+1+0+1=3, so
            // position 3 maps to recommend item 0.
            int goodsRecomPos = position - (getBannerCount() + getIconCount() + getWaistResourcesCount() + getAdvertCount());
            ((HomeMainRecomHolder) holder).setData(resultBean.getGoodsRecommList().get(goodsRecomPos), goodsRecomPos);
        }
        if (holder instanceof HomeMainTabsHolder) {
            ((HomeMainTabsHolder) holder).setData();
        }
        if (holder instanceof HomeMainFeedHolder) {
            ((HomeMainFeedHolder) holder).setData();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind. Any non-empty list, whatever it holds, only
        // refreshes the feed's current item and the tab selection, and leaves other row types
        // untouched.
        if (CollectionUtil.isCollectionEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof HomeMainFeedHolder) {
                ((HomeMainFeedHolder) holder).setCurrentItem();
            }
            if (holder instanceof HomeMainTabsHolder) {
                ((HomeMainTabsHolder) holder).setCheckTab();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Without a bean, the count helpers would dereference null, so no rows are reported.
        if (resultBean == null) {
            return 0;
        }
        return getFiexdCount();
    }

    /**
     * Sum of all section sizes, added in the same order as the running totals in getItemViewType.
     */
    public int getFiexdCount() {
        return getBannerCount() + getIconCount() + getWaistResourcesCount() + getAdvertCount() + getRecomCount() + getTabsCount() + getFeedCount();
    }

    /**
     * Once data is set, the banner row is counted even if the banner list is empty.
     */
    private int getBannerCount() {
        return 1;
    }

    private int getIconCount() {
        return CollectionUtil.isCollectionEmpty(resultBean.getIconList()) ? 0 : 1;
    }

    private int getWaistResourcesCount() {
        //至少4个才返回
        return CollectionUtil.isCollectionEmpty(resultBean.getActivityList()) || resultBean.getActivityList().size() < 4 ? 0 : 1;
    }

    private int getAdvertCount() {
        return CollectionUtil.isCollectionEmpty(resultBean.getNoticeBarList()) ? 0 : 1;
    }

    /**
     * Unlike the other sections, recommend gives one row per item, so 5 goods give 5 rows.
     */
    private int getRecomCount() {
        return CollectionUtil.isCollectionEmpty(resultBean.getGoodsRecommList()) ? 0 : resultBean.getGoodsRecommList().size();
    }

    /**
     * The tab and feed sections both depend on the liked-goods list, so they appear or vanish
     * together as the last two rows.
     */
    private int getTabsCount() {
        return CollectionUtil.isCollectionEmpty(resultBean.getGoodsLikeList()) ? 0 : 1;
    }

    private int getFeedCount() {
        return CollectionUtil.isCollectionEmpty(resultBean.getGoodsLikeList()) ? 0 : 1;
    }

    /**
     * Compares the position against running totals in section order, and a section with count 0
     * adds an empty range that no position falls into. Example: with counts banner 1, icon 1,
     * waist 0, advert 1, recom 2, tabs 1 and feed 1, positions 0, 1, 2, 3–4, 5 and 6 map to
     * banner, icon, advert, recom, tabs and feed.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return BANNER;
        } else if (position < getBannerCount() + getIconCount()) {
            return ICON;
        } else if (position < getBannerCount() + getIconCount() + getWaistResourcesCount()) {
            return WAIST_RESOURCES;
        } else if (position < getBannerCount() + getIconCount() + getWaistResourcesCount() + getAdvertCount()) {
            return ADVERT;
        } else if (position < getBannerCount() + getIconCount() + getWaistResourcesCount() + getAdvertCount() + getRecomCount()) {
            return RECOM;
        } else if (position < getBannerCount() + getIconCount() + getWaistResourcesCount() + getAdvertCount() + getRecomCount() + getTabsCount()) {
            return TABS;
        } else if (position < getBannerCount() + getIconCount() + getWaistResourcesCount() + getAdvertCount() + getRecomCount() + getTabsCount() + getFeedCount()) {
            return FEED;
        }
        // A position past the last section falls back to the banner type.
        return BANNER;
    }
}
