/*
 * Builds ResultListVo values that carry only page info for a given page number. needLoadMore
 * reports one more page than current, so current 3 gives pages 4. noLoadMore reports pages equal
 * to current, marking it as the last page.
 */
package com.dalrolix.common.widgets.refresh;

import com.dalrolix.common.network.base.ResultListVo;

public class RefreshUtil {

    public static ResultListVo needLoadMore(int current){
        ResultListVo lists = new ResultListVo();
        ResultListVo.ReusltVoListInfo page = new ResultListVo.ReusltVoListInfo();
        page.setCurrent(current);
        page.setPages(current + 1);
        lists.set_page(page);
        return lists;
    }

    public static ResultListVo noLoadMore(int current){
        ResultListVo lists = new ResultListVo();
        ResultListVo.ReusltVoListInfo page = new ResultListVo.ReusltVoListInfo();
        page.setCurrent(current);
        page.setPages(current);
        lists.set_page(page);
        return lists;
    }
}
