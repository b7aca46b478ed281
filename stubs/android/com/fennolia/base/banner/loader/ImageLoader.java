/*
 * Stand-in for the image loader base of the vendored banner library (youth5201314 Banner 1.4.x,
 * not served): a banner hands each page's image path and view to displayImage.
 */
package com.fennolia.base.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
