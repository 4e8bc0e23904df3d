/*
 * An image view the user can drag inside its parent, and which slides to the nearer side edge when
 * released after a drag. On each press, onTouchEvent records the finger position and the parent's
 * size and window top. Moves then shift the view by the finger's delta, clamped to the parent and
 * to the top and bottom insets set through setMTop and setmBottom. Both behaviours can be switched
 * off through the customIsDrag and customIsAttach attributes, which default to true.
 */
package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalrolix.mmzj.R;

/***
 * 自定义可拖动的ImageView
 */
public class AttachImageView extends AppCompatImageView {

    /**
     * Finger travel in pixels below which a move does not yet count as a drag.
     */
    private static final double dragPrecision = 2;

    /***
     * 是否正在拖拽
     */
    private boolean isDrug = false;

    /***是否支持拖动***/
    private boolean customIsDrag;

    /***是否支持靠边***/
    private boolean customIsAttach;

    /***root的宽高***/
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;

    /***root顶部的Y***/
    private int mRootTopY = 0;
    /* * 上一次的X、Y坐标/ **/
    private float mLastRawX, mLastRawY;
    /**
     * Vertical insets: the view's top stays at least mTop below the parent's top, and its bottom
     * stays at least mBottom above the parent's bottom.
     */
    private int mTop;
    private int mBottom;

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public AttachImageView(Context context) {
        this(context, null);
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachView);
        // 是否支持靠边
        customIsAttach = typedArray.getBoolean(R.styleable.AttachView_customIsAttach, true);
        // 是否支持拖动
        customIsDrag = typedArray.getBoolean(R.styleable.AttachView_customIsDrag, true);
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true whatever the super call decides, so this view keeps receiving the whole
        // gesture once it gets the down event.
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customIsDrag) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    //因为图片支持拖动的距离需要限制在父容器内，所以需要获取父容器的坐标和尺寸
                    ViewGroup vg = (ViewGroup) this.getParent();
                    if (null != vg) {
                        int[] location = new int[2];
                        //获取在当前窗口内的绝对坐标，含通知栏高度（实际控制时去掉通知栏高度）
                        vg.getLocationInWindow(location);
                        //获取控件的高度
                        mRootMeasuredHeight = vg.getMeasuredHeight();
                        mRootMeasuredWidth = vg.getMeasuredWidth();
                        mRootTopY = location[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Points outside the parent area read at the down event are ignored without
                    // updating the last position, so the next in-range move is measured from the
                    // last accepted point.
                    if (rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > (mRootMeasuredHeight + mRootTopY)) {
                        break;
                    }
                    float deltaX = rawX - mLastRawX;
                    float deltaY = rawY - mLastRawY;
                    // The view follows even moves below the threshold; the threshold only decides
                    // when the gesture becomes a drag.
                    if (!isDrug) {
                        //二次移动距离的精度，值越小灵敏度越高
                        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                        if (distance < dragPrecision) {
                            isDrug = false;
                        } else {
                            isDrug = true;
                            // The default handling sees no more of a drag, so it is ended here:
                            // no pressed state or long press is left behind.
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                    float startX = getX();
                    float startY = getY();
                    float endX = startX + deltaX;
                    float endY = startY + deltaY;
                    // Clamp example: a parent 1080 wide and a view 200 wide give a maxX of 880, so
                    // an endX of 900 becomes 880 and an endX of -15 becomes 0.
                    float maxX = mRootMeasuredWidth - getWidth();
                    float maxY = mRootMeasuredHeight - getHeight();
                    if (endX < 0.0D) {
                        endX = 0.0F;
                    } else if (endX > maxX) {
                        endX = maxX;
                    }
                    if (endY < 0 + mTop) {
                        endY = 0 + mTop;
                    } else if (endY > (maxY - mBottom)) {
                        endY = maxY - mBottom;
                    }
                    setX(endX);
                    setY(endY);
                    Log.d("mRootTopY", "mRootTopY=" + mRootTopY + "  \nmRootMeasuredHeight=" + mRootMeasuredHeight + "\nmRawY=" + rawY + "\nmaxY=" + maxY + "  endY=" + endY);
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // half_screen uses integer division, so a width of 1081 gives 540. The last
                    // accepted raw X picks the edge, and the slide takes 500 ms with deceleration.
                    if (customIsAttach && isDrug) {
                        //获取屏幕一半的边距
                        float half_screen = mRootMeasuredWidth / 2;
                        //获取离开屏幕时X轴的位置
                        if (mLastRawX <= half_screen) {//靠左吸附
                            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).x(0).start();
                        } else {//靠右吸附
                            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                        }
                    }
                    break;
            }
        }
        // While isDrug is true the super call is skipped, so the up event that ends a drag
        // produces no click. isDrug is only reset at the next down event.
        return isDrug || super.onTouchEvent(event);
    }

    /**
     * Set the insets before dragging, because they are read on every move.
     */
    public void setMTop(int mTop) {
        this.mTop = mTop;
    }

    public void setmBottom(int mBottom) {
        this.mBottom = mBottom;
    }
}
