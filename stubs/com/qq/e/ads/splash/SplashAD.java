// Stand-in for the Tencent ad SDK (not served by any registry): there is no ad network here, so
// every fetch answers "no ad" through onNoAD, posted on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {

    private final SplashADListener listener;
    private final Map<String, Object> ext = new HashMap<>();

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup adContainer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
