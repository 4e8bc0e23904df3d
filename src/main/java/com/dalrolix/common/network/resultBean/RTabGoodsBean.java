/*
 * Holds a records list of goods item summaries, added on top of its superclass
 * ResultListVo.ReusltVoListInfo; the list is null until set.
 */
package com.dalrolix.common.network.resultBean;

import com.dalrolix.common.network.base.ResultListVo;

import java.util.List;

public class RTabGoodsBean extends ResultListVo.ReusltVoListInfo{
    private List<RGoodsItemBean> records;

    public List<RGoodsItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<RGoodsItemBean> records) {
        this.records = records;
    }
}
