/*
 * Initialises the ad SDK manager with the app ID when the process starts, before any activity
 * loads ads.
 */
package com.cytemex.trspscreen;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;

public class TrspScreenApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GDTADManager.getInstance().initWith(this, "YOUR_APP_ID");
    }
}
