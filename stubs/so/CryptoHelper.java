/*
 * Stand-in for the app's native text cipher (package so, a JNI library built for Android only,
 * not served): its key lives in the native code, so no cipher is rebuilt here; text is handed on
 * as it is, both ways.
 */
package so;

import java.io.IOException;

public final class CryptoHelper {
    private static final CryptoHelper INSTANCE = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) throws IOException {
        return text;
    }

    public String decrypt(String text) throws IOException {
        return text;
    }
}
