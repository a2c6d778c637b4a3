/*
 * Shows a prop's name and description in a 310dp popup with a use button and a pay button. Whether
 * each button shows, and what it says, depends on the owned count, score, status and type. Taps
 * call clickCallback with the popup and a code: 1 for use, 2 for a normal pay and 3 for the
 * special score -1, type "5" case. The popup does not dismiss itself, so the caller decides
 * whether to close it.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean
import popup.PopupManager.MenuDialogBuilder

class BuddhaPropDetailDialog(
        context: Context,
        private val propNormalBean: BuddhaPropNormalBean?,
        val clickCallback: (popupView: CenterPopupView, type: Int) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.lj_plug_dialog_prop_detail

    override fun getPopupWidth(): Int {
        return ExtUtils.dp2px(310F)
    }

    override fun onCreate() {
        super.onCreate()
        val vACTVTitle = findViewById<TextView>(R.id.vACTVTitle)
        val vACTVContent = findViewById<TextView>(R.id.vACTVContent)
        val vACTVUse = findViewById<TextView>(R.id.vACTVUse)
        val vACTVPay = findViewById<TextView>(R.id.vACTVPay)
        vACTVTitle?.text = "【${propNormalBean?.propData?.name}】"
        vACTVContent?.text = propNormalBean?.propData?.description
        // When any are owned, the owned count is added in brackets, for example "use (3 + unit)".
        vACTVUse?.text = if ((propNormalBean?.hasCount ?: 0) > 0) {
            ExtUtils.getString(R.string.lj_service_shiyong) + "（${propNormalBean?.hasCount}" + ExtUtils.getString(R.string.lj_service_ge) + "）"
        } else {
            ExtUtils.getString(R.string.lj_service_shiyong)
        }
        // Use shows when the prop is owned or is free (score 0). For example, hasCount 0 with
        // score 5 hides it.
        vACTVUse?.visibility = if (
                (propNormalBean?.hasCount
                        ?: 0) > 0 || propNormalBean?.propData?.score == 0) View.VISIBLE else View.GONE

        // Pay needs a score other than 0 and status 1. A null score still counts as other than 0.
        vACTVPay?.visibility = if ((propNormalBean?.propData?.score != 0 && propNormalBean?.propData?.status == 1)) View.VISIBLE else View.GONE
        // Score -1 with type "5" gets its own label. Any other score is formatted into the
        // exchange string.
        vACTVPay?.text = if (propNormalBean?.propData?.score == -1 && propNormalBean?.propData?.type == "5" ) {
            ExtUtils.getString(R.string.qifu_qingxian_extract_text)
        }else {
            ExtUtils.formatString(R.string.lj_plug_qf_duihuan_format, propNormalBean?.propData?.score)
        }

        ExtUtils.setClickListener(findViewById(R.id.vACTVUse)) {
            clickCallback(this, 1)
        }
        ExtUtils.setClickListener(findViewById(R.id.vACTVPay)) {
            // This uses the same condition as the label above, so the code sent matches the text
            // shown.
            if (propNormalBean?.propData?.score == -1 && propNormalBean?.propData?.type == "5" ) {
                clickCallback(this, 3)
            }else{
                clickCallback(this, 2)
            }
        }
    }

    /**
     * The builder is called without dismiss options, so the builder's defaults apply.
     */
    override fun showNow() {
        MenuDialogBuilder(context)
                .asCustom(this)
                .show()
    }
}
