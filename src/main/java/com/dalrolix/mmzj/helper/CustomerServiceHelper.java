/*
 * Shows a bottom dialog with two buttons: a call button labelled with SERVICE_PHONE and a cancel
 * button. The call button closes the dialog and starts an ACTION_DIAL intent whose tel: uri
 * carries the number.
 */
package com.dalrolix.mmzj.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrolix.common.dialog.CustomTipBottomDialog;

/**
 * 客服电话
 */
public class CustomerServiceHelper {

    /**
     * 客服电话号码
     */
    public static final String SERVICE_PHONE = "400-000-0000";

    /**
     * 底部弹框：呼叫客服（打开拨号界面，不直接拨出）或取消
     */
    public static void showCallPhoneDialog(Context context) {
        new CustomTipBottomDialog.Builder(context)
                .setPositiveButton("呼叫 " + SERVICE_PHONE, (dialog, which) -> {
                    // The dialog is closed before the dialer starts. The cancel button has a null
                    // listener, so tapping it only closes the dialog.
                    dialog.dismiss();
                    // ACTION_DIAL only fills in the number, so no call permission is needed.
                    // Context.startActivity is used as given.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                })
                .setCancelButton("取消", null)
                .create()
                .show();
    }
}
