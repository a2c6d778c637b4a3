package app.setting

import android.content.Context
import service.ServiceLocator

/** Opens the app's settings: the settings service's page (its default one). */
object SettingNavigator {
    @JvmStatic
    fun open(context: Context) {
        ServiceLocator.get().almanacConfig()?.openSetting(context, null)
    }
}
