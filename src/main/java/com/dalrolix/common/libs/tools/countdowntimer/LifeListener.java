/*
 * Activity lifecycle callbacks that CountDownTimerTools implements to stop its countdown on
 * destroy.
 */
package com.dalrolix.common.libs.tools.countdowntimer;

import android.os.Bundle;

public interface LifeListener {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

}
