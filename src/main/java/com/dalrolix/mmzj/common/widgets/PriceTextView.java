/*
 * Shows a price with a ¥ prefix, drawing the sign and an optional tail text smaller than the
 * number, and can draw a line across the middle for a struck-out price. The sizes and the strike
 * flag come from the PriceTextView styleable attributes. Every setShowPrice variant rebuilds the
 * string and calls setUp, which sets the text and applies the size spans.
 */
package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalrolix.common.libs.utils.StrUtils;
import com.dalrolix.common.libs.utils.bigdecimal.PriceShowUtils;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.mmzj.R;

import java.math.BigDecimal;

/**
 * 自定义PriceTextView
 * PriceTextView.java
 *
 */
public class PriceTextView extends AppCompatTextView {


    /**
     * These fallbacks go straight into getDimensionPixelSize, so they are raw pixels, not sp or
     * dp.
     */
    private static final int DEFAULT_SYMBOL_SIZE = 13;
    private static final int DEFAULT_TAIL_SIZE = 13;
    private static final int DEFAULT_PRICEN_SIZE = 24;
    private String mShowPrice;
    private int mSymbolSize = DEFAULT_SYMBOL_SIZE;
    private int mPriceSize = DEFAULT_PRICEN_SIZE;
    private int mTailSize = DEFAULT_TAIL_SIZE;
    private String mShowPriceTail;
    private boolean isShowDelete = false;
    private Paint mPaint;

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView, defStyleAttr, 0);
        mSymbolSize = ta.getDimensionPixelSize(R.styleable.PriceTextView_ptvSymbolSize, DEFAULT_SYMBOL_SIZE);
        mPriceSize = ta.getDimensionPixelSize(R.styleable.PriceTextView_ptvPriceSize, DEFAULT_PRICEN_SIZE);
        mTailSize = ta.getDimensionPixelSize(R.styleable.PriceTextView_ptvTailSize, DEFAULT_TAIL_SIZE);
        isShowDelete = ta.getBoolean(R.styleable.PriceTextView_ptvIsShowDelete, false);
        ta.recycle();
        mPaint = new Paint();
        // The strike line takes the text color at construction; a later change to the text color
        // does not reach mPaint.
        mPaint.setColor(getCurrentTextColor());
        mPaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        setUp();
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setShowPrice(BigDecimal price) {
        mShowPrice = "¥" + PriceShowUtils.formatAmountScale0Or2(price);
        setUp();
    }

    /**
     * The string is used as given; only the BigDecimal variants format the amount.
     */
    public void setShowPrice(String priceShow) {
        mShowPrice = "¥" + priceShow;
        setUp();
    }

    public void setShowPriceWithTail(String priceShow, String tail) {
        mShowPrice = "¥" + priceShow + tail;
        // The tail is kept separately so setUp can find it and shrink it.
        mShowPriceTail = tail;
        setUp();
    }

    public void setShowPriceWithTail(BigDecimal price, String tail) {
        mShowPrice = "¥" + PriceShowUtils.formatAmountScale0Or2(price) + tail;
        mShowPriceTail = tail;
        setUp();
    }

    private void setUp() {
        // A null or empty string, or one holding only the sign, clears the text.
        if (StrUtils.isEmpty(mShowPrice) || mShowPrice.equals("¥")) {
            setText("");
        } else {
            // The whole text is set to the price size, and spans then shrink the sign and the
            // tail.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mPriceSize);
            SpannableStringBuilder ssb = new SpannableStringBuilder(mShowPrice);
            if (mShowPrice.contains("¥")) {
                // Example: for "¥12.50元" with tail "元", the sign span covers index 0 to 1 and the
                // tail span covers index 6 to 7.
                int index = mShowPrice.indexOf("¥");
                ssb.setSpan(new AbsoluteSizeSpan(mSymbolSize, false), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!StrUtils.isEmpty(mShowPriceTail)) {
                int index = mShowPrice.indexOf(mShowPriceTail);
                // 之前设置的尾部文字可能不在当前价格中
                if (index >= 0) {
                    ssb.setSpan(new AbsoluteSizeSpan(mTailSize, false), index, index + mShowPriceTail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(ssb);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws a horizontal line at half the view height across the full width, on top of the
        // text, to give a struck-through price.
        if (isShowDelete) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
        canvas.save();
    }
}
