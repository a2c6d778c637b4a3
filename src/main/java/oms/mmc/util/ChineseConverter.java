package oms.mmc.util;

import android.icu.text.Transliterator;

/** Traditional to simplified Chinese, through the platform's ICU transliterator. */
public final class ChineseConverter {
    private static Transliterator toSimple;

    private ChineseConverter() {
    }

    public static synchronized String complToSimple(String text) {
        if (toSimple == null) {
            toSimple = Transliterator.getInstance("Traditional-Simplified");
        }
        return toSimple.transliterate(text);
    }
}
