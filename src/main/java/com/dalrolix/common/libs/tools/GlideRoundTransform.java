/*
 * Glide bitmap transformation. It center-crops to the requested size, then draws the picture as a
 * rounded rectangle inset by the margin, leaving the corners and the margin transparent. equals,
 * hashCode and updateDiskCacheKey all depend on the radius and margin only, so Glide's memory and
 * disk caches treat two instances with the same values as the same transformation.
 */
package com.dalrolix.common.libs.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角: center-crops the bitmap to the target size, then rounds its corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.dalrolix.common.libs.tools.GlideRoundTransform";

    private final int mRadius;
    private final int mMargin;

    /**
     * @param radius 圆角半径 (px)
     * @param margin 四周留白 (px), the rounded picture is inset by it
     */
    public GlideRoundTransform(int radius, int margin) {
        this.mRadius = radius;
        this.mMargin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source the exact output size, so the shader below maps source
        // pixels to the same coordinates.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needed so the transparent corners and margin stay transparent instead of being drawn as
        // opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // For example, with a 200×200 output and a margin of 10, the shape spans 10 to 190 on both
        // axes. The CLAMP shader keeps source pixels at the same coordinates, so the outer 10 px
        // of the picture is cut off, not scaled down.
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform other = (GlideRoundTransform) o;
            return mRadius == other.mRadius && mMargin == other.mMargin;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal instances give equal hashes, as equals requires. For example, radius 8 and margin
        // 2 add 8020 to the hash of ID.
        return ID.hashCode() + mRadius * 1000 + mMargin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by radius, "_" and margin, for example ID + "8_2". The
        // underscore keeps radius 1 with margin 23 apart from radius 12 with margin 3.
        messageDigest.update((ID + mRadius + "_" + mMargin).getBytes(Charset.forName("UTF-8")));
    }
}
