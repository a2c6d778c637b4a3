package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import load.Options;

/**
 * An {@link ResourceTranscoder} that simply returns the provided {@link Resource}.
 *
 * @param <Z> The type of resource that will be transmitted as-is.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type, because transcode keeps no state and never inspects
     * the type.
     */
    private static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) IDENTITY;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(
            @NonNull Resource<Z> toTranscode,
            @NonNull Options options) {
        // The same resource object is returned, so ownership and recycling stay with the caller.
        return toTranscode;
    }
}
