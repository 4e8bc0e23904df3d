/*
 * Bottom sheet offering camera, album and cancel, shown as a full-width Dialog at the bottom of
 * the screen. init runs in the constructor, and by default the camera and album buttons ask the
 * host BaseActivity to start its crop flow with a fixed request code and the isHeader flag, then
 * dismiss. setCameraListener and setAlbumListener replace those defaults after construction.
 */
package com.dalrolix.common.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseActivity;

public class CustomChosePicDialog extends Dialog {
    private BaseActivity mActivity;
    private boolean isHeader;

    /**
     * Request codes handed to the activity. The activity's result handling must recognise 16 for
     * album picks and 17 for camera shots.
     */
    public static final int CHOOSE_PICTURE_REQUEST = 16;
    public static final int START_CAMERA_REQUEST = 17;

    private TextView mTextViewCamera;
    private TextView mTextViewAlbum;
    private TextView mTextViewCancle;

    public CustomChosePicDialog(BaseActivity activity, int theme, boolean isHeader) {
        super(activity, theme);

        mActivity = activity;
        this.isHeader = isHeader;
        init();

    }

    private void init() {
        View v_dialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_header, null, false);
        setContentView(v_dialog);
        // Layout params are read after setContentView has attached the view. The width is then
        // forced to the full screen width and the height wraps the content.
        ViewGroup.LayoutParams params = v_dialog.getLayoutParams();
        int width = mActivity.getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v_dialog.setLayoutParams(params);
        setCanceledOnTouchOutside(true);
        // Bottom gravity plus the slide animation give the bottom-sheet look. A tap outside also
        // closes it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        mTextViewCamera = v_dialog.findViewById(R.id.choose_header_pop_dialog_camera);
        mTextViewAlbum = v_dialog.findViewById(R.id.choose_header_pop_dialog_album);
        mTextViewCancle = v_dialog.findViewById(R.id.choose_header_pop_dialog_cancle);
        mTextViewCancle.setOnClickListener(new CancelClickListener());
        mTextViewCamera.setOnClickListener(new CameraClickListener());
        mTextViewAlbum.setOnClickListener(new AlbumClickListener());
    }

    /**
     * Replaces the default handler entirely: with a custom listener the camera button no longer
     * starts the crop activity or dismisses the dialog.
     */
    public void setCameraListener(View.OnClickListener listener) {
        mTextViewCamera.setOnClickListener(listener);
    }

    public void setAlbumListener(View.OnClickListener listener) {
        mTextViewAlbum.setOnClickListener(listener);
    }

    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();

        }
    }

    private class CameraClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The isHeader flag set in the constructor is passed through unchanged to both crop
            // launches.
            mActivity.startCameraCropActivity(START_CAMERA_REQUEST, isHeader);
            dismiss();

        }
    }

    private class AlbumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mActivity.startPicturePickCropActivity(CHOOSE_PICTURE_REQUEST, isHeader);
            dismiss();

        }
    }

}
