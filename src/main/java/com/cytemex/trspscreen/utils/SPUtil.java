package com.cytemex.trspscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences store under the given name: the privacy-agreement flag and the times that
 * Utils.isDuringSpecificTime keeps for each ad slot.
 */
public class SPUtil {

    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isAgreePrivacy() {
        return sp.getBoolean("agree_privacy", false);
    }

    public void setIsAgreePrivacy(boolean agree) {
        sp.edit().putBoolean("agree_privacy", agree).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
