/*
 * Shows a single advert image in the home list and passes a tap on the row to LinkHelper.toIntent
 * with the advert entry.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeMainAdvertHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ImageView mImageView;

    public HomeMainAdvertHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mImageView = itemView.findViewById(R.id.item_home_main_advert_image);
    }

    /**
     * Only the first entry of the list is used, so the caller must pass a non-empty list, because
     * get(0) throws on an empty one. Taps are throttled to one per 600 ms.
     */
    public void setData(List<RHomeMainBean.Info> mList) {
        ImageLoaderTools.loadOriginalImage(mContext, mList.get(0).getImgUrl(), mImageView, -1);
        RxView.clicks(itemView).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
                LinkHelper.toIntent(mList.get(0));
        });
    }
}
