/*
 * Two plain holders for the category screen: ClassifyOneTab is a first-level category with a name,
 * an icon and its list of ClassifyTwoTab brand entries, and each ClassifyTwoTab has a brand name
 * and the category ids it covers. The outer class has no fields and only groups them.
 */
package com.dalrolix.common.network.resultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签: first-level tabs, each with its second-level brand tabs.
 */
public class RClassifyTabsInfo {

    /**
     * 一级标签
     */
    public static class ClassifyOneTab {
        private String categoryName;
        private String categoryIcon;
        /**
         * The second-level entries for this category; null until set.
         */
        private List<ClassifyTwoTab> tabBrandNames;
        /**
         * Client-side: this tab is the selected one.
         */
        private boolean checked;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public void setCategoryIcon(String categoryIcon) {
            this.categoryIcon = categoryIcon;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this tab.
         */
        public List<ClassifyTwoTab> getTabBrandNames() {
            return tabBrandNames;
        }

        public void setTabBrandNames(List<ClassifyTwoTab> tabBrandNames) {
            this.tabBrandNames = tabBrandNames;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Setting one tab changes no other tab's flag, so clearing the previous selection is left
         * to the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * 二级标签
     */
    public static class ClassifyTwoTab {
        private String brandName;
        private ArrayList<String> brandCategoryIds;
        /**
         * Client-side: the position of the selected tab in the left list.
         */
        private int checkPosition;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public ArrayList<String> getBrandCategoryIds() {
            return brandCategoryIds;
        }

        public void setBrandCategoryIds(ArrayList<String> brandCategoryIds) {
            this.brandCategoryIds = brandCategoryIds;
        }

        /**
         * Starts at 0 until set, which is the first row of the left list.
         */
        public int getCheckPosition() {
            return checkPosition;
        }

        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
        }
    }
}
