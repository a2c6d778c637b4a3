package com.velviria.almanac.util.res;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Closes the writer, if any, ignoring a failure to close. */
    public static void closeWriter(Closeable writer) {
        closeStream(writer);
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeStream(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
