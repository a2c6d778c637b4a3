package locale

import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.utils.Utils

/** The app language the user set (AlmanacPrefs: 0 system, 1 simplified, 2 traditional Chinese, 3 English). */
object LanguageConfig {
    val languageType: Int
        get() = AlmanacPrefs.getLanguage(Utils.getContext())
}
