package com.dalrolix.common.widgets.banner.load;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner 的图片加载器：为每一页创建 ImageView 并把图片显示到上面
 */
public abstract class ImageLoader {

    /**
     * @param path 传给 Banner.setImages 的列表中的一项
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
