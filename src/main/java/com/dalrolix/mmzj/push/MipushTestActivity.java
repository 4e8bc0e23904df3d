/*
 * Handles a push notification click by parsing the intent's body extra as JSON into a message
 * wrapper. When the message carries no custom payload, or parsing fails, it opens the app's launch
 * screen unless the app is already in the foreground. The activity finishes itself whenever it
 * pauses.
 */
package com.dalrolix.mmzj.push;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrolix.common.libs.utils.JsonUtils;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.ShowApplication;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        try {
            MUMessage mu = JsonUtils.parseObject(body, MUMessage.class);
            // If getBody() returns null, this line throws a NullPointerException, which the catch
            // below treats as a failed message.
            String custom = mu.getBody().custom;
            // A non-empty custom value is left alone; only a null or empty one falls back to
            // opening the app.
            if (TextUtils.isEmpty(custom)) {
                error();
            }
        } catch (Exception e) {
            error();
        }
    }

    /**
     * 跳转首页 app
     */
    private void error() {
        try {
            final boolean foreground = MyNotificationClickHandler.isForeground(ShowApplication.genInstance());
            // The app is launched only when it is not already in the foreground, so nothing is
            // started over a visible app.
            if (!foreground) {
                PackageManager packageManager = ShowApplication.genInstance().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.dalrolix.mmzj");
                // Any exception while launching is ignored, so a failed launch leaves the click
                // with no visible effect.
                ShowApplication.genInstance().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the activity does not stay in the back stack once the user
        // leaves it.
        finish();
    }
}
