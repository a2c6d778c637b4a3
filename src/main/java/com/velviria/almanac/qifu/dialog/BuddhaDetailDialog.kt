/*
 * Shows a centered popup for one god, with its image, its introduction and a title formatted with
 * QFDay. Three taps report to the caller through clickCallback with a code: 1 for the ranking
 * button, 2 for the send text and 3 for the home text. The popup never dismisses itself, so
 * closing it is left to the callback. The home text starts hidden and appears only when the god's
 * id converts to an Int that ProductLinkUtil.isProductId accepts.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getStringFormatted
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.ProductLinkUtil
import com.velviria.almanac.util.ImageLoadUtils

class BuddhaDetailDialog(
        context: Context,
        val god: God?,
        val QFDay: String?,
        val clickCallback: (CenterPopupView, Int) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.lj_plug_dialog_buddha_detail

    override fun getPopupWidth(): Int {
        return 310f.dp2px()
    }

    override fun onCreate() {
        super.onCreate()
        val vTvHome = findViewById<TextView>(R.id.vTvHome)
        val vTvSend = findViewById<TextView>(R.id.vTvSend)
        val vTvDetail = findViewById<TextView>(R.id.vTvDetail)
        val vTvTitle = findViewById<TextView>(R.id.vTvTitle)
        val vBtnRanking = findViewById<Button>(R.id.vBtnRanking)
        val vIvBuddha = findViewById<ImageView>(R.id.vIvBuddha)

        // Assigning flags, rather than adding one, leaves underline as the only paint flag set on
        // these two texts.
        vTvHome?.paint?.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        vTvSend?.paint?.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        vTvDetail?.text = god?.introduce
        vTvTitle?.text = getStringFormatted(R.string.qifu_qingxian_dialog_text1, this.QFDay)
        // A null god gives a null url here, and that null is passed on to ImageLoadUtils as is.
        ImageLoadUtils.loadImageInto(god?.url, vIvBuddha, 0)

        // For example, an id that converts to 12 shows the link only if isProductId(12) is true. A
        // null god or a null id leaves the link GONE.
        vTvHome.visibility = View.GONE
        god?.let {
            it.id?.toInt()?.takeIf { ProductLinkUtil.isProductId(it) }?.let {
                vTvHome.visibility = View.VISIBLE
            }
        }
        vBtnRanking.setClickListenerBlock {
            clickCallback(this, 1)
        }
        vTvSend.setClickListenerBlock {
            clickCallback(this, 2)
        }
        vTvHome.setClickListenerBlock {
            clickCallback(this, 3)
        }
    }

    override fun showNow() {
        PopupConfig.PopupBuilder(context).applyPopupInfo(this).show()
    }
}
