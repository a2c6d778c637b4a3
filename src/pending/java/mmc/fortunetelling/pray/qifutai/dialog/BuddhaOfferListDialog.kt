/*
 * Shows a centered popup, 310dp wide, with a single button. showType picks the button label, and a
 * tap dismisses the popup before calling finishCallback. showNow presents it through
 * MenuDialogBuilder, which allows an outside tap or the back key to dismiss it.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.widget.Button
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import popup.PopupManager.MenuDialogBuilder

class BuddhaOfferListDialog(
    context: Context,
    val showType :Int,
    val finishCallback: () -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_offer_list
    }

    override fun getPopupWidth(): Int {
        return ExtUtils.dp2px(310F)
    }

    override fun onCreate() {
        super.onCreate()
        val qifu_gongfeng_dailog_btn = findViewById<Button>(R.id.qifu_gongfeng_dailog_btn)
        // With showType 1 or 2, the label is replaced. Any other value keeps the text from the
        // layout.
        when(showType){
            1 ->{
                qifu_gongfeng_dailog_btn?.text=ExtUtils.getString(R.string.qifu_gongping_guidedialog_text5)
        }
            2 ->{
                qifu_gongfeng_dailog_btn?.text=ExtUtils.getString(R.string.qifu_gongping_guidedialog_text6)
            }
        }
        // The callback runs only after dismissal has finished.
        ExtUtils.setClickListener(qifu_gongfeng_dailog_btn) {
            dismissWith {
               finishCallback()
            }
        }
    }

    /**
     * The popup can be closed by the button, an outside tap or the back key. Only the button calls
     * finishCallback.
     */
    override fun showNow() {
        super.showNow()
        val builder = MenuDialogBuilder(context)
        builder.dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(this)
            .show()
    }
}
