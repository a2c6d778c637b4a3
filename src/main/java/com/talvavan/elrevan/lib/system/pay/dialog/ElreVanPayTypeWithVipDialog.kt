package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity
import android.app.AlertDialog
import app.nav.ModuleRouter
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/** The pay prompt with a third button that opens the membership page (the ljvip module) instead. */
class ElreVanPayTypeWithVipDialog(activity: Activity, type: String) : ElreVanPayTypeDialog(activity, type) {
    override fun build(builder: AlertDialog.Builder) {
        builder.setNeutralButton(R.string.elrevan_pay_type_vip) { _, _ ->
            ModuleRouter.openModuleByName(activity, "ljvip", "", false) {}
        }
    }
}
