/*
 * Shows a centered popup whose confirm button closes it and then runs the pay callback, with an
 * optional price shown as the button text.
 */
package oms.mmc.fortunetelling.independent.base.ui.dialog

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import com.velviria.almanac.base.ext.click as setClickAction

import app.func.ZeroArgFunction

import oms.mmc.fortunetelling.independent.base.R

class QianDetailPayDialog(context: Context, private val clickPayCallback: ZeroArgFunction<Unit>) : CenterPopupView(context) {

    private var tvConfirm: TextView? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qian_detail_pay
    }

    override fun onCreate() {
        super.onCreate()
        tvConfirm = findViewById(R.id.QianDialog_tvConfirm)
        tvConfirm?.setClickAction {
            dismiss()
            clickPayCallback.invoke()
        }
        // Applies a price set before creation, when tvConfirm was still null and setPrice could
        // only store it.
        price?.let {
            tvConfirm?.let { tv -> tv.text = it }
        }
    }


    private var price: String? = null

    /**
     * A null price is ignored and keeps any earlier one; otherwise the button text is updated at
     * once if the view exists, and the price is stored for onCreate.
     */
    fun setPrice(price: String?) {
        price?.let {
            tvConfirm?.let { tv -> tv.text = it }
            this.price = it
        }

    }
}
