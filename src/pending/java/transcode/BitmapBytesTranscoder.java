package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;
import load.Options;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap Bitmaps} into {@code byte[]}s using
 * {@link Bitmap#compress(android.graphics.Bitmap.CompressFormat, int, java.io.OutputStream)}.
 *
 * <p> The provided resource is recycled once it has been compressed. </p>
 */
public class BitmapBytesTranscoder
        implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    /**
     * Defaults to JPEG at quality 100, the highest value Bitmap.compress accepts.
     */
    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(
            @NonNull Bitmap.CompressFormat compressFormat,
            int quality) {
        this.format = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Bitmap> toTranscode,
            @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // Recycled only after compress has written every byte into the stream. The returned array
        // is taken from the stream, so it no longer depends on the bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
