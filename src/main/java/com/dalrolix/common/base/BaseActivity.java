/*
 * Base activity that, in onCreate, builds its presenter by reflection from the subclass's generic
 * argument, attaches itself as the view and registers the presenter for RxBus events. onDestroy
 * tears these down again. On resume it records itself as the application's top activity and runs a
 * refresh hook once if one was requested. It also shows a lazily created progress dialog, launches
 * ImageFetchActivity for camera or gallery cropping, and lets listeners observe resume, pause and
 * destroy.
 */
package com.dalrolix.common.base;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NavUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.activity.ImageFetchActivity;
import com.dalrolix.common.base.interfaces.IBasePresenter;
import com.dalrolix.common.base.interfaces.IBaseView;
import com.dalrolix.common.dialog.CustomProgressDialog;
import com.dalrolix.common.libs.tools.rxbus.RxBus;
import com.dalrolix.common.libs.tools.rxbus.RxBusConstant;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.libs.utils.qmui.QMUIStatusBarHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * activity基类
 */
public class BaseActivity<T extends IBasePresenter> extends RxAppCompatActivity implements
		IBaseView {

	/**
	 * Null when reflection fails or no type argument is given, so every use must null-check it.
	 */
	protected T mPresenter;
	public CompositeDisposable mSubscription;
	public BaseActivity mActivity;
	public Context mContext;
	protected CustomProgressDialog mProgressDialog = null;
	private ClipboardManager clipboardManager;// 剪贴板
	private boolean isNeedRefresh=false;

	public void setNeedRefresh(boolean needRefresh){
		this.isNeedRefresh=needRefresh;
	}

	public T getPresenter() {
		return mPresenter;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null bundle means the activity is being rebuilt from saved state, and the
		// application is told before anything else runs.
		if (savedInstanceState != null) {
			BaseApplication.genInstance().doFromBack();
		}
		ARouter.getInstance().inject(this);
		/** 设置StatusBar */
		setStatusBar();
		mContext = this;
		mActivity = this;
		mSubscription = new CompositeDisposable();
		//获取泛型
		try {
			// This only works when the concrete class directly extends BaseActivity with a
			// concrete argument that has a no-arg constructor. For example, class X extends
			// BaseActivity<XPresenter> yields new XPresenter(). Any failure is silently swallowed.
			Type type = getClass().getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				mPresenter = ((Class<T>) (((ParameterizedType) type).getActualTypeArguments()[0])).newInstance();
			}
		} catch (Exception e) {
		}
		if (null != mPresenter) {
			mPresenter.attachView(this);
			mPresenter.registerRxBus();
		}

	}

	/**
	 * 状态栏
	 */
	protected void setStatusBar() {
		QMUIStatusBarHelper.translucent(this);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
	}

	public void addSubscription(Disposable s) {
		mSubscription.add(s);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// The listener runs before super.onResume and before this activity is recorded as the top
		// activity.
		if (onResumeListener != null) {
			onResumeListener.onResume();
		}
		super.onResume();
		BaseApplication.genInstance().setTopActivity(this);
		// Set through setNeedRefresh. The hook runs on the next resume only, then the flag is
		// cleared so later resumes skip it.
		if(isNeedRefresh){
			doWhenTokenInvalidRefresh();
			isNeedRefresh=false;
		}
	}

	/**
	 * No-op by default; subclasses override it to reload data when setNeedRefresh(true) was called
	 * before resuming.
	 */
	protected void doWhenTokenInvalidRefresh(){

	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		if (onPauseListener != null) {
			onPauseListener.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (onDestroyListener != null) {
			onDestroyListener.onDestroy();
		}

		// clear disposes every added subscription, and it runs before the presenter is destroyed.
		mSubscription.clear();
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}
		mPresenter = null;
		dismissProgressDialog();
		mProgressDialog = null;
		super.onDestroy();

	}

	@Override
	public void finish() {
		finishLocal();
	}

	/**
	 * Every branch ends in exactly one super.finish(). The checks only decide whether the main
	 * screen is opened first.
	 */
	private void finishLocal() {
		//如果间接或者手动主页面退出时，直接退出Activity
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (!CollectionUtil.isCollectionEmpty(list)) {
			// getRunningTasks(1) gives the current task, and numActivities == 1 means this
			// activity is the only one left in it.
			boolean homeActivityNeedReStart = list.get(0).numActivities == 1;
			if (homeActivityNeedReStart) {
				// Only when a parent activity is declared does closing the last screen open
				// "/main/MainActivity" first, so the user lands on the main screen instead of
				// leaving the task.
				Intent up = NavUtils.getParentActivityIntent(this);
				if (null != up) {
					ARouter.getInstance().build("/main/MainActivity").navigation();
					super.finish();
				} else {
					super.finish();
				}
			} else {
				super.finish();
			}

		} else {
			super.finish();
		}
	}

	@Override
	public void showProgressDialog() {
		showProgressDialog(true);
	}

	@Override
	public void showProgressDialog(boolean canShow) {
		// Does nothing while finishing. The dialog is created once and reused, and canShow only
		// controls whether it can be cancelled; touching outside never dismisses it.
		if (!isFinishing()) {
			if (mProgressDialog == null) {
				mProgressDialog = new CustomProgressDialog(this, true, true);
			}
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(canShow);
			mProgressDialog.show();

		}
	}

	@Override
	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/***
	 * 启动图片采访界面
	 *
	 * @param requestCode
	 * @param isHeaderCrop
	 */
	public void startCameraCropActivity(int requestCode, boolean isHeaderCrop) {
		// ACTION_TYPE 1 asks ImageFetchActivity for a camera capture (gallery picking uses 2). The
		// result comes back in onActivityResult under requestCode.
		Intent intent = new Intent(BaseApplication.genInstance(), ImageFetchActivity.class);
		intent.putExtra("ImageFetchActivity.ACTION_TYPE", 1);
		intent.putExtra("ImageFetchActivity.IS_HEADER_CROP", isHeaderCrop);
		startActivityForResult(intent, requestCode);
	}

	/***
	 * 启动图片采访界面默认为头像尺寸比例
	 *
	 * @param requestCode
	 */
	public void startCameraCropActivity(int requestCode) {
		startCameraCropActivity(requestCode, true);
	}

	/***
	 * 打开相册获取一张图片 并进行裁切的activity
	 *
	 * @param requestCode
	 * @param isHeaderCrop 是否为头像裁剪比例
	 */
	public void startPicturePickCropActivity(int requestCode, boolean isHeaderCrop) {
		Intent intent = new Intent(BaseApplication.genInstance(), ImageFetchActivity.class);
		// ACTION_TYPE 2 selects picking from the gallery, as opposed to 1 for the camera.
		intent.putExtra("ImageFetchActivity.ACTION_TYPE", 2);
		intent.putExtra("ImageFetchActivity.IS_HEADER_CROP", isHeaderCrop);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开相册获取一张图片 并进行裁切的activity 为头像比例
	 *
	 * @param requestCode
	 */
	public void startPicturePickCropActivity(int requestCode) {
		startPicturePickCropActivity(requestCode, true);
	}

	@Override
	public void postRxBus(RxBusConstant code, Object data) {
		RxBus.get().post(code, data);
	}

	/**
	 * 当要做出了某些操作的invoke
	 */
	public interface OnDestroyListener {
		void onDestroy();
	}

	public interface OnPauseListener {
		void onPause();
	}

	public interface OnResumeListener {
		void onResume();
	}

	OnDestroyListener onDestroyListener;
	OnResumeListener onResumeListener;
	OnPauseListener onPauseListener;

	public void setOnDestroyListener(OnDestroyListener onDestroyListener) {
		this.onDestroyListener = onDestroyListener;
	}

	public void setOnPauseListener(OnPauseListener onPauseListener) {
		this.onPauseListener = onPauseListener;
	}

	public void setOnResumeListener(OnResumeListener onResumeListener) {
		this.onResumeListener = onResumeListener;
	}
}
