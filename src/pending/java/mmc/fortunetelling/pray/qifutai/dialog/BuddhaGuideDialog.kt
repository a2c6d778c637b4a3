/*
 * Shows a full-screen guide popup that pages through six fixed remote images in a ViewPager2. An
 * IndicatorView tracks the current page, and a close icon dismisses the popup. onCreate builds the
 * URL list and feeds it to an inline BaseXRvRainAdapter that loads each image into its page. It
 * sizes the indicator from the same list and keeps it in step through a page-change callback.
 * showNow turns off dismissal by back press and by outside touch, which leaves the close icon as
 * the only way out.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R

import lj.ImageLoader

import mmc.fortunetelling.pray.qifutai.widget.IndicatorView

import s2.MenuDialogs

class BuddhaGuideDialog(context: Context) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_qf_dialog_buddha_guide
    }

    override fun getPopupHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }


    override fun getPopupWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }


    override fun onCreate() {
        super.onCreate()
        val list = arrayListOf<String>()
        list.add("https://img-fe.cdn.example/image/727e8de354a138-620x899.png")
        list.add("https://img-fe.cdn.example/image/a50715c47c8c98-620x899.png")
        list.add("https://img-fe.cdn.example/image/e8d5d1549a2a81-620x899.png")
        list.add("https://img-fe.cdn.example/image/20e424c340ba97-620x899.png")
        list.add("https://img-fe.cdn.example/image/6dd8e2aaff90a8-620x899.png")
        list.add("https://img-fe.cdn.example/image/ee6ca90f8da728-620x899.png")

        // vp2 is used without a null check, so the layout must contain R.id.vVp2.
        val vp2 = findViewById<ViewPager2>(R.id.vVp2)
        val vAIvClose: ImageView? = findViewById(R.id.vAIvClose)
        val vIndicatorView: IndicatorView? = findViewById<IndicatorView?>(R.id.vIndicatorView)
        val adapter = object : BaseXRvRainAdapter<String>(context) {
            override fun getLayoutViewId(viewType: Int): Int =
                R.layout.lj_plug_qf_adapter_buddha_guide

            override fun convertData(holder: BaseRvViewHolder?, data: String, position: Int) {
                // The holder's context is cast with as?, and a null holder or failed cast passes
                // null for that argument to loadImage.
                ImageLoader.getInstance().loadImage(holder?.context as? Activity, data, holder?.getImageView(R.id.vAIvContent), 0)
            }

        }
        adapter.upData(list, false)

        vp2.adapter = adapter

        // The count comes from the same list the adapter shows, so the number of dots always
        // matches the number of pages.
        vIndicatorView?.setTotalCount(list.size);
        vIndicatorView?.setColors(ExtUtils.getColor(R.color.lj_service_color_dddddd),ExtUtils.getColor(R.color.lj_service_color_e6b476))

        vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                vIndicatorView?.setSelectPosition(position)
            }
        })

        ExtUtils.onClick(vAIvClose){
            dismiss()
        }


    }

    override fun showNow() {
        MenuDialogs.MenuDialogBuilder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }


}
