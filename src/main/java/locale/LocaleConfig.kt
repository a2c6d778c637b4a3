package locale

import locale.widget.LocaleHelper

/** The region mode the texts are shown for (LocaleHelper.localeMode: 4 gives the pages' one-line forms). */
object LocaleConfig {
    val mode: Int
        get() = LocaleHelper.localeMode
}
