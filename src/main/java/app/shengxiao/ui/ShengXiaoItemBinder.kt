/*
 * Binds one zodiac-animal row: an icon looked up by the animal index and a three-column grid of
 * that animal's years, each labelled with the year and the animal's name from shengxiao_animals.
 * createBinding sets the grid's layout manager once, while bindView builds a new YearAdapter on
 * every bind and wires its click callback. A click resolves the tapped year, opens its detail
 * through the service locator's zodiac provider, and logs an analytics event with that year as the
 * source.
 */
package app.shengxiao.ui

import analytics2.AnalyticsEvents
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYear
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYearBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYearsBinding
import com.velviria.almanac.util.res.ResourceHelper
import service.ServiceLocator

/**
 * 年份列表，以 3 列网格显示
 */
class ShengXiaoItemBinder :
    ViewBindingAdapter2<ShengXiaoItemBinder.YearsItem, ShengxiaoItemYearsBinding>() {

    /**
     * @param animalIndex 生肖索引，对应 shengxiao_animals 中的生肖
     * @param year 该生肖对应的年份信息
     */
    class YearsItem(
        val animalIndex: Int,
        val year: ShengXiaoYear?
    )

    override fun bindView(
        binding: ShengxiaoItemYearsBinding,
        data: YearsItem,
        holder: RecyclerHolder
    ) {
        val year = data.year
        /**
         * The drawable is found by name, so index 3 reads shengxiao_icon_3, and every animal index
         * needs a drawable with that exact name.
         */
        val iconRes = ResourceHelper.getDrawableId(holder.context, "shengxiao_icon_" + data.animalIndex)
        binding.ivIcon.setImageResource(iconRes)

        /**
         * A new adapter on each bind carries this row's animalIndex, gets its data from yearList,
         * and then gets the click listener.
         */
        val adapter = YearAdapter(data.animalIndex)
        binding.rvYear.adapter = adapter
        adapter.resetNotify(year?.yearList)
        /**
         * The lambda captures this bind's year and data, so a click always reports the row the
         * view was last bound with.
         */
        adapter.setItemClick { item, position ->
            onYearClick(
                year,
                holder,
                data,
                item,
                position
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemYearsBinding {
        return ShengxiaoItemYearsBinding.inflate(inflater, parent, false).apply {
            rvYear.layoutManager = GridLayoutManager(
                parent.context,
                3
            )
        }
    }


    /**
     * 3 列年份网格中每个年份对应的列表项
     *
     * @param animalIndex 接收动物索引，根据动物索引对应的动物文本显示
     */
    private inner class YearAdapter(private val animalIndex: Int) :
        BaseBindingAdapter<Int, ShengxiaoItemYearBinding>() {

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoItemYearBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: ShengxiaoItemYearBinding, data: Int) {
            bindYear(holder, binding, data)
        }

        fun bindYear(holder: RecyclerHolder, binding: ShengxiaoItemYearBinding, year: Int) {
            // The animal names are read again on each bind. For example, year 2020 with index 0
            // shows 2020 followed by the first name in the array.
            val animals = holder.context.resources.getStringArray(R.array.shengxiao_animals)

            val animalSuffix = animals[animalIndex]
            binding.tvYear.text = year.toString() + animalSuffix
        }
    }

    companion object {
        /**
         * @param year 某个年份信息
         * @param holder 通用列表项
         * @param data 携带属性中含有动物索引，同 [YearAdapter.animalIndex]
         * @param item 点击回调的第一个参数（未使用）
         * @param position 点击项在 [ShengXiaoYear.yearList] 中的索引
         */
        private fun onYearClick(
            year: ShengXiaoYear?,
            holder: RecyclerHolder,
            data: YearsItem,
            item: Int,
            position: Int
        ) {
            // position indexes yearList to get the clicked year. A null year or a null list gives
            // 0, which is still passed on to openYearDetail and logged.
            val actualYear = year?.yearList?.get(position)?.toInt() ?: 0
            ServiceLocator.getInstance()
                .getShengXiaoProvider()
                .openYearDetail(holder.context, data.animalIndex, actualYear)

            // The clicked year, as text, is passed as the event's source value.
            AnalyticsEvents.onEventWithSource(
                holder.context,
                "v565_zodiac_year_yearCard_click",
                actualYear.toString()
            )
        }
    }

}
