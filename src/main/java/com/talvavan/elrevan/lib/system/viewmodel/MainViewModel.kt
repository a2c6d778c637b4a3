/*
 * Handles main-screen entry. It reads the starting tab from the intent, passes intents to the VIP
 * router, and opens modules named by push extras. It also installs PayLauncher as the pay handler
 * and loads the record helper's data.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import app.nav.ModuleRouter
import android.app.Activity
import android.content.Intent
import com.talvavan.pay.paypal.GmPayManager
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.fortunetelling.independent.base.utils.HuangDaXianRecordHelper
import x2.ElreVanVipRouter

class MainViewModel : BaseViewModel() {
    var currentItem = -1
    fun getHuangDaXianRecord() {
        // initRecord runs before loadRecord on the same context. Both are skipped when activity is
        // null.
        val context = activity ?: return
        HuangDaXianRecordHelper.initRecord(context)
        HuangDaXianRecordHelper.loadRecord(context)
    }

    var refreshItem: Int = -1
    fun handleAction(intent: Intent?) {
        ElreVanVipRouter.getInstance().handleIntent(appCompatActivity, intent)
    }

    fun handlePushEnter(intent: Intent) {
        activity ?: return
        val notify_open_flag = intent.getStringExtra("notify_open_flag") ?: ""
        val modulename = intent.getStringExtra("modulename") ?: ""
        val url = intent.getStringExtra("data") ?: ""
        // Missing modulename or data extras are passed as empty strings.
        ModuleRouter.openModuleByName(activity as Activity, modulename, url, false) {}
    }

    fun initGmH5Pay() {
        GmPayManager.getInstance().setPayHandler(PayLauncher())
    }

    fun parseIntent(intent: Intent?) {
        intent ?: return
        val arguments = intent.extras
        // "tab_change" is stored as a string. A missing intent, extras bundle or key leaves
        // currentItem at -1.
        currentItem = arguments?.getString("tab_change", "-1")?.toInt() ?: -1
    }

    var defaultOpenLogin = false

    var defaultTabItem = 0
}
