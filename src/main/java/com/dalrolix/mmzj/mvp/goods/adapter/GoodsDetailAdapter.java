/*
 * Builds the goods detail screen as a four-row RecyclerView list over one RGoodsDetailBean: image
 * banner, price and title, spec and freight, and a tabbed WebView. Until setGoodsDetailBean hands
 * in a bean the list has no rows. Each holder is created with the activity's inflater and reads
 * its own part of the bean when bound. The web row loads its page only while the bean's update
 * flag is set, and the first bind of that row clears the flag.
 */
package com.dalrolix.mmzj.mvp.goods.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.goods.holder.GoodsDetailActivityInfoHolder;
import com.dalrolix.mmzj.mvp.goods.holder.GoodsDetailBannerHolder;
import com.dalrolix.mmzj.mvp.goods.holder.GoodsDetailInfoHolder;
import com.dalrolix.mmzj.mvp.goods.holder.GoodsDetailResourcesHolder;
import com.dalrolix.mmzj.mvp.goods.holder.GoodsDetailWebViewHolder;
import com.dalrolix.mmzj.mvp.goods.view.GoodsDetailActivity;

public class GoodsDetailAdapter extends RecyclerView.Adapter {
    private static final int DETAIL_TYPE_BANNER = 0;
    private static final int DETAIL_TYPE_INFO = 1;
    private static final int RESOURCES = 2;
    private static final int ACTIVITY_INFO = 3;
    private static final int DETAIL_TYPE_WEBVIEW = 4;

    /**
     * Null until setGoodsDetailBean runs. getItemCount reports zero rows while it is null, so
     * onBindViewHolder never reads it then.
     */
    private RGoodsDetailBean goodsDetailBean;
    private GoodsDetailActivity mActivity;

    public GoodsDetailAdapter(GoodsDetailActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Sets the update flag again and selects tab 0, so the next bind of the web row loads the
     * detail image page. The bean must not be null because its setters are called at once.
     */
    public void setGoodsDetailBean(RGoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
        goodsDetailBean.setUpdateWeb(true);
        goodsDetailBean.setImgPostion(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the activity rather than the parent's context means each row view is
        // built with the activity context that the holders also receive.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case DETAIL_TYPE_BANNER:
                return new GoodsDetailBannerHolder(inflater.inflate(R.layout.item_detail_banner, parent, false), mActivity);
            case DETAIL_TYPE_INFO:
                return new GoodsDetailInfoHolder(inflater.inflate(R.layout.item_detail_info, parent, false), mActivity);
            case RESOURCES:
                return new GoodsDetailResourcesHolder(inflater.inflate(R.layout.item_detail_resource, parent, false), mActivity);
            case ACTIVITY_INFO:
                return new GoodsDetailActivityInfoHolder(inflater.inflate(R.layout.item_detail_activity_info, parent, false));
            case DETAIL_TYPE_WEBVIEW:
                return new GoodsDetailWebViewHolder(mActivity, inflater.inflate(R.layout.item_goods_detail_webview, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position, so each holder gets only the
        // data it needs; the resource holder gets none.
        if (holder instanceof GoodsDetailBannerHolder) {
            ((GoodsDetailBannerHolder) holder).setData(goodsDetailBean.getBannerImgs());
        } else if (holder instanceof GoodsDetailInfoHolder) {
            ((GoodsDetailInfoHolder) holder).setData(goodsDetailBean);
        } else if (holder instanceof GoodsDetailResourcesHolder) {
            ((GoodsDetailResourcesHolder) holder).setData();
        } else if (holder instanceof GoodsDetailActivityInfoHolder) {
            ((GoodsDetailActivityInfoHolder) holder).setData(goodsDetailBean);
        } else if (holder instanceof GoodsDetailWebViewHolder) {
            // Loading only while the flag is set keeps a rebind, such as scrolling the web row
            // back into view, from reloading the page and resetting its tab. Tab clicks inside the
            // holder reload by calling its setData directly.
            if (goodsDetailBean.isUpdateWeb()) {
                ((GoodsDetailWebViewHolder) holder).setData(goodsDetailBean);
            }
            // Cleared after every bind of the web row, so only the first bind after
            // setGoodsDetailBean loads the page.
            goodsDetailBean.setUpdateWeb(false);
        }
    }


    @Override
    public int getItemCount() {
        if (goodsDetailBean == null) {
            return 0;
        }
        // Fixed at four rows, positions 0 to 3, one for each branch in getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping is 0 banner, 1 price and title, 2 spec and freight, 3 web page.
        if (position == 0) {
            return DETAIL_TYPE_BANNER;
        } else if (position == 1) {
            return DETAIL_TYPE_INFO;
        } else if (position == 2) {
            return ACTIVITY_INFO;
        } else if (position == 3) {
            return DETAIL_TYPE_WEBVIEW;
        }
        return DETAIL_TYPE_BANNER;
    }

}
