/*
 * Shrinks an image in two stages: a power-of-two sample size while decoding, then an exact scale
 * of the decoded bitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks photos before upload.
 */
public class ImageCompressor {

    /**
     * Writes a JPEG copy of the image no larger than maxWidth x maxHeight beside it and returns its
     * path; the original path when the image can't be read or written.
     */
    public static String compress(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size first, so no pixels are decoded yet. An unreadable file leaves a
        // width or height of zero or less and keeps the original path.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still reach the bound. A 4000x3000
        // image with a 1000x1000 bound gets 2 and then 4, and decodes to 1000x750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            // The smaller ratio keeps the aspect ratio: 1500x900 into 1000x1000 gives 0.667 and
            // 1000x600. Math.max keeps each side at least one pixel.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        File out = new File(path + ".compressed.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (Exception e) {
            return path;
        } finally {
            // Frees the final bitmap after both a written and a failed file.
            bitmap.recycle();
        }
    }
}
