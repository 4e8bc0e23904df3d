/*
 * Shows the horizontal tab strip of the home page. The tab list is read from MyHomeTabBean once in
 * initUi and handed to HomeMainTabAdapter. A tab click passes its index to the host fragment's
 * setViewPageCurrentItem, and setData and setCheckTab only redraw the strip after the bean has
 * changed.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.network.resultBean.HomeTabBean;
import com.dalrolix.common.network.resultBean.MyHomeTabBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.utlis.SpacesItemDecoration;
import com.dalrolix.mmzj.mvp.marketing.adapter.HomeMainTabAdapter;
import com.dalrolix.mmzj.mvp.marketing.view.HomeMainFragment;

import java.util.List;

public class HomeMainTabsHolder extends RecyclerView.ViewHolder {
    private HomeMainFragment mMainFragment;
    private Context mContext;
    private RecyclerView mTabRecycle;
    private MyHomeTabBean mMyHomeTabBean;
    private HomeMainTabAdapter mAdapter;

    public HomeMainTabsHolder(View itemView, HomeMainFragment mMainFragment, MyHomeTabBean mMyHomeTabBean) {
        super(itemView);
        this.mMainFragment = mMainFragment;
        // getContext() returns null when the fragment is not attached, and this context is used
        // for the spacing, the adapter and the layout manager, so the holder should be created
        // while the fragment is attached.
        this.mContext = mMainFragment.getContext();
        this.mMyHomeTabBean = mMyHomeTabBean;

        mTabRecycle = itemView.findViewById(R.id.common_tabs_tab_recycle);
        initUi();
    }

    private void initUi() {
        // The adapter holds this list reference, so later tab changes must be made in the same
        // list for notifyDataSetChanged to show them.
        List<HomeTabBean> list = mMyHomeTabBean.getmTabs();
        float spaceWidth = DensityUtil.dp2px(mContext, 52);
        mAdapter = new HomeMainTabAdapter(list, mContext
                , index -> {
            mMainFragment.setViewPageCurrentItem(index);
        }
                , false);
        LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecycle.setLayoutManager(linearManager);
        mTabRecycle.setAdapter(mAdapter);
        // Tabs are separated by a 52 dp decoration, converted to pixels once.
        mTabRecycle.addItemDecoration(new SpacesItemDecoration((int) spaceWidth));
    }


    public void setData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mAdapter is always set in the constructor through initUi, so this method can call it without
     * the null check that setData has.
     */
    public void setCheckTab() {
        mAdapter.notifyDataSetChanged();
    }

}
