/*
 * Renders a block that holds a nested vertical list of NewFeast entries, and a tap on the block
 * opens the subscribed-festival page. The outer holder is built once with its inner
 * FestivalAdapter attached, and each bind only hands the Item's list to that adapter through
 * resetNotify. Each inner row shows the date, a type tag tinted by festival type, the name and a
 * day count from now. A tap on a row sends solar-term entries to the map page and most other
 * entries to the festival page, while three excluded types do nothing.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.ItemViewBinder
import app.almanac.display.DateUtils
import app.nav.ModuleRouter
import app.remind2.AlmanacNavigator
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.getFestivalTypeColor
import com.velviria.almanac.base.bean.getFestivalTypeForText
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockFestivalBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarItemFestivalBinding
import com.velviria.almanac.util.res.ResourceHelper
import java.util.Calendar

class FestivalBlockBinder :
    ItemViewBinder<FestivalBlockBinder.Item, RecyclerHolder>() {

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        // The adapter is cast as nullable, so if the nested list has no FestivalAdapter the list
        // update is skipped, but the click handler is still set.
        val adapter = holder.getBinding<CalendarBlockFestivalBinding>().rvFestival.adapter as FestivalAdapter?

        adapter?.resetNotify(item.data)

        holder.itemView.setOnClick(::openMySubscribed)
    }

    private fun openMySubscribed(view: View) {
        ModuleRouter.openFestival(view.context, FestivalType.MySubscribed)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerHolder {
        val binding = CalendarBlockFestivalBinding.inflate(inflater, parent, false)

        binding.rvFestival.apply {
            layoutManager = LinearLayoutManager(parent.context)
            isNestedScrollingEnabled = false
            addItemDecoration(LinearDecoration().setSizeDp(6f))
            // The adapter is created once per holder, and onBindViewHolder reuses it instead of
            // making a new one on every bind.
            adapter = FestivalAdapter()
        }

        return RecyclerHolder(binding)
    }


    private inner class FestivalAdapter : BaseRecyclerAdapter<NewFeast>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding =
                CalendarItemFestivalBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: NewFeast) {
            val binding = holder.getBinding<CalendarItemFestivalBinding>()

            binding.tvDate.text = bean.calendar.time.formatDateLocale("MM月dd日")

            // The solar-term type name is swapped for a string resource. Any other type name is
            // shown unchanged.
            binding.tvLabel.text = if (bean.typeName == FestivalType.JieQi.text) {
                holder.getString(R.string.base_festival_jieqi)
            } else bean.typeName

            (binding.tvLabel.background).setTint(getFestivalTypeColor(bean.typeName?.let { getFestivalTypeForText(it) }))

            binding.tvFestival.text = bean.name

            // This is the day count between now and the entry's date. A count of 0 shows 今天, and a
            // count of 3, for example, shows 3天.
            val offsetDay = DateUtils.absDaysBetween(Calendar.getInstance(), bean.calendar)

            binding.tvOffsetDay.text = if (offsetDay == 0) {
                "今天"
            } else {
                "${offsetDay}天"
            }


            holder.itemView.setOnClick {
                // A negative jieQiIndex is raised to 0, so it picks the first id in the array and
                // does not index out of range.
                if (bean.isJieQi) {
                    // 节气
                    val jiQiNames =
                        ResourceHelper.getStringArray(R.array.alc_jieqi_id).get(bean.jieQiIndex.coerceAtLeast(0))
                    ModuleRouter.openMapPage(
                        it.context, jiQiNames, bean.calendar.timeInMillis
                    )
                } else if (bean.type != FestivalType.FastDay // 排除斋日
                    && bean.type != FestivalType.FengHuang
                    && bean.type != FestivalType.QinLin
                ) {
                    // 节日
                    AlmanacNavigator.openFest(
                        it.context, bean.calendar, arrayOf(
                            bean.id.toString()
                        )
                    )
                }
            }
        }
    }


    data class Item(var data: MutableList<NewFeast>? = null)


}
