/*
 * Bill row with a status code and a checked flag; status is meant to hold one of the five
 * constants below.
 */
package com.dalrolix.common.network.resultBean;

public class RBillItemBean {
    public static final int PAY_OFF=0;//已结清
    public static final int DATE=1;//日期
    public static final int OVERDUE=2;//逾期期次
    public static final int CURRENT_PERIOD=3;//当前期次
    public static final int NOT_YET_DUE=4;//未来期次
    private int status;
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Stores any int as given; values outside 0 to 4 are not rejected.
     */
    public RBillItemBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
