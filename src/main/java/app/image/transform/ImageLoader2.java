/*
 * Loads images into ImageViews through Glide. Each public method builds a RequestOptions that
 * caches all disk data and sets placeholder and error drawables, then hands it with the source to
 * load, which requests a Bitmap. Strings beginning with "http" are loaded as given, other
 * non-empty strings are treated as local file paths, and null or empty strings load nothing.
 * loadRounded adds a RoundTransform, and loadDrawable alone requests a Drawable instead of a
 * Bitmap.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvara.core.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.StringUtils;

import java.io.File;

public class ImageLoader2 {
    public static ImageLoader2 instance;

    /**
     * Creates the shared instance on first call. The second null check inside the class lock stops
     * two threads that both saw null from each building one.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    /**
     * Here rid is passed to Glide as the load model, and errorId and defId replace the fixed
     * drawable that the other methods use for both states.
     */
    public void loadResource(int rid, final ImageView imageView, int errorId, int defId) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defId)
                .error(errorId);
        load(options, rid, imageView);
    }

    public void loadRounded(Context context, Object data, ImageView imageView, int radius) {
        RoundTransform roundTransform = new RoundTransform(context, radius);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_error)
                .error(R.drawable.ic_error)
                .transform(roundTransform);
        load(options, data, imageView);
    }

    public void loadImage(String path, ImageView imageView) {
        // The prefix test is a plain startsWith, so "https" addresses also take this branch, while
        // any other non-empty string falls through to the file branch as a path.
        if (StringUtils.isNotEmpty(path) && path.startsWith("http")) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_error)
                    .error(R.drawable.ic_error);
            load(options, path, imageView);
        } else if (StringUtils.isNotEmpty(path)) {
            loadFile(new File(path), imageView);
        }
    }

    public void loadImageSized(String path, ImageView imageView, int width, int height) {
        if (StringUtils.isNotEmpty(path) && path.startsWith("http")) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_error)
                    .error(R.drawable.ic_error);
            load(options, path, imageView);
        } else if (StringUtils.isNotEmpty(path)) {
            loadFileSized(new File(path), imageView, width, height);
        }
    }

    public void loadFile(File file, final ImageView imageView) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_error)
                .error(R.drawable.ic_error);
        load(options, file, imageView);
    }

    public void loadFileSized(File file, final ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_error)
                .error(R.drawable.ic_error);
        load(options, file, imageView);
    }

    public void loadDrawable(Object data, final ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_error)
                .error(R.drawable.ic_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Unlike load, this builds the request from the view's Context and keeps the Drawable
        // type, so the result is not forced into a single Bitmap.
        RequestBuilder<Drawable> imageBuilder =
                Glide.with(imageView.getContext()).load(data);
        imageBuilder.apply(options);
        imageBuilder.into(imageView);
    }

    public final void load(RequestOptions options, Object data, final ImageView imageView) {
        // Every load method except loadDrawable ends here. Glide.with(imageView) ties the request
        // to the lifecycle of the view's host, and into replaces any request already running on
        // that view.
        RequestBuilder<Bitmap> builder =
                Glide.with(imageView).asBitmap();
        builder = builder.load(data);
        builder = builder.apply(options);
        builder.into(imageView);
    }

}
