/*
 * Main screen hosting three fragments (home, classify, mine) in a non-swipeable ViewPager driven
 * by a tab indicator. onCreate runs in a fixed order: the permission check (at most once a day),
 * view lookup, pager setup, then the one-time data hook guarded by the static hasLoadDialog flag.
 * onNewIntent reuses the existing instance to switch tabs from the CURRENT_CHECK extra. Back is
 * intercepted so that two presses within two seconds are needed to close. The status bar uses dark
 * mode only on the mine tab.
 */
package com.dalrolix.mmzj.mvp.main.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.Constants;
import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.base.BasePermissionsActivity;
import com.dalrolix.common.libs.tools.SPrefersHelper;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.utils.qmui.QMUIStatusBarHelper;
import com.dalrolix.common.widgets.alphatabs.AlphaTabsIndicator;
import com.dalrolix.common.widgets.alphatabs.CustomViewPager;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.ShowApplication;
import com.dalrolix.mmzj.common.widgets.AttachImageView;
import com.dalrolix.mmzj.mvp.classify.view.ClassifyMainFragment;
import com.dalrolix.mmzj.mvp.main.contact.IMainContact;
import com.dalrolix.mmzj.mvp.main.presenter.MainPresenter;
import com.dalrolix.mmzj.mvp.marketing.view.HomeMainFragment;
import com.dalrolix.mmzj.mvp.mine.view.MineMainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 此Activity是APP主界面，所有的fragment及伴随Fragment都是由此分发出去的。
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BasePermissionsActivity<MainPresenter>
        implements IMainContact.IMainView {
    private static final String CURRENT_CHECK = "CURRENT_CHECK";
    /**
     * Tab indices match the order in which initViewPagers adds the fragments.
     */
    public static final int TAB_HOME = 0, TAB_CLASSIFY = 1, TAB_MINE = 2;
    /**
     * Static, so it outlives any single instance; it is reset in onCreate and on the double-back
     * exit so the guarded block in initData runs again for a new session.
     */
    public static boolean hasLoadDialog = false;
    private CustomViewPager mFragmentPager;
    private AlphaTabsIndicator mAlphaIndicator;
    private AttachImageView mAttachImageView;

    /**
     * Builds an intent that selects a tab; the tab only takes effect through onNewIntent, since
     * onCreate never reads CURRENT_CHECK.
     */
    public static Intent getIntent(Context context, int currentCheck) {
        Intent data = new Intent(context, MainActivity.class);
        data.putExtra(CURRENT_CHECK, currentCheck);
        return data;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra selects TAB_HOME; the value is passed to the indicator without a range
        // check.
        int currentCheck = intent.getIntExtra(CURRENT_CHECK, TAB_HOME);
        if (mAlphaIndicator != null)
            mAlphaIndicator.setTabCurrenItem(currentCheck);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //窗口使用半透明像素格式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main);

        //每日检查一次
        myCheckPermissions();
        //初始化View
        this.initView();

        this.initViewPagers();
        // Cleared before initData so a freshly created activity runs the one-time block even if an
        // earlier instance left the static flag set.
        hasLoadDialog = false;
        this.initData();
    }

    private void initView() {
        mFragmentPager = findViewById(R.id.fragment_pager);
        mAlphaIndicator = findViewById(R.id.main_activity_alpha_indicator);

        mAttachImageView = findViewById(R.id.main_activity_discount);
        // The image gets the status bar height as its top value and, once layout is done, the
        // indicator's height as its bottom value.
        final int top = QMUIStatusBarHelper.getStatusbarHeight(MainActivity.this);
        mAttachImageView.setMTop(top);
        // Posted because the indicator's measured height is only known after layout; reading it
        // directly in onCreate would give zero.
        mAlphaIndicator.post(() -> {
            final int height = mAlphaIndicator.getMeasuredHeight();
            mAttachImageView.setmBottom(height);
        });
        // Tapping the image opens the login screen through its ARouter path.
        mAttachImageView.setOnClickListener(v -> {
            /** 进入登录页面 */
            ARouter.getInstance().build("/login/LoginActivity")
                    .navigation(mContext);
        });
    }

    private MainPageAdapter adapter;//viewpager适配器
    private List<Fragment> mBaseFragments;//首页fragment集合

    private void initViewPagers() {
        // Fragments and adapter are built only once; a repeated call would only rebind the
        // indicator and add another page listener.
        if (mBaseFragments == null) {
            mBaseFragments = new ArrayList<>();
            mBaseFragments.add(new HomeMainFragment());
            mBaseFragments.add(new ClassifyMainFragment());
            mBaseFragments.add(new MineMainFragment());
            adapter = new MainPageAdapter(getSupportFragmentManager(), mBaseFragments);
            mFragmentPager.setAdapter(adapter);
            mFragmentPager.setScanScroll(false);//禁止viewpager滑动
            mFragmentPager.setOffscreenPageLimit(1);//缓存上限
        }
        mAlphaIndicator.setViewPager(mFragmentPager);
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the mine tab gets a dark status bar; home and classify switch back to light
                // mode.
                if (position == TAB_MINE) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(MainActivity.this);
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Guarded by the static flag, so work placed here runs at most once until the flag is reset in
     * onCreate or on exit.
     */
    private void initData() {
        if (!hasLoadDialog) {
            //您可以在此初始化相应数据，并保证只加载一次
            hasLoadDialog = true;
        }
    }

    @Override
    public void initPermissionArray() {
        //您可以在此添加或删除你想要提前获取的权限。
        if (LoginHelper.isDeviceActive(mContext)) {
            needPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            needPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first ACTION_DOWN of a back press is consumed here; repeats and ACTION_UP
            // fall through to the default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Constants.mTimeMill holds the previous press time. For example, a press at
                // 10,000 ms after one at 8,500 ms is 1,500 ms later, so the app exits; a gap of
                // 2,000 ms or more only refreshes the stamp and shows the toast.
                if (System.currentTimeMillis() - Constants.mTimeMill < 2000) {
                    //程序所有数据的处理或释放
                    ShowApplication.genInstance().setTopActivity(null);
                    hasLoadDialog = false;
                    finish();
                } else {
                    Constants.mTimeMill = System.currentTimeMillis();
                    ToastTools.showToast("再按一次退出" + getString(R.string.app_name) + "！");
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Preference key under which the last permission-check time is stored as a decimal millisecond
     * string.
     */
    private final String CHECK_PERMISSION_TIME = "CHECK_PERMISSION_TIME";

    private void myCheckPermissions() {
        String lastCheckTime = SPrefersHelper.get(mContext, CHECK_PERMISSION_TIME);
        long now = System.currentTimeMillis();
        // An empty value means no check has been recorded yet, so the check runs immediately.
        if (TextUtils.isEmpty(lastCheckTime)) {
            checkPermissions();
            SPrefersHelper.put(mContext, CHECK_PERMISSION_TIME, String.valueOf(now));
        } else if (now - Long.valueOf(lastCheckTime) > 24 * 60 * 60 * 1000) {
            checkPermissions();
            // The time is stored whenever the check is triggered, whatever the user grants.
            SPrefersHelper.put(mContext, CHECK_PERMISSION_TIME, String.valueOf(now));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the page listener added in initViewPagers, which holds a reference to this
        // activity.
        if (mFragmentPager != null)
            mFragmentPager.clearOnPageChangeListeners();
        super.onDestroy();
    }
}
