/*
 * Holds the image, message and button views of an empty or error row in a RecyclerView. setData
 * fills them in, and it only overwrites the button's text and listener when new values are
 * supplied.
 */
package com.dalrolix.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.R;
import com.dalrolix.common.libs.utils.StrUtils;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView textView, button;


    public EmptyViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.error_show_image);
        textView = itemView.findViewById(R.id.error_show_text);
        button = itemView.findViewById(R.id.error_show_button);

    }

    /**
     * @param message 提示信息
     * @param imageId 左侧图标资源id，为-1时隐藏image
     */
    public void setData(String message, int imageId) {
        // Always hides the button and passes no text or listener, so any text or listener set
        // earlier stays on this holder.
        setData(message, imageId, null, false, null);
    }

    /**
     * @param message      提示信息
     * @param imageId      左侧图标资源id，为-1时隐藏image
     * @param buttonInfo   按钮信息，为空时不修改按钮文字
     * @param isShowButton 是否显示按钮
     * @param listener     回调
     */
    public void setData(String message, int imageId, String buttonInfo, boolean isShowButton, View.OnClickListener listener) {
        textView.setText(message);
        // -1 is the sentinel for "no image"; any other value is treated as a drawable resource id.
        if (imageId == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageId);
        }

        button.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        // A null listener keeps whatever listener a previous setData call installed on this
        // holder.
        if (listener != null) button.setOnClickListener(listener);
        // When buttonInfo is null or empty, the button keeps its current text, whether that comes
        // from the layout or an earlier call.
        if (!StrUtils.isEmpty(buttonInfo))
            button.setText(buttonInfo);
    }

}
