package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import com.velviria.almanac.utils.Utils

/** The ids (comma-separated) of the people whose services the VIP unlocked, and whether the home must reload. */
class SelectedServiceStore private constructor() {
    private val prefs get() = Utils.getContext().getSharedPreferences("elrevan_selected_service", Context.MODE_PRIVATE)

    fun getUnlockedContactIds(): String = prefs.getString("unlocked_contact_ids", "") ?: ""

    fun setNeedRefresh(need: Boolean) {
        prefs.edit().putBoolean("need_refresh", need).apply()
    }

    companion object {
        private val shared by lazy { SelectedServiceStore() }

        @JvmStatic
        fun getInstance(): SelectedServiceStore = shared
    }
}
