package com.miraren.kxdh.dhutils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the goods detail banner's pages: each path is an image url.
 */
public class CustomImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.load(context, String.valueOf(path), imageView);
    }
}
