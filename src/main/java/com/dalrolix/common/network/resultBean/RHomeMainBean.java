/*
 * Collects the home screen content: a tab holder plus six lists of entries for banners, icons,
 * activities, the notice bar, recommended goods and liked goods. All six lists share the Info
 * type, which extends LinkBean. So every entry carries jump target fields along with its own id,
 * image, titles, flag and optional goods list. Accessors are plain reads and writes, except the
 * custom title getter.
 */
package com.dalrolix.common.network.resultBean;

import java.util.List;

public class RHomeMainBean {
    /**
     * Tab list and selected positions for the home tabs; null until set.
     */
    private MyHomeTabBean mMyHomeTabBean;
    private List<Info> bannerList;
    private List<Info> iconList;
    private List<Info> activityList;
    private List<Info> noticeBarList;
    private List<Info> goodsRecommList;
    private List<Info> goodsLikeList;

    public MyHomeTabBean getmMyHomeTabBean() {
        return mMyHomeTabBean;
    }

    public void setmMyHomeTabBean(MyHomeTabBean mMyHomeTabBean) {
        this.mMyHomeTabBean = mMyHomeTabBean;
    }

    public List<Info> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Info> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Info> getIconList() {
        return iconList;
    }

    public void setIconList(List<Info> iconList) {
        this.iconList = iconList;
    }

    public List<Info> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Info> activityList) {
        this.activityList = activityList;
    }

    public List<Info> getNoticeBarList() {
        return noticeBarList;
    }

    public void setNoticeBarList(List<Info> noticeBarList) {
        this.noticeBarList = noticeBarList;
    }

    public List<Info> getGoodsRecommList() {
        return goodsRecommList;
    }

    public void setGoodsRecommList(List<Info> goodsRecommList) {
        this.goodsRecommList = goodsRecommList;
    }

    public List<Info> getGoodsLikeList() {
        return goodsLikeList;
    }

    public void setGoodsLikeList(List<Info> goodsLikeList) {
        this.goodsLikeList = goodsLikeList;
    }

    /**
     * A single entry type is reused across every list; fields a given entry lacks stay null, or 0
     * for flag.
     */
    public static class Info extends LinkBean{
        private String id;
        private String imgUrl;
        private String advertisingName;//标题
        /**
         * Held as a long; this class assigns no meaning to its values.
         */
        private long flag;
        private String descName;//自定义标题
        /**
         * Goods shown under this entry; each item applies its own id and fineness fallbacks.
         */
        private List<RGoodsItemBean> goodsList;

        public List<RGoodsItemBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<RGoodsItemBean> goodsList) {
            this.goodsList = goodsList;
        }

        public String getDescName() {
            // Only null falls back to the fixed default title; an empty string is kept.
            return descName==null?"为你推荐":descName;
        }

        public void setDescName(String descName) {
            this.descName = descName;
        }

        public long getFlag() {
            return flag;
        }

        public void setFlag(long flag) {
            this.flag = flag;
        }

        public String getAdvertisingName() {
            return advertisingName;
        }

        public void setAdvertisingName(String advertisingName) {
            this.advertisingName = advertisingName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
