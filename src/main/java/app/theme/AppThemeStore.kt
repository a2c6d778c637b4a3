/*
 * Persists the app theme as JSON in KvStore: saveTheme writes it and loadTheme reads it back under
 * the same key.
 */
package app.theme

import account.VipManager
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.ext.toJsonString

object AppThemeStore {

    fun loadTheme(): AppThemeData {
        val raw = KvStore.getString("CACHE_APP_THEME_KEY")
        // A missing, empty, unparseable or JSON-null value all end in AppThemeData.defaultTheme().
        val theme = if (raw.isNullOrEmpty()) {
            null
        } else {
            try {
                val type = object : TypeToken<AppThemeData>() {}.type
                Gson().fromJson<AppThemeData>(raw, type)
            } catch (_: Exception) {
                null
            }
        } ?: AppThemeData.defaultTheme()

        // A VIP theme falls back to the default for a non-VIP user, but the stored JSON is left as
        // it is, so it applies again once isVip() is true.
        return if (theme.isVip && !VipManager.isVip()) {
            AppThemeData.defaultTheme()
        } else {
            theme
        }
    }

    fun saveTheme(data: AppThemeData) {
        KvStore.putValue(
            "CACHE_APP_THEME_KEY",
            data.toJsonString()
        )
    }
}
