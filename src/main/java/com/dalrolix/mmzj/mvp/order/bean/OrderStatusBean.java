/*
 * Defines the six order status codes, their display order as a list and their display text.
 */
package com.dalrolix.mmzj.mvp.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusBean {

    public static final int ORDER_STATUS_DDJ = 0;
    public static final int ORDER_STATUS_SHZ = 1;
    public static final int ORDER_STATUS_DFH = 2;
    public static final int ORDER_STATUS_DSH = 3;
    public static final int ORDER_STATUS_DGH = 4;
    public static final int ORDER_STATUS_SUCCESS = 5;

    /**
     * Returns a new list in code order 0 to 5; OrderListActivity builds one tab per entry in this
     * order, so each tab's index equals its status code.
     */
    public static List<Integer> orderStatusList() {
        List<Integer> statusList = new ArrayList<>();
        statusList.add(ORDER_STATUS_DDJ);
        statusList.add(ORDER_STATUS_SHZ);
        statusList.add(ORDER_STATUS_DFH);
        statusList.add(ORDER_STATUS_DSH);
        statusList.add(ORDER_STATUS_DGH);
        statusList.add(ORDER_STATUS_SUCCESS);
        return statusList;
    }

    public static String getOrderStatusText(int stutus) {
        switch (stutus) {
            case ORDER_STATUS_DDJ:
                return "待冻结";
            case ORDER_STATUS_SHZ:
                return "审核中";
            case ORDER_STATUS_DFH:
                return "待发货";
            case ORDER_STATUS_DSH:
                return "待收货";
            case ORDER_STATUS_DGH:
                return "待归还";
            case ORDER_STATUS_SUCCESS:
                return "已完成";
            default:
                // Any code outside 0 to 5 maps to an empty string, so callers get blank text
                // instead of an exception.
                return "";
        }
    }
}
