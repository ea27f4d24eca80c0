package com.cytemex.trspscreen.gridview_tool;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads a cell's picture into its ImageView.
 */
public interface INineGridImageLoader {

    void displayNineGridImage(Context context, Uri uri, ImageView imageView);
}
