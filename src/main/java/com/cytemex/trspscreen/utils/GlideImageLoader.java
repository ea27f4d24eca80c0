/*
 * Supplies NineGridView's image loading through Glide.
 */
package com.cytemex.trspscreen.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytemex.trspscreen.gridview_tool.INineGridImageLoader;

public class GlideImageLoader implements INineGridImageLoader {

    @Override
    public void displayNineGridImage(Context context, Uri uri, ImageView imageView) {
        // Glide ties the request to the context's lifecycle, crops the picture to fill the view
        // and sets it on the main thread once decoded.
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
