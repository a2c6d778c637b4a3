/*
 * Shows a centered, 320dp-wide popup that pages through images in a ViewPager2, with a description
 * text and a dot indicator that both follow the current page, plus a button that closes it. The
 * image URLs feed the adapter, and contentList is read by the same page index, so the two lists
 * pair up by position. The button shows the given title, or a default string when none is passed.
 * showNow hands this instance to the PopupConfig builder to show it.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.popup.PopupConfig
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.widget.IndicatorView
import com.velviria.almanac.util.ImageLoadUtils

class BuddhaPropIntroDialog (
    context: Context,
    private val imgList: List<String>,
    private val contentList: List<String>,
    private val title:String? = null
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_prop_intro
    }

    override fun getPopupWidth(): Int {
        return dp2px(320f)
    }

    override fun onCreate() {
        super.onCreate()
        val vTv = findViewById<TextView>(R.id.vTvGo)
        val vContent = findViewById<TextView>(R.id.vTvContent)
        val vvp2 = findViewById<ViewPager2>(R.id.vVp2)
        val vIndicatorView = findViewById<IndicatorView>(R.id.vIndicatorView)
        if (title != null) {
            vTv?.text = title
        }
        // Fill in the first page's text now, because the page callback below only updates it when
        // a page is selected.
        vContent?.text = contentList.getListItem(0)
        val data =  arrayListOf<String>()
        // The adapter gets its own list holding the image URLs, not imgList itself.
        imgList.let { data.addAll(it) }
        val adapter = object : BaseXRvRainAdapter<String>(context){
            override fun getLayoutViewId(position: Int): Int {
                return R.layout.lj_plug_adapter_vip_center_click_guide
            }

            override fun convertData(holder: BaseRvViewHolder?, entity: String, position: Int) {
                // Each page loads its URL string into that page's image view.
                ImageLoadUtils.loadImageInto(entity, holder?.getImageView(R.id.vIvContent))
            }

        }
        adapter.upData(data, false)
        vvp2?.adapter = adapter
        // The dot count is the number of images, not the size of contentList.
        vIndicatorView?.setTotalCount(data.size)
        vIndicatorView?.setColors(getResColor(R.color.lj_service_color_dddddd),getResColor(R.color.lj_service_color_e6b476))
        // This fallback applies only when no title was passed, since the earlier branch has
        // already set the title text.
        if (title == null) vTv?.text = getString2(R.string.lj_service_haode)
        vvp2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swiping to page 2 shows contentList item 2 and moves the indicator to dot 2, so
                // text and dots stay in step with the pager.
                vContent?.text = contentList.getListItem(position)
                vIndicatorView?.setSelectPosition(position)
            }
        })
        vTv.setClickListenerBlock { dismiss() }
    }

    override fun showNow(){
        val popupBuilder = PopupConfig.PopupBuilder(context)
        popupBuilder.applyPopupInfo(this).show()
    }
}
