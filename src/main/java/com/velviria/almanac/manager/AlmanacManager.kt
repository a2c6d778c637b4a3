package com.velviria.almanac.manager

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.velviria.almanac.utils.Utils
import service.ServiceLocator

/**
 * The app's facts for requests and rules (channel, device, version, days since install), and the
 * way to the module services, which ServiceLocator holds.
 */
class AlmanacManager private constructor() {

    /** The provider that a module gives for [type], as ServiceLocator finds it. */
    fun <T> getService(type: Class<T>): T? = ServiceLocator.getInstance().getService(type)

    /** The feature module's service (the user's archives, the handbook ...), while that module is in the app. */
    fun featureProvider(): app.service.AlmanacService? = ServiceLocator.getInstance().almanacService()

    companion object {
        private val INSTANCE = AlmanacManager()

        @JvmStatic
        fun getInstance(): AlmanacManager = INSTANCE

        @JvmStatic
        fun instance(): AlmanacManager = INSTANCE

        @JvmStatic
        fun channel(): String = Utils.getChannel()

        @JvmStatic
        fun getChannel(application: Application): String = Utils.getChannel()

        @JvmStatic
        fun deviceId(): String =
            Settings.Secure.getString(Utils.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        @JvmStatic
        fun deviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"

        @JvmStatic
        fun versionName(context: Context): String? =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName

        /** True once at least [days] whole days have gone by since the app was installed. */
        @JvmStatic
        fun isDaysPassed(days: Int): Boolean {
            val context = Utils.getContext()
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            return System.currentTimeMillis() - installed >= days * 24L * 60 * 60 * 1000
        }
    }
}
