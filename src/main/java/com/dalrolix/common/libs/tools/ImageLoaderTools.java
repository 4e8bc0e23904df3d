/*
 * Builds image URLs and Glide request options, and loads images into ImageView targets. Relative
 * paths become absolute URLs on a fixed static-file host. Every load takes its options from
 * getReqOption, so the placeholder, error and fallback images and the disk-cache policy are set in
 * one place. Rounded corners are added as an extra transform.
 */
package com.dalrolix.common.libs.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dalrolix.common.R;
import com.dalrolix.common.libs.utils.StrUtils;
import com.dalrolix.common.libs.utils.files.FileUtil;
import com.dalrolix.common.libs.utils.system.DensityUtil;

public class ImageLoaderTools {

    /**
     * This is the only defined state, and getImageStateUrl sends every state, this one included,
     * to getOriginalUrl.
     */
    public static final int ORIGINAL = 0;

    
    public static String getImageStateUrl(int state, String url) {
        switch (state) {
            case ORIGINAL: // 原图

            default:
                return getOriginalUrl(url);
        }
    }

    /**
     * 获取原图地址
     * 
     * @param url
     * @return
     */
    public static String getOriginalUrl(String url) {
        // Values that StrUtils.isEmpty accepts are returned unchanged.
        if (StrUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("http")) {
            return "https://static-files.example" + url;
        }
        return url;
    }

    /**
     * 默认简单图片加载，使用默认占位图
     * 
     * @param context
     * @param url
     * @param iv
     */
    public static void loadOriginalImage(Context context, String url, ImageView iv) {
        // Uses the fixed default placeholder and cross-fades the image in.
        Glide.with(context).load(getOriginalUrl(url)).apply(getReqOption(R.mipmap.ic_image_moren)).transition(DrawableTransitionOptions.withCrossFade()).into(iv);
    }

    /**
     * 简单图片加载，同上
     * 
     * @param context
     * @param url
     * @param customPlaceholder
     *            默认占位图
     * @param iv
     */
    public static void loadOriginalImage(Context context, String url, ImageView iv, int customPlaceholder) {
        Glide.with(context).load(getOriginalUrl(url)).apply(getReqOption(customPlaceholder)).transition(DrawableTransitionOptions.withCrossFade()).into(iv);
    }

    /**
     * 加载图片到imageView，使用自定义占位图
     * 
     * @param activity
     * @param customPlaceholder
     *            占位图(请确保正确的占位图是存在的)
     * @param url
     *            图片url
     * @param iv
     *            imageview
     * @param roundSize圆角大小
     *            (设置为0则按原始填充)
     * 
     */
    public static void loadCustomPlaceholderImage(Context activity, int customPlaceholder, String url, ImageView iv, int roundSize) {
        String loadUrl;
        // A path that FileUtil.exists accepts is loaded as given and skips the host prefix.
        if (FileUtil.exists(url)) {
            loadUrl = url;
        } else {
            loadUrl = getOriginalUrl(url);
        }
        RequestOptions option;
        // A radius of zero or less means no rounding transform.
        if (roundSize <= 0) {
            option = getReqOption(customPlaceholder);
        } else {
            option = getReqOptionForRound(customPlaceholder, activity, roundSize);
        }

        Glide.with(activity).load(loadUrl).apply(option).into(iv);
    }

    public static RequestOptions getReqOption(int customPlaceholder) {
        // A value of -1 means no placeholder: no placeholder, error or fallback image is set.
        if (customPlaceholder == -1) {
            return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
        }
        // RESOURCE caches the decoded, transformed result on disk. The same drawable is shown
        // while loading, on failure and for a null model.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(customPlaceholder).dontAnimate().error(customPlaceholder).fallback(customPlaceholder);
    }

    public static RequestOptions getReqOption(int customPlaceholder, int width, int height) {
        if (customPlaceholder == -1) {
            return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(width, height).dontAnimate();
        }
        // Same options as above, but the decoded size is forced to width by height pixels.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(customPlaceholder).override(width, height).dontAnimate().error(customPlaceholder).fallback(customPlaceholder);
    }

    public static RequestOptions getReqOptionForRound(int customPlaceholder, Context context, int roundSize) {
        // roundSize is given in dp and is converted to pixels for the screen density before the
        // transform is built.
        return getReqOption(customPlaceholder).transform(new GlideRoundTransform(DensityUtil.dp2px(context, roundSize), 0));// 设置圆角
    }

}
