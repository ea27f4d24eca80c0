package com.cytemex.trspscreen.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    /**
     * After an ad slot fetches an ad, it shows none for this long.
     */
    public static final long AD_FREE_PERIOD = 30 * 60 * 1000L;

    /**
     * The ad switch: true while the slot named key is inside its ad-free window. Otherwise the
     * current time is recorded as the slot's last fetch and false is returned.
     */
    public static boolean isDuringSpecificTime(SPUtil spUtil, String key) {
        long now = System.currentTimeMillis();
        long lastFetch = spUtil.getLong(key);
        if (lastFetch > 0 && now - lastFetch < AD_FREE_PERIOD) {
            return true;
        }
        spUtil.putLong(key, now);
        return false;
    }

    public static void popShortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
