/*
 * Loads an image from a URL into an ImageView with Glide, center-cropped, showing a gray color
 * while it loads and on error, with no fade animation.
 */
package com.miraren.kxdh.dhutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miraren.kxdh.R;

public class ImageLoader {

    public static void load(Context context,String url,ImageView iv){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.gray_imgback)
                .error(R.color.gray_imgback)
                .dontAnimate();
        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(url)
                .into(iv);
    }
}
