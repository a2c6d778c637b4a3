/*
 * Binds RecommendFestival items into festival cards. Each bean's second-based timestamp becomes
 * one Calendar, and that Calendar drives the date line, the month and day tiles and a countdown
 * measured against today. The countdown's sign also picks the card background. getGroupName and
 * isGroupHeader let a caller find where a new group starts by comparing each item's group with the
 * one before it.
 */
package com.velviria.almanac.almanac.adapter

import android.view.View
import android.view.ViewGroup
import app.almanac.display.DateUtils
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.RecommendFestival
import com.velviria.almanac.almanac.databinding.AlcRecommendFestivalItemBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.expansion.getLayoutInflater
import app.textutil.DateFormatUtils
import java.util.Calendar
import kotlin.math.abs

class RecommendAdapter : BaseBindingAdapter<RecommendFestival, AlcRecommendFestivalItemBinding>() {
    /**
     * An index outside 0 until itemCount yields an empty string instead of throwing, so callers
     * can probe any position.
     */
    fun getGroupName(index: Int) = if (index in 0..<itemCount) adapterItems[index].group else ""
    /**
     * Position 0 is always a header, and any later position is one when its group differs from its
     * predecessor's. For example, groups [A, A, B] give headers at 0 and 2.
     */
    fun isGroupHeader(index: Int) = index == 0 || getGroupName(index) != getGroupName(index - 1)

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
        AlcRecommendFestivalItemBinding.inflate(parent.getLayoutInflater(), parent, false)

    /**
     * 判定目标日期当天的最后一刻是否早于当前时间
     * @param date 目标日期（Calendar 类型）
     * @return true：目标日期早于今天；false：目标日期是今天或晚于今天
     */
    private fun isBeforeDate(date: Calendar): Boolean {
        val dateCal = Calendar.getInstance().apply {
            // 复制目标日期
            time = date.time
            // 将时分秒设为当天 23:59:59
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }

        // 与当前时间比较
        return dateCal.before(Calendar.getInstance())
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcRecommendFestivalItemBinding,
        bean: RecommendFestival
    ) {
        // The bean carries seconds as a string, and null or non-numeric text falls back to 0
        // before the times-1000 conversion to milliseconds.
        val times = bean.time?.toLongOrNull() ?: 0L
        // The converted millisecond value feeds both the Calendar and the formatted date string,
        // so every field on the card comes from the same instant.
        val time = DateUtils.convertToGmt8(times * 1000)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val dateStr = DateFormatUtils.formatMillis(time, "yyyy年MM月dd日")
        binding.tvDate.text = "${dateStr}（${bean.week}）"
        binding.tvRemark.text = bean.festival_remark?.localizeChineseText()
        // 时间节点（大月、大日）
        binding.tvMonth.text = "${calendar.get(Calendar.MONTH) + 1}月"
        binding.tvDay.text = "${calendar.get(Calendar.DAY_OF_MONTH)}"
        // 节日名称
        binding.tvFestival.text = bean.festival_name?.localizeChineseText()

        //英文
        if (bean.festival_alisa.isNullOrBlank().not()) {
            // Visibility is set in both branches because bound views are reused. GONE also removes
            // the row's space when the alias is null or blank.
            binding.tvFestivalEn.visibility = View.VISIBLE
            binding.tvFestivalEn.text = bean.festival_alisa
        } else {
            //隐藏
            binding.tvFestivalEn.visibility = View.GONE
        }

        // 剩余天数
        val daysFromToday = DateUtils.daysFromToday(calendar)
        // The sign of daysFromToday picks the case. For example, -3 shows "3天前" on the disabled
        // background, 0 shows "今天", and 5 fills almanac_card_festival_diff with "5". Every branch
        // sets the background so a reused card never keeps a stale one.
        if (daysFromToday < 0) { //过期
            binding.tvCountDown.text = "${abs(daysFromToday)}天前"
            binding.clContent.setBackgroundResource(R.drawable.alc_festival_bg_disable)
        } else if (daysFromToday==0){
            binding.tvCountDown.text = "今天"
            binding.clContent.setBackgroundResource(R.drawable.alc_festival_bg_enable)
        }else{
            //正常提示几天后
            binding.tvCountDown.text =
                holder.getString(R.string.almanac_card_festival_diff, daysFromToday.toString())
            //可用
            binding.clContent.setBackgroundResource(R.drawable.alc_festival_bg_enable)
        }
    }

}
