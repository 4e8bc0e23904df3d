/*
 * Carries the data for one goods detail page: images, spec names, display prices, a default SKU's
 * monthly price, and page state such as the current image index and a refresh flag. Most prices
 * are kept as display strings, while the default SKU price is a BigDecimal. Getters return the
 * stored lists themselves, so changes made through them affect this object. Nested classes
 * describe a spec name, the default SKU and a picture tagged with a storage type.
 */
package com.dalrolix.common.network.resultBean;

import java.math.BigDecimal;
import java.util.List;

public class RGoodsDetailBean {
    private List<SpecsInfo> specs;
    private String freightTemplate;
    private String goodDetailImg;
    private String commonIssueImag;
    private String leaseManualImg;
    /**
     * Banner image addresses are held apart from picList, and nothing in this class keeps the two
     * in step.
     */
    private List<String> bannerImgs;
    private String goodsDetailsName;//租赁商品名称
    private DefaultGoodsSkusInfo defaultGoodsSkus;
    private String showSku;
    private String fineness;
    /**
     * Both prices are held as text; no arithmetic or formatting happens in this class.
     */
    private String linePrice;
    private String showPrice;
    /**
     * Each entry's storageType is expected to match one of the PicInfo constants, so one list can
     * hold banner, detail, manual and issue pictures together.
     */
    private List<PicInfo> picList;
    /**
     * Index of the image currently shown; it starts at 0 and is not checked against the size of
     * bannerImgs or picList.
     */
    private int imgPostion;
    private boolean isUpdateWeb;//是否需要刷新页面

    public boolean isUpdateWeb() {
        return isUpdateWeb;
    }

    public void setUpdateWeb(boolean updateWeb) {
        isUpdateWeb = updateWeb;
    }

    public int getImgPostion() {
        return imgPostion;
    }

    public void setImgPostion(int imgPostion) {
        this.imgPostion = imgPostion;
    }

    public String getShowSku() {
        return showSku;
    }

    public void setShowSku(String showSku) {
        this.showSku = showSku;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public List<String> getBannerImgs() {
        return bannerImgs;
    }

    public void setBannerImgs(List<String> bannerImgs) {
        this.bannerImgs = bannerImgs;
    }

    public String getGoodDetailImg() {
        return goodDetailImg;
    }

    public void setGoodDetailImg(String goodDetailImg) {
        this.goodDetailImg = goodDetailImg;
    }

    public String getLeaseManualImg() {
        return leaseManualImg;
    }

    public void setLeaseManualImg(String leaseManualImg) {
        this.leaseManualImg = leaseManualImg;
    }

    public String getCommonIssueImag() {
        return commonIssueImag;
    }

    public void setCommonIssueImag(String commonIssueImag) {
        this.commonIssueImag = commonIssueImag;
    }

    public List<SpecsInfo> getSpecs() {
        return specs;
    }

    public void setSpecs(List<SpecsInfo> specs) {
        this.specs = specs;
    }

    public String getFreightTemplate() {
        return freightTemplate;
    }

    public void setFreightTemplate(String freightTemplate) {
        this.freightTemplate = freightTemplate;
    }

    public String getGoodsDetailsName() {
        return goodsDetailsName;
    }

    public void setGoodsDetailsName(String goodsDetailsName) {
        this.goodsDetailsName = goodsDetailsName;
    }

    public String getFineness() {
        return fineness;
    }

    public void setFineness(String fineness) {
        this.fineness = fineness;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public DefaultGoodsSkusInfo getDefaultGoodsSkus() {
        return defaultGoodsSkus;
    }

    public void setDefaultGoodsSkus(DefaultGoodsSkusInfo defaultGoodsSkus) {
        this.defaultGoodsSkus = defaultGoodsSkus;
    }

    public List<PicInfo> getPicList() {
        return picList;
    }

    public void setPicList(List<PicInfo> picList) {
        this.picList = picList;
    }

    /**
     * Holds only a spec name.
     */
    public static class SpecsInfo {
        private String specName;

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }
    }

    /**
     * Keeps only the default SKU's monthly price, as a BigDecimal so decimal amounts stay exact.
     */
    public static class DefaultGoodsSkusInfo {

        private BigDecimal monthlyPrice;

        public BigDecimal getMonthlyPrice() {
            return monthlyPrice;
        }

        public void setMonthlyPrice(BigDecimal monthlyPrice) {
            this.monthlyPrice = monthlyPrice;
        }
    }

    /**
     * Picture with a storage type. The constants 2 to 5 name the banner, detail, lease manual and
     * common issue kinds, and storageType is not limited to them.
     */
    public static class PicInfo {
        public static final int BANNER = 2;//商品banner
        public static final int GOODS_DETAIL = 3;//商品详情
        public static final int LEASE_MANUAL = 4;
        public static final int COMMON_ISSUE = 5;
        private String pic;
        /**
         * Defaults to 0, which matches none of the constants until it is set.
         */
        private int storageType;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getStorageType() {
            return storageType;
        }

        public void setStorageType(int storageType) {
            this.storageType = storageType;
        }
    }

}
