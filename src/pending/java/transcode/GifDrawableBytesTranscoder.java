package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;

import bytes.BytesResource;
import load.Options;
import util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link com.bumptech.glide.load.resource.gif.GifDrawable}s into
 * {@code byte[]}s by obtaining the original bytes of the GIF from the {@link
 * com.bumptech.glide.load.resource.gif.GifDrawable}.
 */
public class GifDrawableBytesTranscoder
        implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<GifDrawable> toTranscode,
            @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        // Returns the GIF's encoded bytes as the drawable holds them. Frames are not re-encoded,
        // so no format or quality applies and the options are unused.
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
