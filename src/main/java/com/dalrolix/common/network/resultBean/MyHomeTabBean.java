/*
 * Holds a tab list together with the current and previous selected positions. The current position
 * starts at 0 and the old one defaults to 0. Neither is checked against the list size, so callers
 * must keep both in range.
 */
package com.dalrolix.common.network.resultBean;

import java.util.List;

public class MyHomeTabBean {
    private int mCheckPosition=0;
    private int mOldCheckPosition;
    private List<HomeTabBean> mTabs;

    public int getmOldCheckPosition() {
        return mOldCheckPosition;
    }

    public void setmOldCheckPosition(int mOldCheckPosition) {
        this.mOldCheckPosition = mOldCheckPosition;
    }

    public int getmCheckPosition() {
        return mCheckPosition;
    }

    public void setmCheckPosition(int mCheckPosition) {
        this.mCheckPosition = mCheckPosition;
    }
    public List<HomeTabBean> getmTabs() {
        return mTabs;
    }

    public void setmTabs(List<HomeTabBean> mTabs) {
        this.mTabs = mTabs;
    }
}
