/*
 * Contract through which OrderDetailAdapter passes the order status to each detail row holder on
 * bind.
 */
package com.dalrolix.mmzj.mvp.order.holder;

public interface IBaseOrderDetailHolder {

    void setData(int orderStatus);
}
