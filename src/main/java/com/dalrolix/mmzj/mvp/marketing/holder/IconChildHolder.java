/*
 * Binds one home-page icon entry: an image, the entry's advertising name as the caption, and a tap
 * on the whole item that goes to LinkHelper with the entry.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;

import java.util.concurrent.TimeUnit;

/**
 * 类描述：icon 小ViewHolder 主页面的icon 图标 holder
 */
public class IconChildHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private TextView mTitle;
    private LinearLayout mBaseLayout;
    private ImageView mImage;

    public IconChildHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mBaseLayout = itemView.findViewById(R.id.icon_child_layout);
        mImage = itemView.findViewById(R.id.icon_child_image);
        mTitle = itemView.findViewById(R.id.icon_child_text);
    }

    public void setData(RHomeMainBean.Info info) {
        ImageLoaderTools.loadOriginalImage(mContext, info.getImgUrl(), mImage);
        mTitle.setText(info.getAdvertisingName());
        // Listens on itemView rather than on the layout fields, so the entire cell is the tap
        // target; any tap within 600 ms of one that got through is dropped.
        RxView.clicks(itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> LinkHelper.toIntent(info));
    }
}
