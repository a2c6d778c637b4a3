package oms.mmc.util;

/** Marks the app's locale helper (region, language and the locale-wrapped context). */
public interface LocaleAdapter {
}
