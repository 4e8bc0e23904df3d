/*
 * Feeds a ViewPager2 from a list of fragments that callers fill with addFragment or empty with
 * clearFragments, and page positions, the item count and item ids all come from that one list.
 * Item ids are each fragment's hash code, and containsItem checks those same codes so the pager
 * can tell which saved pages still exist.
 */
package com.dalrolix.mmzj.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentStateAdapter extends FragmentStateAdapter {
    /**
     * List order is page order, and createFragment returns the stored instance itself rather than
     * building a new fragment.
     */
    private final List<Fragment> mFragments = new ArrayList<>();


    public MyFragmentStateAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public MyFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public MyFragmentStateAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Adding or clearing does not notify the pager by itself.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    public void clearFragments() {
        mFragments.clear();
    }

    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Item ids are the fragments' hash codes, as getItemId gives them.
        for (Fragment fragment : mFragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
