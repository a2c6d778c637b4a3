/*
 * Binds one pillar of the Tong Sheng chart per row into a TongshengItemPillarBinding. The shared
 * bindItem writes the titled stem-branch, then shows either a loading text or the pillar's luck,
 * luck colour, nayin and description. The day, month and year binders differ only in their Item.
 * Each Item picks the label resource, the AlmanacData stem-branch string and the matching pillar
 * of the TongShengPaiPan.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.TongShengPaiPan
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.TongshengItemPillarBinding

/**
 * A row of the Tong Sheng tab: one pillar (day, month or year) of the shown day, its stem-branch from the calendar
 * engine, and the chart's reading of it for the current record once the chart has come.
 */
abstract class TongShengPillarBinder<T : TongShengPillarBinder.PillarItem> :
    ViewBindingAdapter2<T, TongshengItemPillarBinding>() {

    /**
     * paiPan is null until the chart arrives, and pillar is then null as well.
     */
    abstract class PillarItem(val data: AlmanacData, val paiPan: TongShengPaiPan?) {
        abstract val label: Int
        abstract val ganZhi: String
        abstract val pillar: TongShengPaiPan.Pillar?
    }

    /**
     * Not attached to parent, because the RecyclerView attaches the row itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        TongshengItemPillarBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: TongshengItemPillarBinding, item: T, holder: RecyclerHolder) {
        val context = binding.root.context
        // label is a string resource whose format argument receives the stem-branch text.
        binding.tvTitle.text = context.getString(item.label, item.ganZhi)
        val pillar = item.pillar
        // Rows are recycled, so both text fields are reset here; otherwise a previous row's luck
        // would remain.
        if (pillar == null) {
            binding.tvLuck.text = ""
            binding.tvDesc.setText(R.string.tongsheng_loading)
        } else {
            binding.tvLuck.text = pillar.luck
            // "吉" and "凶" get their own colours; any other value, null included, gets the xiaoji
            // colour.
            val color = when (pillar.luck) {
                "吉" -> R.color.almanac_tongsheng_daji
                "凶" -> R.color.almanac_tongsheng_bad
                else -> R.color.almanac_tongsheng_xiaoji
            }
            binding.tvLuck.setTextColor(ContextCompat.getColor(context, color))
            // A missing nayin or description is formatted as empty text.
            binding.tvDesc.text = context.getString(R.string.tongsheng_pillar_desc, pillar.nayin ?: "", pillar.desc ?: "")
        }
    }
}

class TongShengDayBinder : TongShengPillarBinder<TongShengDayBinder.Item>() {
    /**
     * paiPan defaults to null, and the fields are read-only, so showing a chart that arrives later
     * needs a new Item.
     */
    class Item(data: AlmanacData, paiPan: TongShengPaiPan? = null) : PillarItem(data, paiPan) {
        override val label = R.string.tongsheng_day
        /**
         * Getters read data at each bind, while label stays fixed for each pillar class.
         */
        override val ganZhi: String get() = data.cyclicalDayStr
        override val pillar get() = paiPan?.day
    }
}

class TongShengMonthBinder : TongShengPillarBinder<TongShengMonthBinder.Item>() {
    class Item(data: AlmanacData, paiPan: TongShengPaiPan? = null) : PillarItem(data, paiPan) {
        override val label = R.string.tongsheng_month
        override val ganZhi: String get() = data.cyclicalMonthStr
        override val pillar get() = paiPan?.month
    }
}

class TongShengYearBinder : TongShengPillarBinder<TongShengYearBinder.Item>() {
    class Item(data: AlmanacData, paiPan: TongShengPaiPan? = null) : PillarItem(data, paiPan) {
        override val label = R.string.tongsheng_year
        override val ganZhi: String get() = data.cyclicalYearStr
        override val pillar get() = paiPan?.year
    }
}
