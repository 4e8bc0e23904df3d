/*
 * Binds one recommendation block on the home page: a header with a title, a subtitle and a
 * gradient picked by position, plus a horizontal row of goods. setData refills a goods list that
 * the holder shares by reference with RecomChildAdapter and then notifies the adapter. A throttled
 * tap anywhere on the block passes the entry to LinkHelper, and RecomChildAdapter binds each good
 * through RecomChildHolder.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.common.widgets.roundView.RoundLinearLayout;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeMainRecomHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    /**
     * This list is shared with mAdapter. It is cleared and refilled in place so the adapter keeps
     * reading the current goods.
     */
    private List<RGoodsItemBean> mGoodsList = new ArrayList<>();
    private RoundLinearLayout mHeadLayout;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private TextView mMoreGoodsView;
    private RecyclerView mRecyclerView;
    private RecomChildAdapter mAdapter;

    public HomeMainRecomHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;

        mHeadLayout = itemView.findViewById(R.id.item_home_main_recom_head_layout);
        mTvTitle = itemView.findViewById(R.id.item_home_main_recom_title);
        mTvSubtitle = itemView.findViewById(R.id.item_home_main_recom_subtitle);
        mMoreGoodsView = itemView.findViewById(R.id.item_home_main_recom_more);
        mRecyclerView = itemView.findViewById(R.id.item_home_main_recom_rv);

        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayout);
        mAdapter = new RecomChildAdapter(mContext, mGoodsList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();

    }

    public void setData(RHomeMainBean.Info mInfo, int position) {
        mTvTitle.setText(mInfo.getAdvertisingName());
        mTvSubtitle.setText(mInfo.getDescName());

        // Header colours cycle every five blocks. Remainders 1 to 4 each pick their own start
        // colour, and remainder 0 falls to the last branch. For example, positions 0, 5 and 10
        // share one gradient, while position 7 uses the remainder-2 pair. Every gradient ends in
        // white.
        int viewPostion = position % 5;
        int[] colors = viewPostion == 1 ? new int[]{Color.parseColor("#ecf0fb"), Color.parseColor("#FFFFFF")} :
                viewPostion == 2 ? new int[]{Color.parseColor("#faf3ed"), Color.parseColor("#FFFFFF")} :
                        viewPostion == 3 ? new int[]{Color.parseColor("#f1eef9"), Color.parseColor("#FFFFFF")} :
                                viewPostion == 4 ? new int[]{Color.parseColor("#f9eded"), Color.parseColor("#FFFFFF")} :
                                        new int[]{Color.parseColor("#fcf1ea"), Color.parseColor("#FFFFFF")};

        mHeadLayout.setGradientDrawable(colors);

        // throttleFirst keeps one tap per 600 ms, so a quick double tap opens the link only once.
        RxView.clicks(itemView)
                .throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            LinkHelper.toIntent(mInfo);
        });

        // An entry without goods still clears the old list, so a recycled holder shows an empty
        // row instead of the previous block's goods.
        mGoodsList.clear();
        if (!CollectionUtil.isCollectionEmpty(mInfo.getGoodsList())) {
            mGoodsList.addAll(mInfo.getGoodsList());
        }
        mAdapter.notifyDataSetChanged();
    }

    public static class RecomChildAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<RGoodsItemBean> mGoodsList;

        public RecomChildAdapter(Context context, List<RGoodsItemBean> mGoodsList) {
            this.mContext = context;
            this.mGoodsList = mGoodsList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recom_child, parent, false);
            return new RecomChildHolder(view, mContext);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates RecomChildHolder, so the cast is reached for every
            // row.
            if (holder instanceof RecomChildHolder) {
                RecomChildHolder childHolder = (RecomChildHolder) holder;
                childHolder.setData(mGoodsList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero for an empty list, which is the case when the bound entry had no goods.
            return CollectionUtil.isCollectionEmpty(mGoodsList) ? 0 : mGoodsList.size();
        }
    }
}
