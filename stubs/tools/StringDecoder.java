/*
 * Stand-in for the maker's string decoder, which is not served: the strings it would decode stay hidden,
 * so it decodes nothing and its callers take their failure path.
 */
package tools;

import java.io.IOException;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static byte[] decode(String text) throws IOException {
        throw new IOException("hidden strings are not decoded");
    }
}
