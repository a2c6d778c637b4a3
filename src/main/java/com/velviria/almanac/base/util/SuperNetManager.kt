package com.velviria.almanac.base.util

import com.lzy.okgo.model.HttpHeaders
import com.velviria.almanac.utils.Utils
import locale.widget.LocaleHelper

/** The common request parts of the fortune API: headers naming the app and its language, and the language code. */
object SuperNetManager {
    fun buildHeaders(): HttpHeaders {
        val headers = HttpHeaders()
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        val fullLang = locale.language + "_" + locale.country
        headers.put("mmc-lang", if (fullLang == "zh_CN") "zh_cn" else fullLang)
        headers.put("mmc-platform", "Android")
        headers.put("mmc-package", Utils.getContext().packageName)
        return headers
    }

    /** "zh_cn" for simplified Chinese, "zh_tw" for every other locale. */
    fun getLanguageCode(): String {
        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        return if (locale.language + "_" + locale.country == "zh_CN") "zh_cn" else "zh_tw"
    }
}
