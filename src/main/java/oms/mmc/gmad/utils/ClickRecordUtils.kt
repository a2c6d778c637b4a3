/*
 * Saves and reads one integer click type in a private SharedPreferences file. Saving uses apply(),
 * which writes asynchronously, and reading returns -1 when nothing has been saved.
 */
package oms.mmc.gmad.utils

import android.content.Context

/**
 * 记录点击类型
 */
object ClickRecordUtils {

    fun saveLastClickType(context: Context, clickType: Int) {
        context.getSharedPreferences("gmad_sp_info", Context.MODE_PRIVATE)
            .edit()
            .putInt("key_last_click_ad_type", clickType)
            .apply()
    }

    fun getLastClickType(context: Context): Int {
        return context.getSharedPreferences("gmad_sp_info", Context.MODE_PRIVATE)
            .getInt("key_last_click_ad_type", -1)
    }

}
