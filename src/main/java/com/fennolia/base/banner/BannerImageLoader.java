/*
 * Displays banner images by having Glide load whatever path object it receives straight into the
 * target ImageView, untransformed.
 */
package com.fennolia.base.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennolia.base.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
