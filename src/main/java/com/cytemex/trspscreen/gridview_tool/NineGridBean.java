/*
 * Holds the Uri of one grid picture, set once in the constructor.
 */
package com.cytemex.trspscreen.gridview_tool;

import android.net.Uri;

/**
 * One picture of a NineGridView.
 */
public class NineGridBean {

    private final Uri uri;

    public NineGridBean(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
