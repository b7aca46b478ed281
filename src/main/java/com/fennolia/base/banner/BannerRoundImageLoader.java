/*
 * Loads banner images through Glide, rounding their corners before they reach the ImageView.
 */
package com.fennolia.base.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennolia.base.banner.loader.ImageLoader;

import app.image.transform.RoundedCornersTransform;

public class BannerRoundImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // A fresh transform with corner value 14 is created on every call.
        RoundedCornersTransform transform = new RoundedCornersTransform(context,14);

        Glide.with(imageView.getContext()).load(path).transform(transform).into(imageView);
    }
}
