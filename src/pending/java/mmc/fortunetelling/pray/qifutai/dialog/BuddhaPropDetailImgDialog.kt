/*
 * Shows a prop image in a 310dp popup with a close button. The image is loaded into a container
 * using the URL and size strings from buddhaPropImg.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.ImageLoader
import com.velviria.almanac.qifu.dao.BuddhaPropImg
import popup.PopupManager.MenuDialogBuilder

class BuddhaPropDetailImgDialog(
        context: Context,
        private val buddhaPropImg: BuddhaPropImg
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.lj_plug_dialog_buddha_prop_detail_img

    override fun getPopupWidth(): Int {
        return ExtUtils.dp2px(310F)
    }

    override fun onCreate() {
        super.onCreate()
        // The 310dp width matches the popup width. The width and height strings are parsed into
        // floats, and any value that is null or not a number becomes null.
        ImageLoader.loadImage(context, buddhaPropImg.image_url, findViewById<FrameLayout>(R.id.vDialogSvgContainer), 0, ImageView.ScaleType.CENTER_CROP, ExtUtils.dp2px(310F).toFloat(), buddhaPropImg.width?.toFloatOrNull(), buddhaPropImg.height?.toFloatOrNull())
        // Closing only dismisses the popup, since no callback is passed in.
        ExtUtils.setClickListener(findViewById(R.id.vACIVClose)) {
            dismiss()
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
