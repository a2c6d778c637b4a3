package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity
import android.preference.PreferenceManager
import database.ContactDbManager
import payment.PayVersionManager

/** The flowing month pay prompt that buys through the pages' pay handler (its answer comes back as the page's result). */
class MonthPayDialog(activity: Activity) : ElreVanPayTypeDialog(activity, "liuyue") {
    private var versionManager: PayVersionManager? = null

    fun setPayVersionManager(manager: PayVersionManager?) {
        versionManager = manager
    }

    override fun pay(serviceCode: String) {
        val contact = ContactDbManager.getInstance().getDefaultContact(PreferenceManager.getDefaultSharedPreferences(activity))
        versionManager?.pay(activity, contact.contactId, contact.name, serviceCode)
    }

    fun show() = showNow()
}
