/*
 * Takes a photo or picks one from the gallery, sends it through the system crop screen and returns
 * the cropped image uri as the result data. onCreate starts the camera or the picker once.
 * onActivityResult moves from that step into startCrop and then to the final result. The two uris
 * survive recreation through onSaveInstanceState, so a step that is still waiting can finish. Each
 * camera and crop output is a fresh MediaStore entry from newImageUri, and that entry is deleted
 * when its step does not return RESULT_OK.
 */
package com.dalrolix.common.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalrolix.common.base.BaseActivity;

/**
 * 拍照或从相册选一张图片，经系统裁剪后把图片 uri 作为结果 data 返回给调用方。
 * 任一步用户返回时结果为 RESULT_CANCELED。
 */
public class ImageFetchActivity extends BaseActivity {

	/**
	 * Extra keys read from the launching intent. With no ACTION_TYPE extra the camera is used; any
	 * value other than ACTION_CAMERA opens the gallery picker instead.
	 */
	private static final String ACTION_TYPE = "ImageFetchActivity.ACTION_TYPE";
	private static final String IS_HEADER_CROP = "ImageFetchActivity.IS_HEADER_CROP";
	private static final int ACTION_CAMERA = 1;

	/**
	 * Tell onActivityResult which step is answering: the camera and the picker lead on to the
	 * crop, and the crop ends the flow.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_CROP = 3;

	private static final String STATE_CAMERA_URI = "cameraUri";
	private static final String STATE_CROP_URI = "cropUri";

	/**
	 * 相机照片和裁剪结果都写进新建的媒体库条目，不需要 FileProvider
	 */
	private Uri mCameraUri;
	private Uri mCropUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 等待相机或裁剪结果时被重建：只恢复 uri，不再重新开始
		if (savedInstanceState != null) {
			mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
			mCropUri = savedInstanceState.getParcelable(STATE_CROP_URI);
			return;
		}
		// A missing extra falls back to ACTION_CAMERA, so the camera is the default.
		if (getIntent().getIntExtra(ACTION_TYPE, ACTION_CAMERA) == ACTION_CAMERA) {
			// The camera writes straight into this new entry through EXTRA_OUTPUT, so no
			// FileProvider is needed.
			mCameraUri = newImageUri();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, REQUEST_PICK);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
		outState.putParcelable(STATE_CROP_URI, mCropUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result at any step ends the whole flow. Only the camera and crop steps created
		// an entry of their own; a picked image belongs to the gallery and is kept.
		if (resultCode != RESULT_OK) {
			// 删除没有写入内容的媒体库条目
			if (requestCode == REQUEST_CAMERA) {
				getContentResolver().delete(mCameraUri, null, null);
			} else if (requestCode == REQUEST_CROP) {
				getContentResolver().delete(mCropUri, null, null);
			}
			setResult(RESULT_CANCELED);
			finish();
		} else if (requestCode == REQUEST_CROP) {
			setResult(RESULT_OK, new Intent().setData(mCropUri));
			finish();
		} else {
			// The camera wrote its photo to mCameraUri, so that uri is cropped. The picker's
			// result carries the chosen image as its data.
			startCrop(requestCode == REQUEST_CAMERA ? mCameraUri : data.getData());
		}
	}

	/**
	 * 系统裁剪，头像为 1:1
	 */
	private void startCrop(Uri source) {
		// Assigned before the crop starts so that onSaveInstanceState keeps it if the activity is
		// recreated while the crop screen is open.
		mCropUri = newImageUri();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		// Only header crops are locked to 1:1; otherwise no aspect extras are sent and the crop is
		// free.
		if (getIntent().getBooleanExtra(IS_HEADER_CROP, false)) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
		// 授权对原图的读和对输出条目的写
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mCropUri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			// 设备没有系统裁剪时返回未裁剪的原图
			getContentResolver().delete(mCropUri, null, null);
			setResult(RESULT_OK, new Intent().setData(source));
			finish();
		}
	}

	/**
	 * Inserts an empty JPEG entry into the external images collection and returns its uri, for
	 * another app to write into.
	 */
	private Uri newImageUri() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
