package prayapi;

import locale.widget.LocaleHelper;

/** The prayer server's payload text, through the app's text cipher (LocaleHelper), both ways. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The text as the server would send it. */
    public static String mockPayload(String text) {
        return LocaleHelper.INSTANCE.encryptText(text);
    }

    /** The text of a payload as the server sent it, read back. */
    public static String fromPayload(String payload) {
        return LocaleHelper.INSTANCE.decryptText(payload);
    }
}
