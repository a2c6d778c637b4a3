/*
 * Fills one yearly-fortune list item: a title, a column of title/description rows, a chart adapter
 * for mingPanView, and analysis rows whose descriptions show only when the year access check
 * passes. bindView reads everything from a LiuNianYunData holder and fills the layout that
 * createBinding inflates. Both row containers are cleared before rows are added, so rebinding a
 * recycled view rebuilds them from the current data.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import app.almanac.adapter.ViewBindingAdapter2
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elrevan.chart.LiuNianXiangPiChart
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderLiunianYunBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanItemFenxiSubBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanLayoutYearYunRightBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuNianXiangPiBean
import app.permission.ServiceAccess

class LiuNianYunBinder : ViewBindingAdapter2<LiuNianYunBinder.LiuNianYunData, ElrevanBinderLiunianYunBinding>() {

    /**
     * 绑定流年运程View
     */
    override fun bindView(binding: ElrevanBinderLiunianYunBinding, data: LiuNianYunData, holder: RecyclerHolder) {
        binding.tvTitle.text = data.detail.top

        // One inflater from the holder's context is reused for every row inflated below.
        val inflaterView = LayoutInflater.from(holder.context)

        val right = data.detail.right
        // A recycled holder still holds rows from its previous item, so clearing first stops rows
        // piling up on each bind.
        binding.llRight.removeAllViews()
        // A null right list leaves the column empty.
        right?.forEach {
            // Inflating against llRight with attachToParent false gives the row its parent's
            // layout params, and addView then attaches it.
            val binderLiunianYunRightBinding = ElrevanLayoutYearYunRightBinding.inflate(inflaterView, binding.llRight, false)
            binderLiunianYunRightBinding.tvTitle.text = it.title
            binderLiunianYunRightBinding.tvDec.text = it.text
            binding.llRight.addView(binderLiunianYunRightBinding.root)
        }

        val resources: Resources = holder.context.resources
        // A new chart adapter is built on every bind from the DataBean and the target view, and it
        // is fully configured before mingPanView receives it.
        val alView = LiuNianXiangPiChart(holder.context, data.dataBean, binding.mingPanView, 0)
        alView.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
        alView.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        alView.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
        // getDimension returns pixels as a float, which is truncated here; a 12sp dimension at a
        // font scale of 2.0 gives 24f, then 24.
        alView.textSize = resources.getDimension(R.dimen.sp12).toInt()
        alView.setLeftBean(data.detail.left)
        alView.setSmallTextSize(resources.getDimension(R.dimen.sp12).toInt())
        alView.setLargeTextSize(resources.getDimension(R.dimen.sp14).toInt())
        binding.mingPanView.setMingAdapter(alView)

        binding.llSubContent.removeAllViews()
        data.detail.bottom.forEach {
            val binderLiunianYunSubBinding = ElrevanItemFenxiSubBinding.inflate(inflaterView, binding.llSubContent, false)
            binderLiunianYunSubBinding.tvTitle.text = it.title
            //解锁后可查看流年运程
            if (ServiceAccess.hasYearAccess(data.unlockFlag)) {
                binderLiunianYunSubBinding.tvDec.text = it.text
                binderLiunianYunSubBinding.tvDec.visibility = View.VISIBLE
                binderLiunianYunSubBinding.llUnlock.visibility = View.GONE
            } else {
                binderLiunianYunSubBinding.tvDec.visibility = View.GONE
                binderLiunianYunSubBinding.llUnlock.visibility = View.VISIBLE
            }
            binding.llSubContent.addView(binderLiunianYunSubBinding.root)
        }
    }

    /**
     * @param inflater 用于支持Binding加载方式
     * @param parent   parent 父容易，inflate方法原始需要
     * @return 布局文件绑定的Binding对象
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderLiunianYunBinding {
        return ElrevanBinderLiunianYunBinding.inflate(inflater, parent, false)
    }

    /**
     * Bundles what one yearly item needs: the text sections, the chart data and the flag for the
     * access check.
     */
    class LiuNianYunData(
            val detail: ElreVanLiuNianXiangPiBean,
            val dataBean: DataBean,
            val unlockFlag: Int
    )

}
