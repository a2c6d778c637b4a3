/*
 * Shows a prop image in a popup 310dp wide with a close button. onCreate loads
 * buddhaPropImg.image_url into the vDialogSvgContainer frame through ImageLoadUtils with
 * center-crop scaling. vACIVClose only dismisses the popup, and no callback is involved.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropImg
import com.velviria.almanac.util.ImageLoadUtils
import app.popup.PopupConfig

/**
 *
 * @desc: 展示道具图片的弹窗
 */
class BuddhaPropDetailImgDialog(
    context: Context,
    private val buddhaPropImg: BuddhaPropImg,
) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_prop_detail_img
    }

    override fun getPopupWidth(): Int {
        return dp2px(310f)
    }

    override fun onCreate() {
        super.onCreate()

        // width and height arrive as strings, and toFloatOrNull turns a missing or non-numeric
        // value into null. The target width matches the popup's 310dp width.
        ImageLoadUtils.loadImageInLayout(
            context,
            buddhaPropImg.image_url,
            findViewById<FrameLayout>(R.id.vDialogSvgContainer),
            0,
            ImageView.ScaleType.CENTER_CROP,
            dp2px(310f).toFloat(),
            buddhaPropImg.width?.toFloatOrNull(),
            buddhaPropImg.height?.toFloatOrNull()
        )

        findViewById<View>(R.id.vACIVClose).setClickListenerBlock {
            dismiss()
        }
    }


    override fun showNow() {
        PopupConfig.PopupBuilder(context)
            .applyPopupInfo(this)
            .show()
    }
}
