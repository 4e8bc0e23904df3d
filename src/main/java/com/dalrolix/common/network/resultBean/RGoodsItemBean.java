/*
 * Summary of one goods item for lists, with two fallbacks: the id getter and the fineness getter
 * substitute a value when the field is null.
 */
package com.dalrolix.common.network.resultBean;

import java.math.BigDecimal;

public class RGoodsItemBean {
    private String id;
    private String goodsId;
    private String goodsName;
    private BigDecimal lowestPrice; // 最低月租金
    private String thumbnailUrl;//缩略图
    private String fineness; // 品相
    public String getId() {
        // Falls back to goodsId when id is null. For example, id null and goodsId "g1" gives "g1";
        // if both are null, the result is null.
        return id==null?goodsId:id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getFineness() {
        // Only null is replaced by the fixed default text; an empty string is returned as is.
        return fineness==null?"全新":fineness;
    }

    public void setFineness(String fineness) {
        this.fineness = fineness;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(BigDecimal lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
