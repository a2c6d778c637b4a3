/*
 * Shows one zodiac animal's icon and a three-column grid of its years, each labelled with the year
 * and the animal's name. Tapping a year opens that year's screen and logs the year. createBinding
 * only sets the grid layout. bindView builds a new YearAdapter on every bind because the adapter
 * carries the animal index used for the labels.
 */
package com.velviria.almanac.shengxiao.binder

import analytics2.EventTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYear
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYearBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYearsBinding
import com.velviria.almanac.util.res.ColorRes
import com.velviria.almanac.manager.AlmanacManager

class ShengXiaoYearsBinder : BaseBinder<ShengXiaoYearsBinder.YearsItem, ShengxiaoItemYearsBinding>() {

    override fun bindView(view: ShengxiaoItemYearsBinding, item: YearsItem, holder: RecyclerHolder) {
        val bean = item.year
        // The icon is looked up by resource name, so animalIndex 3 resolves the drawable named
        // shengxiao_icon_3.
        val icon = ColorRes.getDrawableId(holder.context, "shengxiao_icon_" + item.animalIndex)
        view.ivIcon.setImageResource(icon)
        val adapter = YearAdapter(item.animalIndex)
        view.rvYear.adapter = adapter
        adapter.resetNotify(bean?.yearList)
        adapter.setItemClick { _, position ->
            val year = bean?.yearList?.get(position)?.toInt() ?: 0
            AlmanacManager.getInstance().shengxiaoProvider.openShengXiaoYear(holder.context, item.animalIndex, year)
            EventTracker.onEvent(holder.context, "v565_zodiac_year_yearCard_click", year.toString())
        }
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup): ShengxiaoItemYearsBinding {
        return ShengxiaoItemYearsBinding.inflate(inflater, root, false).apply {
            rvYear.layoutManager = GridLayoutManager(root.context, 3)
        }
    }

    private class YearAdapter internal constructor(private val animalIndex: Int) : BaseBindingAdapter<Any, ViewBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val inflater = parent.layoutInflater
            return ShengxiaoItemYearBinding.inflate(inflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, viewBinding: ViewBinding, item: Any) {
            // Items must be numbers; anything else fails the cast.
            bindYear(holder, viewBinding as ShengxiaoItemYearBinding, (item as Number).toInt())
        }

        fun bindYear(holder: RecyclerHolder, view: ShengxiaoItemYearBinding, year: Int) {
            val aniamls = holder.context.resources.getStringArray(R.array.shengxiao_animals)
            // animalIndex indexes the animals string array and must lie within it; for year 2020
            // the label is "2020" followed by that entry.
            val animal = aniamls[animalIndex]
            view.tvYear.text = year.toString() + animal
        }
    }

    /**
     * animalIndex drives the icon name, the label suffix and the screen opened on tap.
     */
    class YearsItem(
        val animalIndex: Int,
        val year: ShengXiaoYear?
    )
}
