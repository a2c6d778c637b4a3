/*
 * Shows the current user's record header above a vertical list of days, each day holding a
 * four-column grid of labels. onCreateViewHolder builds the outer binding with a DayAdapter.
 * onBindViewHolder reads the record from RecordModelCache, fills the header and pushes
 * SuggestItem.list into the DayAdapter. The DayAdapter hands each day's calendar and labels to its
 * own LabelAdapter. A day with no labels shows four placeholder cells taken from a string array.
 * Tapping the block opens the fate service's activity; tapping a label opens openZeriDate or, when
 * no value is returned, openZeriMainFlagged.
 */
package almanac.home

import account.RecordModelCache
import analytics2.AnalyticsEvents
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.zeri.AuspiciousLabel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestDayBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestLabelBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSuggestLabelEmptyBinding
import app.remind2.AlmanacNavigator
import service.ServiceLocator
import java.util.Calendar

/**
 * 行事建议
 */
class SuggestBlock : ItemViewBinder<SuggestBlock.SuggestItem, RecyclerHolder>() {
    /**
     * Bound model with a loading status and the days to list. equals and hashCode both use the two
     * fields, and a null list hashes as 0.
     */
    class SuggestItem(
            val status: LoadingState,
            var list: List<SuggestOfDay>? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuggestItem) return false

            if (status != other.status) return false
            if (list != other.list) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + (list?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item(status=$status, data=$list)"
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: SuggestItem) {
        val binding = holder.binding as CalendarBlockSuggestBinding

        val cacheModel = RecordModelCache
        // The !! throws when recordLiveData holds no value, so this block must only be bound once
        // a record is loaded.
        val model = cacheModel.recordLiveData.value!!

        val birthday = model.birthday
        // The birthday is parsed with the yyyyMMddHHmmss pattern and reformatted; a null birthday
        // makes gongli null.
        val calendar = birthday?.parseDate("yyyyMMddHHmmss")
        val gongli = calendar?.formatDateLocale("yyyy年MM月dd日HH:mm")
        binding.tvUser.text = "${model.name}\t公历$gongli"
        // The demo icon shows only for the record whose id is "example". Passing 0 clears the left
        // drawable on a reused view.
        binding.tvUser.setCompoundDrawablesWithIntrinsicBounds(if (model.id == "example") R.mipmap.calendar_block_yunshi_demo else 0, 0, 0, 0)
        (binding.rvSuggest.adapter as DayAdapter?)?.resetNotify(item.list)
        holder.itemView.setOnClick {
            AnalyticsEvents.onEventWithSource(it.context, "V543_wannianli_suggest", "查看我的行事建议")
            it.context.startActivity(android.content.Intent(it.context, ServiceLocator.getInstance().getFateService().getYunshiActivityClass()))
        }
    }

    /**
     * Each day row gets its own LabelAdapter when its holder is created, so a rebind only swaps
     * the data.
     */
    private inner class DayAdapter : BaseRecyclerAdapter<SuggestOfDay>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CalendarBlockSuggestDayBinding.inflate(inflater, parent, false)

            // Four columns line up with the four placeholder cells LabelAdapter reports for an
            // empty list.
            binding.rvLabels.layoutManager = GridLayoutManager(binding.root.context, 4)
            binding.rvLabels.addItemDecoration(GridDecoration()
                    .setSizeDp(7f, 0f))
            binding.rvLabels.adapter = LabelAdapter()
            return RecyclerHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: SuggestOfDay) {
            val stringArray = holder.context.resources.getStringArray(R.array.calendar_week_array)
            val binding = holder.binding as CalendarBlockSuggestDayBinding

            // Calendar.DAY_OF_WEEK starts at 1 for Sunday, so subtracting one indexes the week
            // array from 0: Sunday maps to index 0 and Saturday (7) to index 6.
            binding.tvWeek.text = stringArray[bean.calendar.get(Calendar.DAY_OF_WEEK) - 1]
            binding.tvDate.text = bean.calendar.time.formatDateLocale("MM月dd日")
            (binding.rvLabels.adapter as LabelAdapter?)?.let {
                it.calendar = bean.calendar
                it.resetNotify(bean.labels)
            }
        }
    }

    /**
     * Shows either real labels (view type 0) or placeholder cells (view type 1); the calendar
     * field is set by DayAdapter before each refresh.
     */
    private inner class LabelAdapter(var calendar: Calendar = Calendar.getInstance()) : BaseRecyclerAdapter<AuspiciousLabel>() {
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Placeholder cells have no list item behind them, so they are bound here by position
            // rather than through the bean overload.
            if (getItemViewType(position) == 1) {
                val emptyLabels = holder.context.resources.getStringArray(R.array.calendar_suggest_empty)
                val binding = holder.binding as CalendarBlockSuggestLabelEmptyBinding
                // Positions past the end of the array get empty text; with a 3-entry array,
                // position 3 is blank.
                binding.tvName.text = if (position < emptyLabels.size) emptyLabels[position] else ""
            } else {
                // Real labels use the base adapter's binding path.
                super.onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerHolder {
            return if (i == 1) {
                val binding = CalendarBlockSuggestLabelEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecyclerHolder(binding)
            } else {
                val binding = CalendarBlockSuggestLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecyclerHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: AuspiciousLabel) {
            val binding = holder.binding as CalendarBlockSuggestLabelBinding
            binding.tvName.text = bean.name
            binding.tvLevel.text = bean.scoreLevel
            // Text and background colors follow the same score tiers: a score of 35 takes the
            // first tier, 15 the second and 5 the third.
            binding.tvLevel.setTextColor(scoreTextColor(bean.score))
            // mutate() gives this cell its own drawable so the tint does not spread to other cells
            // that share it.
            binding.tvLevel.background?.mutate()?.setTint(scoreBackgroundColor(bean.score))
            binding.blockBorder.background?.mutate()?.setTint(scoreBackgroundColor(bean.score))
            holder.itemView.setOnClick {
                // Both a null navigator and a null range value lead to the fallback branch below.
                val zeriDate = ServiceLocator.getInstance().navigator()?.getRangeValue(bean.labelParentIndex, bean.labelIndex)
                AnalyticsEvents.onEventWithSource(it.context, "V543_wannianli_suggest", "行事建议点击")
                if (zeriDate != null) {
                    AlmanacNavigator.openZeriDate(it.context, zeriDate)
                } else {
                    // 推荐的日期无法获取，跳转到择日主页
                    AlmanacNavigator.openZeriMainFlagged(it.context)
                }
            }
        }

        /**
         * An empty label list still reports 4 items, which fills one grid row with placeholders; a
         * non-empty list reports its real size.
         */
        override fun getItemCount(): Int {
            val maxSize = super.getItemCount()
            return if (maxSize == 0) 4 else maxSize
        }

        override fun getItemViewType(position: Int): Int {
            // The type depends only on whether the list is empty, so a grid shows either all
            // placeholders or all real labels.
            return if (super.getItemCount() == 0) 1 else 0
        }

        /**
         * The tiers are checked from the top: 30 and above, then 10 to 29, then anything lower,
         * including negative scores.
         */
        private fun scoreTextColor(score: Int): Int {
            return when {
                score >= 30 -> Color.parseColor("#E04F4C")
                score >= 10 -> Color.parseColor("#F77C2F")
                else -> Color.parseColor("#E9B12D")
            }
        }

        private fun scoreBackgroundColor(score: Int): Int {
            return when {
                score >= 30 -> Color.parseColor("#F9DCDB")
                score >= 10 -> Color.parseColor("#FEE5D5")
                else -> Color.parseColor("#FBEFD5")
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = CalendarBlockSuggestBinding.inflate(inflater, parent, false)

        binding.rvSuggest.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvSuggest.addItemDecoration(LinearDecoration().setSizeDp(6f))
        // Touches on the inner list are passed to the root view, so a tap inside the day list
        // still triggers the block's click.
        binding.rvSuggest.setOnTouchListener { _, event -> binding.root.onTouchEvent(event) }
        binding.rvSuggest.adapter = DayAdapter()
        return RecyclerHolder(binding)
    }

    /**
     * One day's row: its calendar and its labels, which may be null. Equality and the hash use
     * both fields, and null labels hash as 0.
     */
    class SuggestOfDay(val calendar: Calendar, val labels: List<AuspiciousLabel>?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SuggestOfDay) return false

            if (calendar != other.calendar) return false
            if (labels != other.labels) return false

            return true
        }

        override fun hashCode(): Int {
            var result = calendar.hashCode()
            result = 31 * result + (labels?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SuggestOfDay(calendar=$calendar, list=$labels)"
        }
    }
}
