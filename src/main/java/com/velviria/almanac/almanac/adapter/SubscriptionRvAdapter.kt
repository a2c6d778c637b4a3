/*
 * Renders subscribed festivals through the layout-resource BaseRvAdapter. Each row shows the day
 * of month above a smaller month line, then the festival name and the full date. It ends with "今天"
 * or a highlighted interval string built from bean.diff.
 */
package com.velviria.almanac.almanac.adapter

import androidx.core.content.ContextCompat
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SubscribedFestivalBean
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.setTextWithHighlight
import app.textutil.DateFormatUtils.formatDate
import app.textutil.appendSizedText
import java.util.Calendar
import java.util.HashMap

class SubscriptionRvAdapter : BaseRvAdapter<SubscribedFestivalBean>() {
    /**
     * No extra view types are registered here, and rows use the layout returned by
     * getDefaultLayout.
     */
    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
    }

    override fun getDefaultLayout(): Int {
        return R.layout.note_item_my_subscribe_festival
    }

    override fun onDataUpdate(holder: Bra, position: Int, bean: SubscribedFestivalBean) {
        // run makes the bean's Calendar the receiver, so get(...) and time below read that
        // Calendar.
        bean.calendar.run {
            holder.getTextView(R.id.tvCover).apply {
                // Assigning text first replaces any old content, and appendSizedText then adds the
                // month on the next line in the sp10 size. For example, March 5 shows "5" over
                // "3月".
                text = "${get(Calendar.DAY_OF_MONTH)}\n"
                appendSizedText("${get(Calendar.MONTH) + 1}月", R.dimen.sp10)
            }
            holder.getTextView(R.id.tvName).text = bean.festival
            holder.getTextView(R.id.tvDate).text =
                time.formatDate("yyyy年MM月dd日")
            // diff is compared as a string, so only the exact text "0" shows "今天". Any other value
            // is inserted into note_festival_day_interval and highlighted in the primary colour.
            if(bean.diff == "0"){
                holder.getTextView(R.id.tvDateCount).run {
                    text="今天"
                }
            }else{
                holder.getTextView(R.id.tvDateCount)
                    .setTextWithHighlight(R.string.note_festival_day_interval,
                        bean.diff, ContextCompat.getColor(holder.itemView.context,R.color.alc_base_colorPrimary))
            }
        }
    }
}
