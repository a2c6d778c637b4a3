/*
 * Binds subscribed festivals into card rows, one row per bean. Each row shows a date cover with
 * the day and the month, the festival name, the full date and a day-count line. A click opens
 * either a map page or a festival page, depending on the festival type. Each bind reads
 * bean.calendar once and uses it for both the display and the navigation.
 */
package com.velviria.almanac.almanac.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardFestivalChildBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.expansion.appendDimenRes
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.setFormattedText
import com.velviria.almanac.expansion.setOnClick
import app.nav.ModuleRouter
import app.remind2.AlmanacNavigator
import java.util.Calendar

class FestivalSubscribeBinder {
    class SubscribedFestivalAdapter : BaseRecyclerAdapter<SubscribedFestivalBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecyclerHolder(
            AlmanacItemCardFestivalChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        override fun onBindViewHolder(holder: RecyclerHolder, bean: SubscribedFestivalBean) {
            val calendar = bean.calendar
            with(holder.binding as AlmanacItemCardFestivalChildBinding) {
                // The trailing newline moves the month onto a second line, which appendDimenRes
                // adds at the sp10 size. Calendar.MONTH counts from zero, so the +1 turns a stored
                // 0 into "1月".
                tvCover.text = "${calendar[Calendar.DATE]}\n"
                tvCover.appendDimenRes(
                    "${calendar[Calendar.MONTH] + 1}月",
                    R.dimen.sp10
                )
                tvName.text = bean.festival
                tvDate.text = calendar.time.formatDate("yyyy年MM月dd日")

                // diff is compared as a string, so only exactly "0" shows 今天. Any other value,
                // such as "12", is passed with the primary colour into the
                // almanac_card_festival_diff string.
                if (bean.diff == "0") {
                    tvDateCount.text = "今天"
                } else {
                    tvDateCount.setFormattedText(
                        R.string.almanac_card_festival_diff,
                        bean.diff,
                        ContextCompat.getColor(root.context, R.color.alc_base_colorPrimary)
                    )
                }

                holder.itemView.setOnClick {
                    // JieQi items open the map page with map_id, or "" when it is null, together
                    // with the bean's timestamp. Every other type opens the festival page, and
                    // passes "-1" instead of map_id when mapIdIsError() returns true.
                    if (bean.type == FestivalType.JieQi.status) {
                        ModuleRouter.openMapPage(it.context, bean.map_id ?: "", bean.timestamp)
                    } else {
                        if (bean.mapIdIsError()) {
                            AlmanacNavigator.openFest(it.context, calendar, "-1")
                        } else {
                            AlmanacNavigator.openFest(it.context, calendar, bean.map_id)
                        }
                    }
                }
            }
        }
    }
}
