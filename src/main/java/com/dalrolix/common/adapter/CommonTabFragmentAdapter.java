/*
 * Pager adapter whose pages and tab titles sit in two parallel lists. addFragment is the only
 * method that fills them and always appends to both, so index i of one matches index i of the
 * other. getItem, getCount and getPageTitle read them by position.
 */
package com.dalrolix.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的Fragment页面适配器，标题供TabLayout按页面生成tab
 */
public class CommonTabFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public CommonTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds a page at the end. Call notifyDataSetChanged if the adapter is already set on a pager.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance given to addFragment. FragmentPagerAdapter asks for it only when
        // the manager holds no fragment for that position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
