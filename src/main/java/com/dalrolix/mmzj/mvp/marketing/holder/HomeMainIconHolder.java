/*
 * Renders the home navigation icons as a five-column grid nested inside a row of the home list.
 * The holder owns one list that is shared by reference with NavigationAdapter. setData refills
 * that list in place and notifies the adapter, and each cell is bound through IconChildHolder.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.R;

import java.util.List;

public class HomeMainIconHolder extends RecyclerView.ViewHolder {
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridManager;
    /**
     * The adapter keeps this same list object, so it must be cleared and refilled rather than
     * reassigned. Otherwise the adapter would keep showing the old entries.
     */
    private List<RHomeMainBean.Info> mIconLists = Lists.newArrayList();
    private NavigationAdapter mNavigationAdapter;

    public HomeMainIconHolder(View itemView, Context mContext) {
        super(itemView);

        mRecyclerView = itemView.findViewById(R.id.item_home_main_list);
        mGridManager = new GridLayoutManager(mContext, 5);
        mRecyclerView.setLayoutManager(mGridManager);

        mNavigationAdapter = new NavigationAdapter(mContext, mIconLists);
        mRecyclerView.setAdapter(mNavigationAdapter);
        // Nested scrolling is turned off so the inner grid does not take scroll gestures and the
        // outer list handles them.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * An empty list leaves the grid with no cells.
     */
    public void setData(List<RHomeMainBean.Info> mList) {
        mIconLists.clear();
        mIconLists.addAll(mList);
        mNavigationAdapter.notifyDataSetChanged();
    }


    public static class NavigationAdapter extends RecyclerView.Adapter {
        private List<RHomeMainBean.Info> iconBeanList;
        private Context mContext;

        public NavigationAdapter(Context context, List<RHomeMainBean.Info> iconBeans) {
            this.mContext = context;
            this.iconBeanList = iconBeans;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_main_icon_child, parent, false);
            return new IconChildHolder(view, mContext);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates IconChildHolder, so this check passes for every row.
            if (holder instanceof IconChildHolder) {
                IconChildHolder childHolder = (IconChildHolder) holder;
                childHolder.setData(iconBeanList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Zero is returned when the collection is reported empty, so nothing is bound.
            return CollectionUtil.isCollectionEmpty(iconBeanList) ? 0 : iconBeanList.size();
        }
    }
}
