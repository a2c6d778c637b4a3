package analytics2;

import android.icu.text.Transliterator;

import oms.mmc.util.ChineseConverter;

/**
 * Chinese text between its stored and its shown form, for the Hong Kong, Macao and Taiwan region: names
 * are kept in simplified characters, as the weather service takes them, and shown in traditional ones.
 */
public final class TextConverter {
    private static Transliterator toTraditional;

    private TextConverter() {
    }

    public static String toStorageText(String text) {
        return text == null ? null : ChineseConverter.complToSimple(text);
    }

    /** [toDisplayText] under the name the weather detail page converts its alarm texts by. */
    public static String convert(String text) {
        return toDisplayText(text);
    }

    public static synchronized String toDisplayText(String text) {
        if (text == null) return null;
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Simplified-Traditional");
        }
        return toTraditional.transliterate(text);
    }
}
