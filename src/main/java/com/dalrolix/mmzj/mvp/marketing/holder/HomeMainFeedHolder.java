/*
 * Hosts the home feed pager. Each tab from MyHomeTabBean becomes a HomeGoodsListFragment built
 * from the tab id, and the visible page follows the bean's check position. User swiping is
 * disabled, so pages change only through setCurrentItem.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrolix.common.network.resultBean.HomeTabBean;
import com.dalrolix.common.network.resultBean.MyHomeTabBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.adapter.MyFragmentStateAdapter;
import com.dalrolix.mmzj.mvp.marketing.view.HomeGoodsListFragment;
import com.dalrolix.mmzj.mvp.marketing.view.HomeMainFragment;

public class HomeMainFeedHolder extends RecyclerView.ViewHolder {
    private ViewPager2 mViewPager2;
    private HomeMainFragment mHomeMainFragment;
    private MyFragmentStateAdapter myFragmentAdapter;
    private MyHomeTabBean mMyHomeTabBean;

    public HomeMainFeedHolder(View itemView, HomeMainFragment mHomeMainFragment, MyHomeTabBean mMyHomeTabBean) {
        super(itemView);
        this.mMyHomeTabBean = mMyHomeTabBean;
        this.mHomeMainFragment = mHomeMainFragment;
        mViewPager2 = itemView.findViewById(R.id.home_main_feed_viewpage);
        mViewPager2.setUserInputEnabled(false);
        myFragmentAdapter = new MyFragmentStateAdapter(mHomeMainFragment);
        mViewPager2.setAdapter(myFragmentAdapter);
    }

    public void setData() {
        // Fragments are dropped and rebuilt on every setData, keeping the pages in the same order
        // as getmTabs().
        myFragmentAdapter.clearFragments();
        for (HomeTabBean mtab : mMyHomeTabBean.getmTabs()) {
            HomeGoodsListFragment mGoodsListFragment = HomeGoodsListFragment.genInstance(mtab.getId());
            myFragmentAdapter.addFragment(mGoodsListFragment);
        }
        // The adapter is notified before the jump, so the pager already knows the new page count
        // when setCurrentItem runs.
        myFragmentAdapter.notifyDataSetChanged();

        setCurrentItem();
    }

    public void setCurrentItem() {
        mViewPager2.setCurrentItem(mMyHomeTabBean.getmCheckPosition());
    }

}
