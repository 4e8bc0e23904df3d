/*
 * Hosts the classify screen: a horizontal row of top-level tabs, a vertical list of second-level
 * tabs for the selected top tab, and a vertical pager with one goods page per second-level tab.
 * getClassifyTabSuccess receives the tabs from the presenter, checks the top tab at
 * mTopCheckPostion, copies its second-level tabs into the left list and rebuilds the pager.
 * Tapping another top tab repeats that rebuild for the new tab, and tapping a left tab turns the
 * pager. Each page change writes the pager index into every left tab, and child pages call
 * setCurrentItem to step to a neighbouring page.
 */
package com.dalrolix.mmzj.mvp.classify.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.common.collect.Lists;
import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.libs.utils.qmui.BarUtil;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.classify.adapter.ClassifyMenuAdapter;
import com.dalrolix.mmzj.mvp.classify.adapter.ClassifyNewLeftAdapter;
import com.dalrolix.mmzj.mvp.classify.adapter.ClassifyNewTopAdapter;
import com.dalrolix.mmzj.mvp.classify.contact.IClassifyContact;
import com.dalrolix.mmzj.mvp.classify.presenter.ClassifyMainPresenter;

import java.util.List;

public class ClassifyMainFragment extends BaseFragment<ClassifyMainPresenter> implements ClassifyNewLeftAdapter.onItemLeftCheckedListener, ClassifyNewTopAdapter.onItemTopCheckedListener, IClassifyContact.IClassifyMainView {

    private RecyclerView mRecyclerTop;
    private ClassifyNewTopAdapter mClassifyNewTopAdapter;//顶部-一级标签
    /**
     * Index into mTopRadioList of the checked top tab. It starts at 0, so the first tab is checked
     * on first load.
     */
    private int mTopCheckPostion;//记录顶部一级标签位置
    private List<RClassifyTabsInfo.ClassifyOneTab> mTopRadioList;//顶部-一级标签

    private RecyclerView mRecyclerLeft;
    private ClassifyNewLeftAdapter mClassifyNewLeftAdapter;//二级标签适配器
    private List<RClassifyTabsInfo.ClassifyTwoTab> mLeftRadioList;//左侧-二级标签
    private ViewPager2 mViewPager2;
    private ClassifyMenuAdapter mClassifyMenuAdapter;

    public ClassifyMainFragment() {
        mTopCheckPostion = 0;
        // Each list is created once here, handed to its adapter in the init methods, and
        // afterwards only cleared and refilled in place.
        mTopRadioList = Lists.newArrayList();
        mLeftRadioList = Lists.newArrayList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the view is created again, the stored rootView is returned as it is, so the views,
        // adapters and tab request are set up only once.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_classify_main, container, false);
        // The order matters: the adapters and pager must exist before initData sends the request,
        // because getClassifyTabSuccess uses all of them.
        initRecyclerViewTop();
        initRecyclerViewLeft();
        initView();
        initData();
        return rootView;
    }

    private void initRecyclerViewTop() {
        mRecyclerTop = rootView.findViewById(R.id.main_classify_new_refresh_top);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTop.setLayoutManager(layoutManager);
        mClassifyNewTopAdapter = new ClassifyNewTopAdapter(mContext, mTopRadioList, this);
        mRecyclerTop.setAdapter(mClassifyNewTopAdapter);
    }

    private void initRecyclerViewLeft() {
        mRecyclerLeft = rootView.findViewById(R.id.main_classify_new_refresh_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerLeft.setLayoutManager(layoutManager);
        mClassifyNewLeftAdapter = new ClassifyNewLeftAdapter(mContext, mLeftRadioList, this);
        mRecyclerLeft.setAdapter(mClassifyNewLeftAdapter);

    }

    private void initView() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, BarUtil.getStatusBarHeight(mContext), 0, 0);

        mViewPager2 = rootView.findViewById(R.id.main_classify_new_viewpager2);
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Swiping is off, so pages change only through onLeftChecked and setCurrentItem.
        mViewPager2.setUserInputEnabled(false);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The range check skips indices outside the current left list. Every left tab gets
                // the same value, the pager's current page, and the adapter is then refreshed.
                if (!CollectionUtil.isCollectionEmpty(mLeftRadioList) && position >= 0 && position < mLeftRadioList.size()) {
                    for (RClassifyTabsInfo.ClassifyTwoTab t : mLeftRadioList) {
                        t.setCheckPosition(position);
                    }
                    mClassifyNewLeftAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void initData() {
        mPresenter.getCategoryTabByParam();
    }

    @Override
    public void getClassifyTabSuccess(List<RClassifyTabsInfo.ClassifyOneTab> infos) {
        mTopRadioList.clear();
        mTopRadioList.addAll(infos);
        // Requires at least one top tab, because get(mTopCheckPostion) throws
        // IndexOutOfBoundsException on an empty list.
        mTopRadioList.get(mTopCheckPostion).setChecked(true);
        mClassifyNewTopAdapter.notifyDataSetChanged();//刷新顶部-一级
        mLeftRadioList.clear();
        mLeftRadioList.addAll(mTopRadioList.get(mTopCheckPostion).getTabBrandNames());
        for (RClassifyTabsInfo.ClassifyTwoTab info : mLeftRadioList) {
            // Check position 0 matches the first page of the pager that initViewPage builds next.
            info.setCheckPosition(0);
        }
        mClassifyNewLeftAdapter.notifyDataSetChanged();
        // This must come after the left list is filled, because initViewPage builds one page per
        // entry in mLeftRadioList.
        initViewPage();

    }

    @Override
    public void onTopChecked(int position) {
        // Tapping the top tab that is already selected does nothing, so the pager is not rebuilt.
        // Example: with tab 0 selected, tapping tab 2 unchecks and refreshes row 0, checks and
        // refreshes row 2, and loads tab 2's second-level tabs.
        if (position != mTopCheckPostion) {
            mTopRadioList.get(mTopCheckPostion).setChecked(false);
            // Only the old and new rows are notified, not the whole list.
            mClassifyNewTopAdapter.notifyItemChanged(mTopCheckPostion, 1);//一级取消选中
            mTopCheckPostion = position;
            mTopRadioList.get(mTopCheckPostion).setChecked(true);
            mClassifyNewTopAdapter.notifyItemChanged(mTopCheckPostion, 1);//一级选中

            List<RClassifyTabsInfo.ClassifyTwoTab> tabBrandNames = mTopRadioList.get(mTopCheckPostion).getTabBrandNames();
            mLeftRadioList.clear();//刷新左侧-二级
            mLeftRadioList.addAll(tabBrandNames);
            // The new pager starts on its first page, so the first left tab is selected.
            for (RClassifyTabsInfo.ClassifyTwoTab info : mLeftRadioList) {
                info.setCheckPosition(0);
            }
            mClassifyNewLeftAdapter.notifyDataSetChanged();
            initViewPage();
        }
    }

    private void initViewPage() {
        List<ClassifyMenuFragment> fragmentList = Lists.newArrayList();
        int size = mLeftRadioList.size();
        for (int i = 0; i < size; i++) {
            // Each page gets its left tab's brand category ids and a flag that is true only for
            // the last index; with three left tabs, only page 2 gets true.
            fragmentList.add(ClassifyMenuFragment.genInstance(mLeftRadioList.get(i).getBrandCategoryIds(), i == size - 1));
        }
        // A new adapter replaces every page of the previous top tab.
        mClassifyMenuAdapter = new ClassifyMenuAdapter(ClassifyMainFragment.this, fragmentList);
        mViewPager2.setAdapter(mClassifyMenuAdapter);
    }

    @Override
    public void onLeftChecked(int position) {
        // Selects the pager page with the same index as the tapped left tab, and onPageSelected
        // then updates the left tabs' check position.
        mViewPager2.setCurrentItem(position);
    }

    /**
     * isUp steps to the next page and !isUp steps to the previous one, and the step is ignored at
     * either end. Example: with 4 pages and current item 3, isUp fails 3 < 3, so the page stays 3.
     */
    public void setCurrentItem(boolean isUp) {
        int currentItem = mViewPager2.getCurrentItem();
        if (isUp && currentItem < mViewPager2.getAdapter().getItemCount() - 1) {
            mViewPager2.setCurrentItem(currentItem + 1);
        } else if (!isUp && currentItem > 0) {
            mViewPager2.setCurrentItem(currentItem - 1);
        }
    }
}
