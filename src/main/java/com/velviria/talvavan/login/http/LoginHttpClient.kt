package com.velviria.talvavan.login.http

import android.app.Application
import android.content.Context
import http.HttpClient

/** The account requests' HTTP client (LoginApi's: the app's HttpClient over OkGo), set up on the application. */
object LoginHttpClient {
    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext as? Application ?: return
        HttpClient.getInstance().init(app)
    }
}
