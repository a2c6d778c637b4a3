/*
 * Renders NewFeast rows, and the FestivalType passed to setType decides the right-hand area:
 * QianQiu and JieQi rows show a day count to the date, while all other types show a subscribe
 * label. Taps on the subscribe view go to the callback from setClickCallback, along with the row
 * position. The type is read at bind time, so setType has to run before binding, or be followed by
 * a refresh.
 */
package com.velviria.almanac.almanac.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.almanac.display.DateUtils
import app.textutil.appendSizedText
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.ext.setTextWithHighlight
import java.util.Calendar
import java.util.HashMap

class FestivalRvAdapter : BaseRvAdapter<NewFeast>() {

    var activity: Activity? = null;
    private var type: FestivalType = FestivalType.ChuYiShiWu
    /**
     * Defaults to a no-op, so taps before setClickCallback do nothing.
     */
    private var mClickCallback: (NewFeast, Int) -> Unit = { _, _ -> }

    fun setClickCallback(clickCallback: (NewFeast, Int) -> Unit) {
        mClickCallback = clickCallback
    }

    fun setType(type: FestivalType) {
        this.type = type
    }

    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
    }

    override fun getDefaultLayout(): Int = R.layout.note_item_festival_list

    override fun onDataUpdate(holder: Bra, position: Int, item: NewFeast) {
        holder.itemView.run {
            // The day of month goes on its own line, and the month is then appended in smaller
            // text; Calendar.MONTH is zero-based, so 2 prints as 3月.
            findViewById<TextView>(R.id.tvCover).text = "${item.calendar[Calendar.DATE]}\n"
            findViewById<TextView>(R.id.tvCover).appendSizedText(
                "${item.calendar[Calendar.MONTH] + 1}月",
                R.dimen.sp10
            )
            findViewById<TextView>(R.id.tvName).text = item.name
            findViewById<TextView>(R.id.tvDate).text = item.calendar.timeInMillis.formatMillis("yyyy年MM月dd日")
            findViewById<TextView>(R.id.tvSubscribed).isSelected = item.isSubscribed
            when (type) {
                FestivalType.QianQiu, FestivalType.JieQi -> {
                    val daysBetween = DateUtils.daysBetween(
                        Calendar.getInstance(),
                        item.calendar
                    )
                    // Zero shows 今天. Other values are shown as an absolute count, so a date three
                    // days back and one three days ahead both show 3.
                    if (daysBetween == 0) {
                        findViewById<TextView>(R.id.tvDateCount).text = "今天"
                    } else {
                        findViewById<TextView>(R.id.tvDateCount).setTextWithHighlight(
                            R.string.note_festival_day_interval, "${Math.abs(daysBetween)}",
                            ContextCompat.getColor(context, R.color.alc_base_colorPrimary)
                        )
                    }
                    // Both views have their visibility set in every branch because recycled rows
                    // keep the state of the row they last showed.
                    findViewById<TextView>(R.id.tvDateCount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSubscribed).visibility = View.GONE
                }
                else -> {
                    findViewById<TextView>(R.id.tvDateCount).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSubscribed).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSubscribed).setText(
                        if (item.isSubscribed) {
                            R.string.note_festival_subscribed
                        } else {
                            R.string.note_festival_subscribe
                        }
                    )
                }
            }
            // The listener is rebound on each bind, so it captures this row's item and position.
            findViewById<TextView>(R.id.tvSubscribed).setOnClickListener {
                mClickCallback.invoke(item, position)
            }
        }
    }
}
