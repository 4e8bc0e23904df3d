/*
 * Wraps the Ultra Pull To Refresh frame with a built-in PtrClassicLocalHeader, fixed pull
 * parameters, and a gesture check that tells horizontal drags apart from vertical pulls. Each
 * constructor runs initViews, which installs the header as both the header view and a UI handler,
 * then applies the parameters and creates the gesture detector. setUltraPullToRefresh connects a
 * refresh callback and decides whether a pull may start by checking a given inner view.
 * dispatchTouchEvent feeds every event to the detector. Once the first scroll of a gesture is
 * mostly horizontal, the rest of that gesture bypasses the pull handling until ACTION_UP or
 * ACTION_CANCEL resets the flags.
 */
package com.dalrolix.common.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrClassicLocalFrameLayout extends PtrFrameLayout {

    private PtrClassicLocalHeader mPtrClassicHeader;
    private GestureDetector detector;
    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, meaning whether a child
     * asked its parents not to intercept; it is cleared at gesture end.
     */
    private boolean mIsDisallowIntercept = false;
    /**
     * Set once per gesture by the first onScroll, and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean mIsHorizontalMode = false;// 当前处理事件模式 true左右滑动模式，默认false
    /**
     * True until the first onScroll of a gesture fixes mIsHorizontalMode; this keeps later scrolls
     * in the same gesture from switching modes.
     */
    private boolean isFirst = true;


    /**
     * Does nothing if called before the header exists; every constructor creates it, so after
     * construction the color is always forwarded.
     */
    public void setTextColor(@ColorInt int color) {
        if(mPtrClassicHeader != null){
            mPtrClassicHeader.setTextColor(color);
        }
    }
    public PtrClassicLocalFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicLocalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicLocalFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        mPtrClassicHeader = new PtrClassicLocalHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        // Registering the header as a UI handler is what makes it receive the reset, refresh and
        // position callbacks from this frame.
        addPtrUIHandler(mPtrClassicHeader);

        initSetparameters();
        initGesture();
    }


    public PtrClassicLocalHeader getHeader() {
        return mPtrClassicHeader;
    }


    private void initSetparameters() {

        this.setVisibility(View.VISIBLE);
        // Higher resistance makes the header move less than the finger; ratio 1.2 puts the refresh
        // offset at 1.2 times the header height, so a 60px header needs a 72px pull.
        this.setResistance(1.7f);
        this.setRatioOfHeaderHeightToRefresh(1.2f);
        this.setDurationToClose(200);
        this.setDurationToCloseHeader(500);
        // With pull-to-refresh off, a refresh starts on release past the offset rather than as
        // soon as the offset is reached; the header stays shown while refreshing.
        this.setPullToRefresh(false);
        this.setKeepHeaderWhenRefresh(true);
        this.disableWhenHorizontalMove(true);

    }

    public void setUltraPullToRefresh(final OnRefreshListener refreshListener,
                                      final View InternalView) {

        setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                if (refreshListener != null) {
                    refreshListener.refresh(frame);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {

                // A pull is allowed only when InternalView can't scroll further up, judged on that
                // view rather than the frame's content; with no view, pulling never starts a
                // refresh.
                if (InternalView != null) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, InternalView,
                            header);
                }
                return false;
            }
        });

    }

    public interface OnRefreshListener {
        void refresh(PtrFrameLayout frame);
    }


    private void initGesture() {

        detector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Gesture end clears all three flags before normal dispatch, so the next gesture
            // starts undecided.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                isFirst = true;
                mIsHorizontalMode = false;
                mIsDisallowIntercept = false;
                return super.dispatchTouchEvent(ev);
            }

            // The detector call comes first in the condition so that every event reaches it even
            // when the flags are false; if it were moved later, onScroll would miss events.
            if(detector.onTouchEvent(ev)&&mIsDisallowIntercept&&mIsHorizontalMode){
                return dispatchTouchEventSupper(ev);
            }

            // Once horizontal, each remaining event of the gesture goes through
            // dispatchTouchEventSupper, PtrFrameLayout's path that skips its pull logic and
            // dispatches to children directly.
            if (mIsHorizontalMode) {
                return dispatchTouchEventSupper(ev);
            }

        } catch (Exception e) {
        }
        // Vertical or undecided gestures, and any exception thrown by the checks above, fall
        // through to the normal pull-aware dispatch.
        return super.dispatchTouchEvent(ev);
    }


    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true from onDown lets the detector go on to report onScroll for this
            // gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {


            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // Absolute values make direction irrelevant. Example: a first scroll with distanceX
            // -12 and distanceY 4 compares 12 > 4 and sets horizontal mode for the rest of the
            // gesture.
            distanceX = distanceX < 0 ? -distanceX : distanceX;
            distanceY = distanceY < 0 ? -distanceY : distanceY;
            if (distanceX > distanceY) {
                if(isFirst){
                    mIsHorizontalMode = true;
                    isFirst = false;
                }
                return true;
            } else {
                if(isFirst){
                    mIsHorizontalMode = false;
                    isFirst = false;
                }
                return false;
            }
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    };


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before the call is passed up, so dispatchTouchEvent reads the same value the
        // parents were told.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    protected void onPtrScrollAbort() {
        super.onPtrScrollAbort();
    }

}
