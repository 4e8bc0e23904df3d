/*
 * Keeps its row view and the context it was created with; its bind method takes no data and sets
 * no views.
 */
package com.dalrolix.mmzj.mvp.goods.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GoodsDetailResourcesHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    public GoodsDetailResourcesHolder(View itemView, Context context) {
        super(itemView);

        this.mContext = context;
    }

    public void setData() {
    }
}
