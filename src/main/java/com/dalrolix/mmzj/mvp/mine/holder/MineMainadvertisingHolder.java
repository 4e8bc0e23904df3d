/*
 * Holds the view of the advertising row; binding sets no data and registers no listeners.
 */
package com.dalrolix.mmzj.mvp.mine.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MineMainadvertisingHolder extends RecyclerView.ViewHolder {
    public MineMainadvertisingHolder(View itemView) {
        super(itemView);
    }

    public void setData() {

    }
}
