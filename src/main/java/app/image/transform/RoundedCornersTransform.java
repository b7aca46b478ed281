/*
 * Glide transformation that crops the largest centered region of the source with the target's
 * aspect ratio, scales the corner radius into source pixels and draws the crop as a rounded
 * rectangle. Any corner flag set to true paints that corner back as square. The bitmap pool is
 * fetched from Glide at construction and supplies both the output bitmap and the returned
 * resource.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransform implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;

    public float radius;
    // 为true时该角保持直角，不做圆角
    public boolean topLeft;
    public boolean topRight;
    public boolean bottomLeft;
    public boolean bottomRight;

    public RoundedCornersTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int width;
        int height;

        // Picks a crop with the output aspect ratio. For output 200x100 from a 1000x400 bitmap,
        // width 1000 gives height 500, which exceeds 400, so height becomes 400 and width 800.
        // Square outputs use the shorter source side for both.
        if (outWidth > outHeight) {
            width = bitmap.getWidth();
            height = (int) (outHeight / (float) outWidth * width);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (outWidth / (float) outHeight * height);
            }
        } else if (outWidth < outHeight) {
            height = bitmap.getHeight();
            width = (int) (outWidth / (float) outHeight * height);
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (outHeight / (float) outWidth * width);
            }
        } else {
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }

        // Converts the radius from output pixels to source pixels. For example, radius 10,
        // outHeight 100 and crop height 500 give 50. The field keeps the output radius, so each
        // call scales from it.
        float radius = this.radius * (height / (float) outHeight);

        Bitmap result = bitmapPool.get(width, height,
                Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Centers the crop: in the example above dx is (1000 - 800) / 2 = 100, so the shader is
        // shifted left by 100 pixels and the middle of the source fills the canvas.
        int dx = (bitmap.getWidth() - width) / 2;
        int dy = (bitmap.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each square uses the same shader paint, so it fills the cut-off corner with the image
        // pixels underneath. The square's side is the scaled radius, which matches the curve it
        // covers.
        if (topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (bottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }
        // The result is wrapped together with the pool so Glide can put the bitmap back into the
        // pool when the resource is recycled.
        return BitmapResource.obtain(result, bitmapPool);
    }

    /**
     * Writes the radius and corner flags, so instances that round differently get different keys.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + topLeft + topRight + bottomLeft + bottomRight)
                .getBytes(CHARSET));
    }

}
