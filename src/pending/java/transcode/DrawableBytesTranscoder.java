package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import load.Options;

/**
 * An {@link ResourceTranscoder} that converts {@link Drawable Drawables} into {@code byte[]}s.
 * A {@link BitmapDrawable} is handled by the bitmap transcoder, a
 * {@link com.bumptech.glide.load.resource.gif.GifDrawable} by the GIF transcoder; any other
 * {@link Drawable} yields {@code null}.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode,
            @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new pool-backed resource so the bitmap transcoder can
            // recycle it, since that transcoder always recycles its input.
            return bitmapTranscoder.transcode(BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(),
                    bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // Passes the same resource on with only its type narrowed. The instanceof check above
            // is what makes the cast hold.
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        }
        // Any other drawable type has no conversion, and null is returned as the interface allows.
        return null;
    }

    /**
     * Casts through the raw type because Java rejects a direct cast between differently
     * parameterised Resource types.
     */
    @NonNull
    private static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toCast) {
        // Only called once the wrapped drawable has been checked to be a GifDrawable.
        return (Resource<GifDrawable>) (Resource) toCast;
    }
}
