package oms.mmc.util;

import android.icu.text.Transliterator;

/** Traditional to simplified Chinese and back, through the platform's ICU transliterator. */
public final class ChineseConverter {
    private static Transliterator toSimple;
    private static Transliterator toTraditional;

    private ChineseConverter() {
    }

    public static synchronized String complToSimple(String text) {
        if (toSimple == null) {
            toSimple = Transliterator.getInstance("Traditional-Simplified");
        }
        return toSimple.transliterate(text);
    }

    /** Simplified to traditional Chinese (names shown in the traditional locales). */
    public static synchronized String convert(String text) {
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Simplified-Traditional");
        }
        return toTraditional.transliterate(text);
    }
}
