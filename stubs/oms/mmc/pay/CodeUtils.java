/*
 * Stand-in for the maker's pay SDK's CodeUtils, which is not served. The app keeps some host names as code
 * tables that this class and tools.StringDecoder turn back into text; those strings stay hidden here, so it
 * reads no table and its callers take their "could not decode" path.
 */
package oms.mmc.pay;

import java.io.IOException;

public final class CodeUtils {
    private CodeUtils() {
    }

    public static String fromCodes(int[] codes) throws IOException {
        throw new IOException("hidden strings are not decoded");
    }
}
