package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all registered {@link ResourceTranscoder}s, optimized to check the list of
 * {@link ResourceTranscoder}s in an order based on the requested transformation.
 */
public class TranscoderRegistry {
    /**
     * Kept in registration order. Lookups scan it from the front, so when several entries match,
     * the earliest one wins.
     */
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    /**
     * Returns the identity transcoder when no conversion is needed, otherwise the first matching
     * entry. Throws if none matches and never returns null.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            @NonNull Class<Z> fromClass,
            @NonNull Class<R> toClass) {
        // The source type already satisfies the target type, so no conversion is needed.
        if (toClass.isAssignableFrom(fromClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        // First match wins, so a more specific transcoder must be registered before a broader one
        // for the same types.
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(fromClass, toClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    /**
     * Returns a list holding only {@code binderClass} if {@code dataClass} is assignable to it, and
     * otherwise the distinct target {@link Class Classes} of the matching registered
     * {@link ResourceTranscoder}s.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            @NonNull Class<Z> dataClass,
            @NonNull Class<R> binderClass) {
        // A new list is built on every call. It is empty when nothing matches and never null.
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // The source type already satisfies the target type, so no conversion is needed.
        if (binderClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(binderClass);
            return transcodeClasses;
        }
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(dataClass, binderClass)) {
                // Several entries may share a target class; each class is listed once, in
                // first-registration order.
                if (!transcodeClasses.contains((Class<R>) entry.resourceClass)) {
                    transcodeClasses.add((Class<R>) entry.resourceClass);
                }
            }
        }
        return transcodeClasses;
    }

    /**
     * Registers a new {@link ResourceTranscoder} that can convert from the given
     * resource class to the given transcoded class.
     *
     * @param <Z>                The class from which the {@link ResourceTranscoder} can convert.
     * @param <R>                The class to which the {@link ResourceTranscoder} can convert.
     * @param resourceClass      The class from which {@link ResourceTranscoder} can convert resources.
     * @param transcodedClass    The class to which {@link ResourceTranscoder} can convert resources.
     * @param ResourceTranscoder The {@link ResourceTranscoder} to register.
     */
    public synchronized <Z, R> void register(
            @NonNull Class<Z> resourceClass,
            @NonNull Class<R> transcodedClass,
            @NonNull ResourceTranscoder<Z, R> ResourceTranscoder) {
        // Duplicates are not rejected. A later entry for the same pair of classes is never
        // returned by getTranscoder, because the earlier entry matches first.
        entries.add(new TranscoderEntry<>(resourceClass, transcodedClass, ResourceTranscoder));
    }

    private static final class TranscoderEntry<Z, R> {
        final ResourceTranscoder<Z, R> transcoder;
        final Class<Z> dataClass;
        final Class<R> resourceClass;

        TranscoderEntry(
                @NonNull Class<Z> dataClass,
                @NonNull Class<R> resourceClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the requested source is the registered source or a subclass of it, and the
         * registered target is the requested target or a subclass of it. Example: an entry from
         * Bitmap to BitmapDrawable matches a request from Bitmap to Drawable.
         */
        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
