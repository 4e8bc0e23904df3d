/*
 * Entry screen that decides what happens at launch. An instance created only to bring an existing
 * task forward closes at once. Otherwise the stored privacy-consent flag leads either straight to
 * init or to PrivacyPolicyDialog. Agreeing stores consent and continues to init, while refusing
 * closes the whole task. init runs the first-launch statistics setup once, then hands over to
 * MainActivity and finishes itself.
 */
package com.dalrolix.mmzj.mvp.main.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.dialog.BaseDialogFragment;
import com.dalrolix.common.dialog.DialogUtils;
import com.dalrolix.mmzj.helper.UmHelper;

public class LauncherActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch intent only brings an already running task to the front, finishing here
        // keeps a second MainActivity from being started.
        boolean isBroughtToFront = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isBroughtToFront) {
            finish();
            return;
        }
        if (LoginHelper.getIsSignPrivacyPolicy()) {
            init();
        } else {
            showDialog();
        }
    }

    private void showDialog() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        PrivacyPolicyDialog.newInstance().setDialogResultListener(result -> {
            if (result == BaseDialogFragment.CLICK_SURE) {
                LoginHelper.saveSignPrivacyPolicy(this);
                init();
            } else {
                finishAffinity();
            }
        }).show(fragmentManager, DialogUtils.getTag());
    }

    private void init() {
        // The first-run flag is cleared before statistics start, so this branch runs on only one
        // launch.
        if (LoginHelper.getIsFirst(this)) {
            LoginHelper.saveNotFirst(this);
            UmHelper.initStatistics(this);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
