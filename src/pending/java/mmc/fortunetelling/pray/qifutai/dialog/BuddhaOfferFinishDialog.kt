/*
 * Shows a centered popup once an offering is finished. It sets a progress view and a
 * red-highlighted message from the user's consecutive offering days and the points awarded. It
 * shows up to three entry rows, hiding the ones that match a lamp or treasure already recorded in
 * the user's treasure JSON. Each tap closes the popup first and then calls finishCallback with a
 * type code: 1 for vRlMD, 2 for vRlCbg and 3 for vTvNext. showNow presents it through
 * MenuDialogBuilder, which allows an outside tap or the back key to dismiss it.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velviria.almanac.util.res.GsonUtils
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.base.ext.ExtUtils.setHighlightText
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.dao.Treasure
import mmc.fortunetelling.pray.qifutai.widget.ProgressGongFengView
import popup.PopupManager.MenuDialogBuilder

class BuddhaOfferFinishDialog(
        context: Context,
        val userGod: UserGod?,
        val finishOfferAddScore: Int,
        val finishOfferAddPrizeScore: Int,
        val godName: String,
        val finishCallback: (type: Int) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_offer_finish
    }

    override fun getPopupWidth(): Int {
        return ExtUtils.dp2px(320F)
    }

    override fun onCreate() {
        super.onCreate()
        val vTvContent = findViewById<TextView>(R.id.vTvContent)
        val vProgressGongFengView = findViewById<ProgressGongFengView>(R.id.vProgressGongFengView)

        // A null userGod counts as zero days, both for the text and for the progress bar.
        val continueDays = userGod?.continue_days ?: 0
        setDayStr(vTvContent, continueDays)
        vProgressGongFengView.setProgress(userGod?.continue_days ?: 0 , null)

        // All three rows start visible, so the branches below only ever hide them.
        findViewById<View>(R.id.vLlQF)?.visibility = View.VISIBLE
        findViewById<View>(R.id.vRlCbg)?.visibility = View.VISIBLE
        findViewById<View>(R.id.vRlMD)?.visibility = View.VISIBLE
        // 根据已有的灯和宝物隐藏对应入口
        if (!userGod?.treasure.isNullOrEmpty()) {
            // If this gives null, every r_id check below falls back to 0, so all three rows stay
            // visible.
            var treasure: Treasure? = GsonUtils.fromJson(userGod?.treasure, Treasure::class.java)

            if ((treasure?.lamp?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vRlMD)?.visibility = View.GONE
            }

            if ((treasure?.treasure?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vRlCbg)?.visibility = View.GONE
            }

            // The container is hidden only when both the lamp and the treasure are owned, because
            // both of its rows are gone by then.
            if ((treasure?.lamp?.r_id ?: 0) > 0 &&( treasure?.treasure?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vLlQF)?.visibility = View.GONE
            }
        }else{
            // With no treasure data at all, the whole container is hidden, even though its rows
            // were just made visible.
            findViewById<View>(R.id.vLlQF)?.visibility = View.GONE
        }


        // dismissWith runs the callback after the popup has closed, so the caller acts on a
        // dismissed dialog.
        ExtUtils.setClickListener(findViewById(R.id.vRlMD)) {
            dismissWith {
                finishCallback(1)
            }
        }
        ExtUtils.setClickListener(findViewById(R.id.vRlCbg)) {
            dismissWith {
                finishCallback(2)
            }
        }
        ExtUtils.setClickListener(findViewById(R.id.vTvNext)) {
            dismissWith {
                finishCallback(3)
            }
        }
    }

    private fun setDayStr(view: TextView, continueDays: Int) {
        context?.let {
            val fatuai = godName
            // Days left in the current 7-day cycle, from 1 to 7. For example, 10 days gives 10 % 7
            // = 3, so 4 are left. Both 0 and 14 days give 7.
            val surplusDayCount = 7 - continueDays % 7
            val temp_days_str = it.getString(R.string.qifu_gongfeng_dialog_text2_1)
            val score_str = it.getString(R.string.qifu_gongfeng_dialog_text2_2)
            // A value of 7 means the streak sits exactly on a cycle boundary, so text5 is used
            // without a remaining-days count.
            val text = if (surplusDayCount == 7)
                it.getString(R.string.qifu_gongfeng_dialog_text5, fatuai, "", continueDays, finishOfferAddScore, score_str)
            else
                it.getString(R.string.qifu_gongfeng_dialog_text2, fatuai, "", continueDays, temp_days_str, surplusDayCount, finishOfferAddScore, score_str)
            // The prize sentence is added only for a positive prize score. Each string in the list
            // is coloured red wherever it appears, and the space-padded " $continueDays " entry
            // matches the padded argument passed to the prize format.
            view.setHighlightText(if (finishOfferAddPrizeScore > 0) {
                text + it.getString(R.string.lj_plug_qf_prize_format, " $continueDays ", finishOfferAddPrizeScore.toString() + "")
            } else {
                text
            }, listOf(continueDays.toString(), surplusDayCount.toString(), "$finishOfferAddScore$score_str"
                , " $continueDays ", "$finishOfferAddPrizeScore$score_str"), 0xFFEE1E1E.toInt())
        }
    }

    /**
     * The dialog shows through MenuDialogBuilder, which allows an outside tap or the back key to
     * dismiss it.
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
