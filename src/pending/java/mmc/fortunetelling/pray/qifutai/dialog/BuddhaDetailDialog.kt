/*
 * Shows a centered popup for a God, with its introduction, a title built from QFDay and its image
 * loaded through ImageLoader. Three controls report through one callback with a type code: 1 for
 * the ranking button, 2 for the send text and 3 for the home text. The home text appears only when
 * the god's id passes BuddhaFoxiangUtils.isHomeGod. The popup never dismisses itself, so that is
 * left to the callback.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R

import lj.ImageLoader

import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.util.BuddhaFoxiangUtils

import s2.MenuDialogs

class BuddhaDetailDialog(
    context: Context,
    val god: God?,
    val QFDay: String?,

    val clickCallback: ((CenterPopupView, type: Int) -> Unit
    ) ) :
    CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_detail
    }

    override fun getPopupWidth(): Int {
        return ExtUtils.dp2px(310f)
    }


    override fun onCreate() {
        super.onCreate()
        val vTvHome = findViewById<TextView>(R.id.vTvHome)
        val vTvSend: TextView? = findViewById(R.id.vTvSend)
        val vTvDetail: TextView? = findViewById(R.id.vTvDetail)
        val vTvTitle: TextView? = findViewById(R.id.vTvTitle)
        val vBtnRanking: Button? = findViewById(R.id.vBtnRanking)
        val vIvBuddha: ImageView? = findViewById(R.id.vIvBuddha)


        if (vTvHome != null) {
            vTvHome.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        if (vTvSend != null) {
            vTvSend.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        vTvDetail?.text = god?.introduce
        vTvTitle?.text = ExtUtils.getString(R.string.qifu_qingxian_dialog_text1, QFDay)

        // The context is cast with as?, so a context that is not an Activity passes null to
        // loadImage.
        ImageLoader.getInstance().loadImage((context as? Activity), god?.url, vIvBuddha, 0)

        // vTvHome is used here without a null check, so the layout must contain R.id.vTvHome. It
        // starts hidden and is shown only for a non-null god whose id is non-null and passes
        // isHomeGod.
        vTvHome.visibility = View.GONE
        if (god != null) {
            val id = god.id
            if (id != null && BuddhaFoxiangUtils.isHomeGod(id.toInt())) {
                vTvHome.visibility = View.VISIBLE
            }
        }
        ExtUtils.onClick(vBtnRanking) {
            clickCallback.invoke(this, 1)
        }

        ExtUtils.onClick(vTvSend) {
            clickCallback.invoke(this, 2)
        }
        ExtUtils.onClick(vTvHome) {
            clickCallback.invoke(this, 3)
        }

    }

    override fun showNow() {
        MenuDialogs.MenuDialogBuilder(context)
            .asCustom(this)
            .show()
    }


}
