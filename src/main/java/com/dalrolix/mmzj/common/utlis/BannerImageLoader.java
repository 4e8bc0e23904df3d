/*
 * Lets the banner widget show images by loading each path through the shared image tool into a
 * plain ImageView that this loader creates.
 */
package com.dalrolix.mmzj.common.utlis;

import android.content.Context;
import android.widget.ImageView;

import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.widgets.banner.load.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String, because any other type fails the cast.
        ImageLoaderTools.loadOriginalImage(context, (String) path, imageView, -1);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
