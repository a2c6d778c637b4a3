package oms.mmc.web

import android.annotation.SuppressLint
import android.webkit.WebView

/** Sets up a page's WebView as the app's web pages use it: scripts and page storage on, the page fitted to the screen. */
class LifecycleCallbacks(private val webView: WebView) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setup() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }
}
