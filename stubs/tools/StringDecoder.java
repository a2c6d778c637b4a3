/*
 * Stand-in for the maker's StringDecoder (tools), which is not served: the decoder of the strings the project
 * hides. This build decodes none of them, so decode always refuses, as it does for text it cannot read.
 */
package tools;

import java.io.IOException;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static byte[] decode(String text) throws IOException {
        throw new IOException("hidden strings are not decoded in this build");
    }
}
