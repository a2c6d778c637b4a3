/*
 * Shows the offering-success popup. onCreate fills the message and progress view from the god's
 * consecutive offering days, picks which of two follow-up entries to show from the treasure JSON,
 * and wires three buttons. Each button dismisses the popup first and then reports a code to
 * finishCallback: 1 for vRlMD, 2 for vRlCbg and 3 for vTvNext. setDayStr builds the message from
 * string resources and highlights its numbers in red. showNow shows the popup, then hands it to
 * PopupBuilder with back-press and outside-touch dismissal set to true.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velviria.almanac.util.res.GsonUtils
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.Treasure
import com.velviria.almanac.qifu.widget.ProgressGongFengView
import app.popup.PopupConfig

/**
 *
 * desc   : 供奉成功的提示
 */
class BuddhaOfferFinishDialog(
    context: Context,
    val userGod: UserGod?,
    val finishOfferAddScore: Int,
    val finishOfferAddPrizeScore: Int,
    val godName: String,
    val finishCallback: (Int) -> Unit,
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_offer_finish
    }

    override fun getPopupWidth(): Int {
        return dp2px(320f)
    }


    override fun onCreate() {
        super.onCreate()

        val vTvContent: TextView = findViewById(R.id.vTvContent)
        val vProgressGongFengView: ProgressGongFengView =
            findViewById(R.id.vProgressGongFengView)
        // A null userGod or a missing continue_days counts as 0 days for both the text and the
        // progress.
        setDayStr(vTvContent, userGod?.continue_days ?: 0)
        vProgressGongFengView.updateProgress(userGod?.continue_days ?: 0, null)

        // All three views start visible and are hidden below as needed, so their final state
        // depends only on the current userGod.
        findViewById<View>(R.id.vLlQF)?.visibility = View.VISIBLE
        findViewById<View>(R.id.vRlCbg)?.visibility = View.VISIBLE
        findViewById<View>(R.id.vRlMD)?.visibility = View.VISIBLE
        // This is true when userGod, treasure or its text is null, or the text is empty; the whole
        // vLlQF group is then hidden and no JSON is parsed.
        if (userGod?.treasure?.isEmpty() != false) {
            findViewById<View>(R.id.vLlQF)?.visibility = View.GONE
        } else {
            val treasure = GsonUtils.fromJson(userGod?.treasure, Treasure::class.java)
            // A positive lamp r_id hides vRlMD, and a positive treasure r_id hides vRlCbg; a null
            // parse result reads as 0, so both entries stay shown.
            if ((treasure?.lamp?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vRlMD)?.visibility = View.GONE
            }
            if ((treasure?.treasure?.r_id ?: 0) > 0) {
                findViewById<View>(R.id.vRlCbg)?.visibility = View.GONE
            }
            // When both entries are hidden, the enclosing vLlQF is hidden too, so no empty group
            // is left on screen.
            if ((treasure?.lamp?.r_id ?: 0) > 0 && (treasure?.treasure?.r_id
                    ?: 0) > 0
            ) {
                findViewById<View>(R.id.vLlQF)?.visibility = View.GONE
            }
        }

        (findViewById<View>(R.id.vRlMD)).setClickListenerBlock {
            // dismissWith runs the callback after the popup dismisses, so the caller acts on a
            // closed dialog.
            dismissWith {
                finishCallback(1)
            }
        }
        (findViewById<View>(R.id.vRlCbg)).setClickListenerBlock {
            dismissWith {
                finishCallback(2)
            }
        }


        (findViewById<View>(R.id.vTvNext)).setClickListenerBlock {
            dismissWith {
                finishCallback(3)
            }
        }
    }

    private fun setDayStr(vTvContent: TextView, dayAllUse: Int) {
        context?.let { ctx ->
            val day = dayAllUse % 7
            val dayMin = (7 - day)
            val daytext1 = ctx.getString(R.string.qifu_gongfeng_dialog_text2_1)
            val daytext2 = ctx.getString(R.string.qifu_gongfeng_dialog_text2_2)
            var addStr =
                ctx.getString(R.string.qifu_gongfeng_dialog_text2, godName, "", dayAllUse,
                    daytext1, dayMin, finishOfferAddScore, daytext2)
            // A dayMin of 7 means a cycle has just completed, so the countdown wording is replaced
            // by the text5 message, which has no daytext1 or dayMin.
            if (dayMin == 7) {
                addStr = ctx.getString(R.string.qifu_gongfeng_dialog_text5, godName, "", dayAllUse,
                    finishOfferAddScore, daytext2)
            }
            // The prize sentence is appended only when a prize score was earned, with the day
            // count padded by spaces.
            if (finishOfferAddPrizeScore > 0) {
                val daysRedPrizeStr = ctx.getString(
                    R.string.lj_plug_qf_prize_format,
                    " $dayAllUse ",
                    finishOfferAddPrizeScore.toString()
                )
                addStr += daysRedPrizeStr
            }

            // These tags match the values inserted into the message, including the spaced day
            // count and each score followed by its unit; they are passed to setHighlightText with
            // a red color.
            val tags = listOf<String>(
                dayAllUse.toString(),
                dayMin.toString(),
                finishOfferAddScore.toString() + daytext2,
                " $dayAllUse ",
                finishOfferAddPrizeScore.toString() + daytext2
            )
            with(ExtUtils) { vTvContent.setHighlightText(addStr, tags, 0xffee1e1e.toInt()) }
        }
    }

    override fun showNow() {
        super.showNow()
        PopupConfig.PopupBuilder(context)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .applyPopupInfo(this)
            .show()
    }
}
