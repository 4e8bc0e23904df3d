/*
 * An ImageSpan that can center its drawable vertically on the text line. Baseline and bottom
 * alignment keep ImageSpan's placement, and any other value, such as CENTRE, centers the drawable.
 */
package com.dalrolix.common.libs.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanCenter extends ImageSpan {

	public final static int CENTRE=2;
	private WeakReference<Drawable> mDrawableRef;

	public ImageSpanCenter(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	public ImageSpanCenter(Context context, Bitmap bitmap, int verticalAlignment) {
		super(context, bitmap, verticalAlignment);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getCachedDrawable();
		canvas.save();

		int transY;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY = bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent;
		} else if (mVerticalAlignment == ALIGN_BOTTOM) {
			transY = bottom - drawable.getBounds().bottom;
		} else {
			/**
			 * 居中显示
			 */
			Paint.FontMetricsInt fontMetricsInt=paint.getFontMetricsInt();
			// Takes the midpoint of the text, between baseline plus ascent (negative) and baseline
			// plus descent, and subtracts half the drawable's height. For example, y 100, ascent
			// -40, descent 10 and bounds bottom 30 give 85 - 15 = 70.
			transY=(y+y+fontMetricsInt.descent+fontMetricsInt.ascent)/2-drawable.getBounds().bottom/2;
		}

		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Holds the drawable weakly and calls getDrawable again only after it has been collected.
	 */
	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}
}
