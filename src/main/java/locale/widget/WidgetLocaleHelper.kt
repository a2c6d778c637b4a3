package locale.widget

import android.content.Context

/** Whether the app's Chinese-language guides suit the app's language. */
object WidgetLocaleHelper {
    @JvmStatic
    fun isSupported(context: Context?): Boolean = LocaleHelper.getAppLocale(context).language == "zh"
}
