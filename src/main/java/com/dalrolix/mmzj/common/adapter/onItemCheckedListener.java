/*
 * Callback that receives the position of a tab that became checked.
 */
package com.dalrolix.mmzj.common.adapter;

public interface onItemCheckedListener {
    void onTabChecked(int positin);
}
