/*
 * Shows a centered popup that pages through item images in a ViewPager2 while a text view and an
 * indicator follow the current page. onCreate binds the views and loads each image URL through an
 * inline adapter. On every page change it shows the description at the same index, so imgList and
 * contentList are read as parallel lists by position. The button only closes the popup, and
 * showNow displays it through a MenuDialog builder.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.resColor
import com.velviria.almanac.base.ext.resString
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.base.ext.setOnClick
import com.velviria.almanac.qifu.R
import lj.ImageLoader
import mmc.fortunetelling.pray.qifutai.widget.IndicatorView
import s2.MenuDialog

/**
 * 祈福服务商店法物介绍
 */
@SuppressLint("ViewConstructor")
class BuddhaPropIntroDialog(
    context: Context,
    private val imgList: List<String>,
    private val contentList: List<String>,
    private val title: String? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_prop_intro
    }

    /**
     * Fixed 320dp width, converted to pixels for the current screen density.
     */
    override fun getPopupWidth(): Int = dp2px(320f)

    override fun onCreate() {
        super.onCreate()

        val vTvGo = findViewById<TextView>(R.id.vTvGo)
        val vTvContent = findViewById<TextView>(R.id.vTvContent)
        val vVp2 = findViewById<ViewPager2>(R.id.vVp2)
        val vIndicatorView = findViewById<IndicatorView>(R.id.vIndicatorView)

        if (title != null && vTvGo != null) {
            vTvGo.text = title
        }

        // Shows the first description up front, matching the page shown first.
        vTvContent?.text = contentList.safeGet(0)

        // The adapter receives its own copy of imgList rather than the constructor list.
        val list = ArrayList<String>()
        list.addAll(imgList)

        val adapter = object : BaseXRvRainAdapter<String>(context) {

            override fun getLayoutViewId(viewType: Int) =
                R.layout.lj_plug_adapter_vip_center_click_guide

            override fun convertData(holder: BaseRvViewHolder?, entity: String, position: Int) {
                ImageLoader.getInstance().loadImage(
                    holder?.context as? Activity,
                    entity,
                    holder?.getImageView(R.id.vIvContent), 0
                )
            }
        }

        adapter.upData(list, false)
        vVp2?.adapter = adapter

        // One indicator slot per image, so the indicator length follows imgList, not contentList.
        vIndicatorView?.setTotalCount(list.size)
        vIndicatorView?.setColors(resColor(R.color.lj_service_color_dddddd), resColor(R.color.lj_service_color_e6b476))

        // Falls back to a default label when no title is given.
        vTvGo?.text = title ?: resString(R.string.lj_service_haode)

        vVp2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Keeps the description and indicator on the selected page index, and a contentList
            // shorter than imgList is still read through safeGet.
            override fun onPageSelected(position: Int) {
                vTvContent?.text = contentList.safeGet(position)

                vIndicatorView?.setSelectPosition(position)
            }
        })

        vTvGo.setOnClick {
            dismiss()
        }
    }

    override fun showNow() {
        MenuDialog.Builder(context)
            .setPopup(this)
            .show()
    }
}
