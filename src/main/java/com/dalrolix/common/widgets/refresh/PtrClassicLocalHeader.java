/*
 * Draws the pull header as a title text plus an image whose background is a frame animation, and
 * updates both from the frame's PtrUIHandler callbacks. Preparing hides the title and sets the
 * pull text, and refresh start sets the refreshing text and starts the animation. Completion and
 * reset stop the animation on its first frame. Position changes switch the title between pull-down
 * and release text when the pull crosses the refresh offset.
 */
package com.dalrolix.common.widgets.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.dalrolix.common.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrClassicLocalHeader extends FrameLayout implements PtrUIHandler {

    private TextView mTitleTextView;
    private ImageView mProgressBar;


    public PtrClassicLocalHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrClassicLocalHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrClassicLocalHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        // The returned attribute array isn't kept, and no header attributes are read from it.
        getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);

        // Inflates into this FrameLayout, so header is this view and the lookups search its new
        // children.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_ptr_header, this);
        mTitleTextView = header.findViewById(R.id.common_header_rotate_view_header_title);
        mProgressBar = header.findViewById(R.id.common_header_rotate_view);
        resetView();

    }

    public void setTextColor(@ColorInt int color){
        if(mTitleTextView != null){
            mTitleTextView.setTextColor(color);
        }
    }

    /**
     * Requires the progress image's background to be an AnimationDrawable, or the casts throw;
     * selecting frame 0 after stopping shows the first frame rather than wherever the animation
     * stopped.
     */
    private void resetView() {
        ((AnimationDrawable) (mProgressBar.getBackground())).stop();
        ((AnimationDrawable) (mProgressBar.getBackground())).selectDrawable(0);

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

        mTitleTextView.setVisibility(View.GONE);
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down));

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

        mTitleTextView.setText(R.string.cube_ptr_refreshing);
        ((AnimationDrawable) (mProgressBar.getBackground())).start();

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

        mTitleTextView.setVisibility(View.GONE);
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        resetView();

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {

        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();

        // Example: with offsetToRefresh 72, lastPos 75 and currentPos 70, the finger has moved
        // back below the offset and the pull-down text returns; lastPos 70 and currentPos 75
        // crosses upward and shows the release text.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            // Applies only while the finger is down and the frame is still preparing, so moves
            // during refreshing or closing leave the text alone.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitleTextView.setText(getResources().getString(in.srain.cube.views.ptr.R.string.cube_ptr_pull_down));
            }

        }
        else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mTitleTextView.setText(in.srain.cube.views.ptr.R.string.cube_ptr_release_to_refresh);
            }
        }

    }

}
