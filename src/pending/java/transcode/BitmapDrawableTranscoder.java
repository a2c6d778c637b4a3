package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import load.Options;
import util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    /**
     * Constructs an ResourceTranscoder that uses the given {@link
     * Resources} to create the {@link
     * android.graphics.drawable.BitmapDrawable}.
     *
     * @param resources The resources to use to create the resource.
     */
    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // A null Resources fails here at construction rather than later, on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(
            @NonNull Resource<Bitmap> toTranscode,
            @NonNull Options options) {
        // Wraps the bitmap resource instead of building the drawable now. The drawable is created
        // from the wrapped bitmap when it is first requested, using these resources.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
