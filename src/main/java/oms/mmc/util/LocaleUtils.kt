package oms.mmc.util

import android.content.Context

/** The device's identity as the app's servers know it (the same id DeviceUtils gives). */
object LocaleUtils {
    @JvmStatic
    fun getDeviceId(context: Context?): String = DeviceUtils.getDeviceId(context)

    @JvmStatic
    fun getDeviceCode(context: Context?): String = getDeviceId(context)

    /** The app's language tag (zh-TW, en-US ...). */
    @JvmStatic
    fun getLanguage(context: Context?): String = java.util.Locale.getDefault().toLanguageTag()

    /** The device's region (CN, TW, US ...). */
    @JvmStatic
    fun getArea(context: Context?): String = java.util.Locale.getDefault().country
}
