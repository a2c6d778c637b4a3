/*
 * Shows the details of one offering prop and leaves the action to the caller. onCreate fills the
 * title, description and two buttons from propNormalBean. Each tap passes the dialog and an action
 * code to clickCallback without dismissing the dialog. The code is 1 for use, 3 for pay when score
 * is -1 and type is "5", and 2 for any other pay tap.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import app.func.TwoArgFunction
import app.popup.PopupConfig

/**
 *
 * desc   : 供品-具体信息
 */
class BuddhaPropDetailDialog(
    context: Context,
    private val propNormalBean: BuddhaPropNormalBean?,
    val clickCallback: TwoArgFunction<CenterPopupView, Int, Unit>,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_prop_detail
    }


    override fun getPopupWidth(): Int {
        return dp2px(310f)
    }


    override fun onCreate() {
        super.onCreate()
        val vACTVTitle: TextView? = findViewById(R.id.vACTVTitle)
        val vACTVContent: TextView? = findViewById(R.id.vACTVContent)
        val vACTVUse: TextView? = findViewById(R.id.vACTVUse)
        val vACTVPay: TextView? = findViewById(R.id.vACTVPay)

        vACTVTitle?.text = "【" + this.propNormalBean?.propData?.name + "】"
        vACTVContent?.text = this.propNormalBean?.propData?.description
        // When the user owns some, the label adds the count: hasCount 3 gives the use label, a
        // full-width parenthesis, 3 and the unit. Otherwise it is the bare label.
        vACTVUse?.text =
            if ((this.propNormalBean?.hasCount ?: 0) > 0) getString2(R.string.lj_service_shiyong) + "（" + this.propNormalBean?.hasCount + getString2(
                R.string.lj_service_ge
            ) + "）"
            else getString2(R.string.lj_service_shiyong)
        // The use button stays visible when the user owns some or the prop is free (score 0);
        // otherwise it is gone.
        vACTVUse?.visibility =
            if ((this.propNormalBean?.hasCount ?: 0) > 0) View.VISIBLE
            else if (this.propNormalBean?.propData?.score == 0) View.VISIBLE
            else View.GONE
        // The pay button is hidden for free props and for any status other than 1, which includes
        // a null bean.
        vACTVPay?.visibility =
            if (this.propNormalBean?.propData?.score == 0 || this.propNormalBean?.propData?.status != 1) View.GONE
            else View.VISIBLE
        // A score of -1 with type "5" shows the extract text; any other score is formatted into
        // the exchange label.
        vACTVPay?.text =
            (if (this.propNormalBean?.propData?.score == -1 && this.propNormalBean?.propData?.type == "5") getString2(
                R.string.qifu_qingxian_extract_text
            )
            else getStringFormatted(
                R.string.lj_plug_qf_duihuan_format,
                this.propNormalBean?.propData?.score
            ))

        vACTVUse.setClickListenerBlock {
            clickCallback.invoke(this@BuddhaPropDetailDialog, 1)
        }
        vACTVPay.setClickListenerBlock {
            if ((this.propNormalBean?.propData?.score == -1 && this.propNormalBean?.propData?.type == "5"))
                clickCallback.invoke(this@BuddhaPropDetailDialog, 3)
            else
                clickCallback.invoke(this@BuddhaPropDetailDialog, 2)
        }
    }

    override fun showNow() {
        PopupConfig.PopupBuilder(context)
            .applyPopupInfo(this)
            .show()
    }
}
