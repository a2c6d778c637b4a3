package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import load.Options;

/**
 * A class for conversion of one resource type to another. For example, one might have a
 * ResourceTranscoder that converts {@link android.graphics.Bitmap}s to {@link android.graphics.drawable.BitmapDrawable}s.
 *
 * @param <Z> The type of the resource to be converted.
 * @param <R> The type of resource that will be returned from {@link #transcode(Resource, Options)}.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Convert the given resource and return the converted resource,
     * or null if the conversion fails.
     *
     * @param toTranscode The resource to convert.
     * @param options     The options to apply when converting.
     */
    @Nullable
    Resource<R> transcode(
            @NonNull Resource<Z> toTranscode,
            @NonNull Options options);

}
