/*
 * Base Glide bitmap transformation that checks the requested size and turns the original-size
 * marker into the source bitmap's own width or height. It then hands the pixel work to a subclass
 * through transformBitmap. The result is wrapped in a new pool-backed resource only when the
 * subclass returns a different bitmap.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation<Bitmap> {

    /**
     * Subclasses receive dimensions that are already resolved, and may return the input bitmap
     * unchanged or a new bitmap.
     */
    protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight);

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Accepts positive sizes, or Integer.MIN_VALUE for either side; any other value falls
        // through to the exception below.
        if (Util.isValidDimensions(outWidth, outHeight)) {
            BitmapPool pool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = resource.get();
            // Integer.MIN_VALUE 表示使用原圖尺寸
            if (outWidth == Integer.MIN_VALUE) {
                outWidth = bitmap.getWidth();
            }
            if (outHeight == Integer.MIN_VALUE) {
                outHeight = bitmap.getHeight();
            }
            Bitmap transformBitmap = transformBitmap(context.getApplicationContext(), pool, bitmap, outWidth, outHeight);
            // When nothing changed, the input resource is returned as is; a new bitmap is wrapped
            // together with the pool so it can return there once released.
            return !bitmap.equals(transformBitmap) ? BitmapResource.obtain(transformBitmap, pool) : resource;
        }
        throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }

    void copyDensity(@NonNull Bitmap bitmap, @NonNull Bitmap bitmap2) {
        bitmap2.setDensity(bitmap.getDensity());
    }
}
