/*
 * Glide bitmap transformation that center-crops the decoded image to the requested size and then
 * draws it inside a rounded rectangle of a fixed pixel radius. The radius feeds the disk cache
 * key, equals and hashCode, so instances with the same radius share cached results and different
 * radii do not.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角图片
 */

public class RoundTransform extends BitmapTransformation {

    /**
     * Fixed prefix written into the cache key ahead of the radius bytes; changing it makes earlier
     * cached results unreachable.
     */
    public static final byte[] ID =
            "com.bumptech.glide.transformations.GlideRoundTransform".getBytes(Charset.forName("UTF-8"));
    public float radius = 0f;

    public RoundTransform(final Context context, int radius) {
        super();
        this.radius = radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The float goes in as its four big-endian bytes, so for example radius 12 and radius 12.5
        // produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int outWidth,
                    int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(bitmapPool, toTransform, outWidth, outHeight);
        return roundBitmap(bitmapPool, bitmap);

    }

    public final Bitmap roundBitmap(BitmapPool bitmapPool, Bitmap sBitmap) {
        if (sBitmap == null) {
            return null;
        }
        // The output has the cropped bitmap's size and is taken from the pool when possible,
        // otherwise newly created.
        Bitmap result = bitmapPool.get(sBitmap.getWidth(),
                sBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sBitmap.getWidth(), sBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle matches the bitmap exactly, so the shader paints only the image itself,
        // and the area outside the rounded corners is left undrawn.
        BitmapShader shader = new BitmapShader(sBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 设置渲染器
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, sBitmap.getWidth(), sBitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform
                && radius == ((RoundTransform) o).radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(356303905, Util.hashCode(radius));
    }
}
