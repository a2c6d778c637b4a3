/*
 * Declares an ARouter IProvider contract for getting a service class and fragment, navigating to a
 * path, launching with a request code, and opening the day's fortune.
 */
package app.service.provider

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface FortuneServiceProvider : IProvider {
    fun getServiceClass(): Class<*>?

    fun createFragment(): Fragment

    fun navigateTo(context: Context, path: String, vip: Boolean)

    fun launch(from: Context, vip: Int, requestCode: Int)

    /** Opens the day's fortune (the almanac tab's lucky-number cell). */
    fun openFortune(context: Context)
}
