/*
 * Headless Fragment that forwards its own lifecycle callbacks, from onCreate to onDestroy, to
 * every registered LifeListener in the order they were added. Each listener is called after the
 * Fragment's own super call. Because the Fragment follows its host's lifecycle, listeners can
 * react to start, stop or destroy without the host calling them.
 */
package com.dalrolix.common.libs.tools.countdowntimer;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的 Fragment，把宿主 Activity 的生命周期转发给注册的 LifeListener
 */
public class LifeListenerFragment extends Fragment {

    private final List<LifeListener> mLifeListeners = new ArrayList<>();

    /**
     * A listener receives only the callbacks that happen after it is added; one added after
     * onCreate never gets onCreate. The same listener added twice is called twice.
     */
    public void addLifeListener(LifeListener listener) {
        mLifeListeners.add(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding a listener from inside any of these callbacks would throw
        // ConcurrentModificationException during the loop.
        for (LifeListener listener : mLifeListeners) {
            listener.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifeListener listener : mLifeListeners) {
            listener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifeListener listener : mLifeListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifeListener listener : mLifeListeners) {
            listener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifeListener listener : mLifeListeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifeListener listener : mLifeListeners) {
            listener.onDestroy();
        }
    }
}
