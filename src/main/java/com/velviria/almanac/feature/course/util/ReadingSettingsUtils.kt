/*
 * Keeps the reader's font size, Chinese script choice and color theme in KvStore, under the keys
 * reading_font_size, reading_language_type and reading_theme_index. Each getter reads the store on
 * every call and caches nothing, so a value saved by a setter shows on the next read. The enums
 * are stored as their integer index and turned back into entries by fromIndex. Text and color
 * helpers build on getLanguageType and getThemeType.
 */
package com.velviria.almanac.feature.course.util

import android.graphics.Color
import locale.widget.LocaleHelper
import app.util3.KvStore

object ReadingSettingsUtils {

    // 语言类型
    enum class LanguageType(val index: Int, val languageName: String) {
        SIMPLIFIED(0, "简体中文"),
        TRADITIONAL(1, "繁体中文");

        companion object {
            fun fromIndex(index: Int): LanguageType {
                // An index with no matching entry, such as 5, falls back to SIMPLIFIED.
                return entries.find { it.index == index } ?: SIMPLIFIED
            }
        }
    }

    // 主题类型
    enum class ThemeType(val index: Int, val backgroundColor: Int, val textColor: Int) {
        LIGHT(0, Color.WHITE, Color.BLACK),
        EYE_CARE(1, Color.parseColor("#F5F5DC"), Color.BLACK),
        DARK(2, Color.parseColor("#2C2C2C"), Color.WHITE),
        SOFT(3, Color.parseColor("#FFF8E7"), Color.BLACK);

        companion object {
            fun fromIndex(index: Int): ThemeType {
                // An unknown index, such as 9, falls back to LIGHT.
                return values().find { it.index == index } ?: LIGHT
            }
        }
    }

    /**
     * 获取字体大小
     */
    fun getFontSize(): Float {
        return KvStore.getFloat("reading_font_size", 14f)
    }

    /**
     * 获取语言类型
     */
    fun getLanguageType(): LanguageType {
        // This default applies only while nothing is stored yet. localeMode 1 gives index 0
        // (SIMPLIFIED), and any other mode gives index 1 (TRADITIONAL).
        val defaultIndex = if (LocaleHelper.localeMode == 1) 0 else 1
        val index = KvStore.getInt("reading_language_type", defaultIndex)
        return LanguageType.fromIndex(index)
    }

    /**
     * 获取主题类型
     */
    fun getThemeType(): ThemeType {
        val index = KvStore.getInt("reading_theme_index", 0)
        return ThemeType.fromIndex(index)
    }

    /**
     * 获取本地化文本
     * @param simplifiedText 简体文本
     * @param traditionalText 繁体文本
     * @return 根据当前语言设置返回对应的文本
     */
    fun toLocalText(simplifiedText: String, traditionalText: String): String {
        // The when covers both entries, so it needs no else branch.
        return when (getLanguageType()) {
            LanguageType.SIMPLIFIED -> simplifiedText
            LanguageType.TRADITIONAL -> traditionalText
        }
    }

    /**
     * 获取背景颜色
     */
    fun getBackgroundColor(): Int {
        // Each color call reads the theme index again, so fetching both colors costs two store
        // reads.
        return getThemeType().backgroundColor
    }

    /**
     * 获取文字颜色
     */
    fun getTextColor(): Int {
        return getThemeType().textColor
    }

    /**
     * 是否使用繁体中文
     */
    fun isTraditionalChinese(): Boolean {
        return getLanguageType() == LanguageType.TRADITIONAL
    }

    /**
     * 设置字体大小
     */
    fun setFontSize(fontSize: Float) {
        // 确保字体大小在合理范围内
        val clampedSize = fontSize.coerceIn(12f, 24f)
        // The clamped value is what gets stored: 30f is saved as 24f and 8f as 12f. The 14f read
        // default lies inside this range.
        KvStore.putValue("reading_font_size", clampedSize)
    }

    /**
     * 设置语言类型
     */
    fun setLanguageType(languageType: LanguageType) {
        // Only the index is stored, and LanguageType.fromIndex maps it back to an entry.
        KvStore.putValue("reading_language_type", languageType.index)
    }

    /**
     * 设置主题类型
     */
    fun setThemeType(themeType: ThemeType) {
        KvStore.putValue("reading_theme_index", themeType.index)
    }
}
