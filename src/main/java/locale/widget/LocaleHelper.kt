/*
 * Decides which region and language the app runs under and applies that language to contexts.
 * resolveRegion takes the region from the localeMode override and falls back to getRegionType's
 * reading of the current configuration. getAppLocale turns the stored language setting into a
 * Locale: setAppLocale writes that locale into an existing context's resources, while wrapContext
 * builds a new context from it. The other helpers map numeric codes to string tags and pass text
 * through CryptoHelper.
 */
package locale.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.device.AppContext
import com.velviria.almanac.util.res.AlmanacPrefs
import so.CryptoHelper
import java.io.IOException
import java.util.Locale
import oms.mmc.util.LocaleAdapter

object LocaleHelper : LocaleAdapter {
    @JvmField
    var localeStyle = 0
    /**
     * Read by resolveRegion: values 1, 2 and 3 force regions 0, 1 and 2; any other value,
     * including the initial 0, defers to the device locale.
     */
    @JvmField
    var localeMode = 0

    /**
     * 0-mainland(zh_CN) 1-other Chinese or other languages 2-english
     */
    @JvmStatic
    fun getRegionType(context: Context?): Int {
        // Starts at 1, so zh with any country other than CN (such as zh_SG) and every language
        // that is neither zh nor en give 1. The zh test ignores case, but the en test does not.
        var type = 1
        var context = context
        if (context == null) {
            context = AppContext.getInstance().getContext()
        }
        // The !! throws if no context was passed and AppContext also yields none.
        val locale = context!!.getResources().getConfiguration().locale
        val country = locale.getCountry()
        val language = locale.getLanguage()

        if (language.startsWith("zh", true)) {
            if ("CN" == country) {
                type = 0
            } else if ("HK" == country) {
                type = 1
            } else if ("TW" == country) {
                type = 1
            }
        } else if (language == "en") {
            type = 2
        }

        return type
    }

    @JvmStatic
    fun getLocaleTag(context: Context): String {
        val locale = context.getResources().getConfiguration().locale
        val language = locale.getLanguage()
        val country: String? = locale.getCountry()
        // Country is appended only when present: zh_TW gives "zh_TW", and a bare "en" gives "en".
        return (language
                + (if (TextUtils.isEmpty(country)) "" else ("_" + country)))
    }

    /**
     * 大陆字段(cn)区分,港澳台有独立字段(gm)
     * @param context Context
     * @return String
     */
    @JvmStatic
    fun getRegionPrefix(context: Context?): String {
        return if (VersionHelper.isGmVersion(context)) "gm" else "cn"
    }

    /**
     * 0-内地(国内) 1-港/澳/台等 2-海外外国
     */
    @JvmStatic
    fun resolveRegion(context: Context?): Int {
        // Example: with localeMode 2 this returns 1, even on a zh_CN device.
        var region = 1
        if (1 == localeMode) {
            region = 0
        } else if (2 == localeMode) {
            region = 1
        } else if (3 == localeMode) {
            region = 2
        } else {
            region = getRegionType(context)
        }
        return region
    }

    /**
     * 应用默认语言
     */
    @JvmStatic
    fun getAppLocale(context: Context?): Locale {
        val language = AlmanacPrefs.getLanguage(context)
        // Settings 1 to 3 fix the locale; 0 and unknown values follow the system default, except
        // that a default without a country, such as plain "en", becomes Traditional Chinese.
        when (language) {
            1 -> return Locale.SIMPLIFIED_CHINESE
            2 -> return Locale.TRADITIONAL_CHINESE
            3 -> return Locale.ENGLISH
            0 -> {
                val locale = Locale.getDefault()
                return if (TextUtils.isEmpty(locale.country)) Locale.TRADITIONAL_CHINESE else locale
            }

            else -> {
                val locale = Locale.getDefault()
                return if (TextUtils.isEmpty(locale.country)) Locale.TRADITIONAL_CHINESE else locale
            }
        }
    }

    @JvmStatic
    fun setAppLocale(context: Context, locale: Locale?) {
        // Changes the process-wide default as well as this context's resources; the new
        // Configuration carries only the locale, and updateConfiguration applies it to the given
        // resources.
        Locale.setDefault(locale)
        val configuration = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
        } else {
            configuration.locale = locale
        }
        context.resources.updateConfiguration(
            configuration,
            context.resources.displayMetrics
        )
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun createLocaleContext(context: Context): Context {
        val resources = context.resources
        val configuration: Configuration = resources.configuration
        // Besides configuring the returned context, this also sets the JVM Locale and LocaleList
        // defaults to the app locale.
        val locale = getAppLocale(context)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        Locale.setDefault(locale)
        LocaleList.setDefault(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    fun wrapContext(context: Context): Context {
        // Below API N the context is returned unchanged, so this method applies no locale there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) createLocaleContext(context) else context
    }

    fun getRegionName(type: Int): String {
        var name = ""
        // Codes 0 to 4 map to tags; any other code gives "".
        when (type) {
            1 -> name = "hk"
            2 -> name = "tw"
            3 -> name = "my"
            4 -> name = "sg"
            0 -> name = "cn"
            else -> {}
        }
        return name
    }

    fun getLanguageSuffix(language: Int): String {
        var suffix = ""
        // Only 1 to 3 have suffixes; 0 (follow the system in getAppLocale) and unknown codes give
        // "".
        when (language) {
            1 -> suffix = "cn_simp"
            2 -> suffix = "cn_trad"
            3 -> suffix = "eng"
            else -> {}
        }
        return suffix
    }

    fun getCountryName(type: Int): String {
        val name: String
        // Differs from getRegionName: 0 gives "" and unknown codes give "other" instead of "".
        when (type) {
            0 -> name = ""
            1 -> name = "hk"
            2 -> name = "tw"
            3 -> name = "my"
            4 -> name = "sg"
            else -> name = "other"
        }
        return name
    }

    fun encryptText(text: String?): String? {
        var text = text
        try {
            // If encrypt throws IOException, the input is returned unchanged; null is passed
            // through to encrypt as is.
            text = CryptoHelper.getInstance().encrypt(text)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return text
    }

    fun decryptText(text: String?): String {
        var text = text
        // Null or blank input returns "" without calling decrypt; on IOException the undecrypted
        // input is returned.
        if (text == null || text.isBlank()) {
            return ""
        }
        try {
            text = CryptoHelper.getInstance().decrypt(text)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return text
    }
}
