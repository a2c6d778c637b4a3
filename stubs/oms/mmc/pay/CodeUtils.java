/*
 * Stand-in for the maker's pay library's CodeUtils (oms.mmc.pay), which is not served. The project hides some of
 * its strings as code tables that this turns into text for StringDecoder; this build decodes none of them, so it
 * hands back no text (and the decoder refuses it).
 */
package oms.mmc.pay;

public final class CodeUtils {
    private CodeUtils() {
    }

    public static String fromCodes(int[] codes) {
        return "";
    }
}
