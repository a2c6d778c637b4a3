/*
 * Shows a full-screen guide popup that pages through six fixed remote images in a ViewPager2, with
 * an IndicatorView that marks the current page. onCreate builds an inline adapter and loads the
 * URL list into it. It then sizes the indicator to the list length and colors it before wiring the
 * page-change callback that moves the selected mark. The popup closes only through its close icon,
 * because showNow turns off both outside-touch and back-press dismissal.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.widget.IndicatorView
import com.velviria.almanac.util.ImageLoadUtils

class BuddhaGuideDialog(
    context: Context
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.lj_plug_qf_dialog_buddha_guide
    override fun getPopupWidth(): Int {
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    override fun getPopupHeight(): Int {
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    override fun onCreate() {
        super.onCreate()
        // The indicator's total count is read from data.size below, so adding or removing a URL
        // here also changes the number of marks.
        val data = mutableListOf(
            "https://img-fe.cdn.example/image/727e8de354a138-620x899.png",
            "https://img-fe.cdn.example/image/a50715c47c8c98-620x899.png",
            "https://img-fe.cdn.example/image/e8d5d1549a2a81-620x899.png",
            "https://img-fe.cdn.example/image/20e424c340ba97-620x899.png",
            "https://img-fe.cdn.example/image/6dd8e2aaff90a8-620x899.png",
            "https://img-fe.cdn.example/image/ee6ca90f8da728-620x899.png"
        )
        val vVp2 = findViewById<ViewPager2>(R.id.vVp2)
        val vAIvClose = findViewById<ImageView>(R.id.vAIvClose)
        val vIndicatorView = findViewById<IndicatorView>(R.id.vIndicatorView)
        val adapter = object : BaseXRvRainAdapter<String>(context) {
            override fun getLayoutViewId(viewType: Int): Int =
                R.layout.lj_plug_qf_adapter_buddha_guide

            // Each page holds one URL, which is loaded into the vAIvContent image view of that
            // page's layout.
            override fun convertData(holder: BaseRvViewHolder?, entity: String, position: Int) {
                ImageLoadUtils.loadImageInto(entity, holder?.getImageView(R.id.vAIvContent), 0)
            }
        }
        adapter.upData(data, false)
        vVp2.adapter = adapter
        // The total count matches the adapter's item count, so each page has one mark: six URLs
        // map pages 0 to 5 onto marks 0 to 5.
        vIndicatorView?.setTotalCount(data.size)
        vIndicatorView?.setColors(
            getResColor(R.color.lj_service_color_dddddd),
            getResColor(R.color.lj_service_color_e6b476)
        )
        // onPageSelected passes the zero-based page index straight to the indicator.
        vVp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                vIndicatorView?.setSelectPosition(position)
            }
        })
        vAIvClose.setClickListenerBlock {
            dismiss()
        }
    }

    override fun showNow() {
        // With both dismiss paths turned off, the vAIvClose icon is the only way out of this
        // popup.
        PopupConfig.PopupBuilder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .applyPopupInfo(this)
            .show()
    }
}
