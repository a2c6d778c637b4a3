/*
 * Glide transformation that shrinks the source by an integer sampling factor and blurs the smaller
 * copy with a given radius. It tries RenderScript first and falls back to a software blur if that
 * fails. Radius and sampling feed the disk cache key, equals and hashCode, so instances with
 * different settings are cached separately.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * 模糊圖片轉換器
 *
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    /**
     * Instantiates a new Blur transformation.
     */
    public BlurTransformation() {
        this(25, 1);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation.1" + this.radius + this.sampling).getBytes(com.bumptech.glide.load.Key.CHARSET));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                    int outWidth, int outHeight) {
        // Integer division sets the output size, so sampling must be non-zero; a 1001 x 800 source
        // with sampling 4 gives 250 x 200. The outWidth and outHeight arguments do not affect the
        // size here.
        int scaledWidth = toTransform.getWidth() / this.sampling;
        int scaledHeight = toTransform.getHeight() / this.sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        copyDensity(toTransform, bitmap);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin, fill
        // the smaller bitmap exactly; bitmap filtering smooths the reduction.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        //開啟位圖過濾。
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        try {
            return RSBlur.blur(context, bitmap, radius);
        } catch (RSRuntimeException e) {
            return FastBlur.blur(bitmap, radius, true);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation &&
                ((BlurTransformation) o).radius == radius &&
                ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances hash equally; radius 25 and
        // sampling 1 add 25010 to the fixed base.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
