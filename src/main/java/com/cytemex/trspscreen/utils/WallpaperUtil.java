package com.cytemex.trspscreen.utils;

public class WallpaperUtil {

    /**
     * Position of the picture chosen in PictureActivity as the live-wallpaper background.
     */
    public static int whichLivePic = 0;
}
