package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity
import android.app.AlertDialog
import android.preference.PreferenceManager
import database.ContactDbManager
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.numerology.LunarCalendarConvert
import payment.PayController
import java.util.Calendar
import java.util.Locale

/**
 * The Ziwei pages' pay prompt for one reading ("mingpan" the whole chart, "liunian" a flowing year, "liuyue" a
 * flowing month): its pay button buys the reading for the current person on the app's checkout through the page's
 * PayController (service elrevan_<type>, with the month's lunar yyyyMM or the year where the reading has one).
 * The store stand-in answers unpaid.
 */
open class ElreVanPayTypeDialog(protected val activity: Activity, protected val type: String) {
    private var controller: PayController? = null
    private var calendar: Calendar? = null
    private var dismissListener: Runnable? = null
    /** The flowing year the prompt sells, for the year's readings. */
    var year: Int = Calendar.getInstance().get(Calendar.YEAR)

    fun setElreVanPayController(controller: PayController?) {
        this.controller = controller
    }

    fun setCalendar(calendar: Calendar?) {
        this.calendar = calendar
    }

    fun setOnDismissListener(listener: Runnable?) {
        dismissListener = listener
    }

    /** The service bought: elrevan_<type>, with the lunar month (yyyyMM) of a month or the year of a year reading. */
    fun serviceCode(): String = when (type) {
        "liuyue" -> {
            val lunar = LunarCalendarConvert.solarToLunar(calendar ?: Calendar.getInstance())
            val month = if (lunar.lunarMonth > 12) lunar.lunarMonth - 12 else lunar.lunarMonth
            "elrevan_liuyue_" + String.format(Locale.ROOT, "%d%02d", lunar.lunarYear, month)
        }
        "liunian" -> "elrevan_liunian_$year"
        else -> "elrevan_$type"
    }

    protected fun title(): String = activity.getString(R.string.elrevan_pay_type_title, activity.getString(
        when (type) {
            "liunian" -> R.string.elrevan_plug_liunian_title
            "liuyue" -> R.string.elrevan_plug_yueli_liuyue_paipan
            else -> R.string.elrevan_plug_mingpan_app_pay
        }))

    /** Buys the service for the current person (the device's default contact). */
    protected open fun pay(serviceCode: String) {
        val contact = ContactDbManager.getInstance().getDefaultContact(PreferenceManager.getDefaultSharedPreferences(activity))
        controller?.pay(contact, activity, serviceCode, null, title(), serviceCode, false)
    }

    protected open fun build(builder: AlertDialog.Builder) {
    }

    open fun showNow() {
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(title())
            .setPositiveButton(R.string.elrevan_pay_type_pay) { _, _ -> pay(serviceCode()) }
            .setNegativeButton(R.string.fy_base_cancel, null)
            .setOnDismissListener { dismissListener?.run() }
        build(builder)
        builder.show()
    }
}
