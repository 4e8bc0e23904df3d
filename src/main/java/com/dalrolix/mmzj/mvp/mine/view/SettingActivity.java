/*
 * Settings screen, reached through the router path that the service row builds. It has a title bar
 * whose back button finishes the activity, and two throttled entries that open the register link
 * and the privacy link.
 */
package com.dalrolix.mmzj.mvp.mine.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;

import java.util.concurrent.TimeUnit;

@Route(path = "/mine/SettingActivity")
public class SettingActivity extends BaseActivity {

    private TitleBarView mTitleBarView;
    private LinearLayout mRegisterLayout;
    private LinearLayout mPrivacyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mTitleBarView = findViewById(R.id.common_list_title);
        mTitleBarView.setTitle("设置");
        mRegisterLayout = findViewById(R.id.setting_register_layout);
        mPrivacyLayout = findViewById(R.id.setting_privacy_layout);
        mTitleBarView.showLeftButton(v -> finish());
        // throttleFirst lets one tap through per 600 ms window, so a double tap opens the link
        // only once.
        RxView.clicks(mRegisterLayout).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            LinkHelper.toRegister();
        });
        RxView.clicks(mPrivacyLayout).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            LinkHelper.toPrivacy();
        });
    }
}
