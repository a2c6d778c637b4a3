package com.velviria.almanac.feature.course.fragment

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

/** Keeps the course introduction's links inside its page. */
class IntroWebViewClient : WebViewClient()

/** The course introduction page's browser chrome (titles, progress, dialogs) as the system gives it. */
class IntroWebChromeClient : WebChromeClient()
