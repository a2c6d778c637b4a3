package com.talvavan.elrevan.lib.system.utils

import android.content.Context

/** The address of the standalone app's help page, beside its about and disclaimer pages. */
object HelperUrlProvider {
    @JvmStatic
    fun getHelperUrl(context: Context): String = "https://m.app-site.example/Index/help?lang=zh-tw"
}
