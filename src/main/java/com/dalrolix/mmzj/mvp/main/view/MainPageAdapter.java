/*
 * Supplies the main ViewPager with fragments from a list the caller built, by position and by
 * count, so the list's order is the page order.
 */
package com.dalrolix.mmzj.mvp.main.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页ViewPager适配器：首页、分类、我的。
 * BaseFragment reacts to setUserVisibleHint, so the adapter keeps that behaviour.
 */
public class MainPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MainPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // In this mode every fragment the adapter attaches can reach resumed, and only
        // setUserVisibleHint marks the page on screen.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is kept for a position, so
        // after a restore the list's instance may not be the one shown.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
