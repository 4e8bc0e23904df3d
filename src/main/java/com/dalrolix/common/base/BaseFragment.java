/*
 * Base fragment that builds its presenter by reflection, attaches itself as the view and registers
 * for RxBus events, and releases all of these in onDestroy. It turns ViewPager visibility hints
 * and view creation into one onFragmentVisibleChange signal, which becomes onMyResume or onMyPause
 * listener calls. Cancellable progress dialogs are shown only after a 3000 ms delay, so short
 * operations that dismiss first never show one.
 */
package com.dalrolix.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrolix.common.activity.ImageFetchActivity;
import com.dalrolix.common.base.interfaces.IBasePresenter;
import com.dalrolix.common.base.interfaces.IBaseView;
import com.dalrolix.common.dialog.CustomProgressDialog;
import com.dalrolix.common.libs.tools.rxbus.RxBus;
import com.dalrolix.common.libs.tools.rxbus.RxBusConstant;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T extends IBasePresenter> extends RxFragment implements
		IBaseView {
	/**
	 * 标志位，页面是否可见
	 */
	protected boolean isFragmentVisible;
	private boolean isDar;

	private boolean hasCreateView;
	private CustomProgressDialog mProgressDialog;

	protected CompositeDisposable mSubscription;
	/**
	 * 宿主
	 */
	protected BaseActivity mActivity;
	public Context mContext;
	/**
	 * Posted with a delay, so isAdded guards against showing the dialog after the fragment has
	 * been detached.
	 */
	private Runnable showProgressViewRunnable = new Runnable() {
		public void run() {
			if (isAdded() && null != mProgressDialog) {
				mProgressDialog.show();
			}
		}
	};
	protected View rootView;
	protected T mPresenter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity, or this cast throws ClassCastException.
		mActivity = (BaseActivity) getActivity();
	}

	public T getPresenter() {
		return mPresenter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		try {
			Type type = getClass().getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				// Same reflection as BaseActivity: the first type argument must be a concrete
				// presenter with a no-arg constructor, otherwise mPresenter stays null.
				mPresenter = ((Class<T>) (((ParameterizedType) type).getActualTypeArguments()[0])).newInstance();
			}
		} catch (Exception e) {
		}

		if (null != mPresenter) {
			mPresenter.attachView(this);
			mPresenter.registerRxBus();
		}
		mSubscription = new CompositeDisposable();
		// Relies on mActivity, which onAttach has already set, since onAttach runs before
		// onCreate.
		mProgressDialog = new CustomProgressDialog(mActivity, true, true);
	}



	/**
	 * 注意上一个Fragment的setUserVisibleHint方法会优先于这里的onCreateView方法调用，这个时候初始化工作还未完成,不能进行视图操作，
	 *
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is ignored until rootView is set, and rootView is only read in this class, so
		// subclasses must assign it. onViewCreated handles the first visible state instead.
		if (rootView == null) {
			return;
		}
		// Marks that the hint path now tracks visibility, so onViewCreated will not report a
		// second visible change.
		hasCreateView = true;
		// Every visible hint fires a change, even a repeated one; a hidden hint only fires when
		// the fragment was visible before.
		if (isVisibleToUser) {
			onFragmentVisibleChange(true);
			isFragmentVisible = true;
			return;
		}
		if (isFragmentVisible) {
			onFragmentVisibleChange(false);
			isFragmentVisible = false;
		}
	}

	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This covers a page that is already visible before its view exists, such as the first
		// page of a ViewPager.
		if (!hasCreateView && getUserVisibleHint()) {
			onFragmentVisibleChange(true);
			isFragmentVisible = true;
		}
	};

	/**
	 * 初始化， 或者变成默认状态
	 */
	private void initVariable() {
		hasCreateView = false;
		isFragmentVisible = false;
	}

	/**
	 * 子类中进行业务逻辑处理
	 *
	 * @param isVisible
	 */
	protected void onFragmentVisibleChange(boolean isVisible) {
		if (isVisible) {
			onMyResume();
		} else {
			onMyPause();
		}
	}

	protected void addSubscription(Disposable s) {
		mSubscription.add(s);
	}

	@Override
	public void onDestroy() {
		// The presenter is destroyed, the dialog dismissed and the subscriptions cleared only
		// after super.onDestroy.
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}
		mPresenter = null;
		dismissProgressDialog();
		mProgressDialog = null;
		mSubscription.clear();

	}

	@Override
	public void showProgressDialog() {
		showProgressDialog(true);
	}

	@Override
	public void showProgressDialog(boolean canShow) {
		if (mProgressDialog != null) {
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(canShow);
			// A non-cancellable dialog shows at once. A cancellable one is posted 3000 ms later
			// and only if the view exists; without a view nothing is shown.
			if (!canShow) {
				mProgressDialog.show();
			} else if (getView() != null) {
				getView().postDelayed(showProgressViewRunnable, 3000);
			}
		}
	}

	@Override
	public void dismissProgressDialog() {
		if (getView() != null) {
			// Cancels a pending delayed show, so a dismiss within 3000 ms stops the dialog from
			// appearing at all.
			getView().removeCallbacks(showProgressViewRunnable);
		}
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void postRxBus(RxBusConstant code, Object data) {
		RxBus.get().post(code, data);
	}

	OnMyResumeListener onMyResumeListener;

	/**
	 * 当要onResume 的时候执行
	 */
	public interface OnMyResumeListener {
		void onMyResume();
	}

	public void onMyResume() {
		if (onMyResumeListener != null) {
			onMyResumeListener.onMyResume();
		}
	}

	public void setOnMyResumeListener(OnMyResumeListener onMyResumeListener) {
		this.onMyResumeListener = onMyResumeListener;
	}

	OnMyPauseListener onPauseListener;

	/**
	 * 当要onPause 的时候执行
	 */
	public interface OnMyPauseListener {
		void onMyPause();
	}

	/**
	 * 可见性改变的时候
	 */
	public void onMyPause() {
		if (onPauseListener != null) {
			onPauseListener.onMyPause();
		}
	}

	public void setOnPauseListener(OnMyPauseListener onPauseListener) {
		this.onPauseListener = onPauseListener;
	}

	/***
	 * 启动图片采访界面
	 * 
	 * @param requestCode
	 * @param isHeaderCrop
	 */
	public void startCameraCropActivity(int requestCode, boolean isHeaderCrop) {
		Intent intent = new Intent(BaseApplication.genInstance(), ImageFetchActivity.class);
		// Same extras as BaseActivity, but the result returns to this fragment's onActivityResult.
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
}
