/*
 * Shows a horizontal strip of general, male and female XingGe cards inside one outer list row, and
 * sends card and button clicks to the ShengXiao provider along with an analytics event. bindItem
 * builds the card list from the row's XingGe data and hands it to the inner CharacterCardAdapter.
 * Each card then feeds its sub-descriptions to a nested CharacterDecAdapter. Both inner adapters
 * are created once per inflated view, and binding only swaps their data. dayType is fixed at
 * construction and picks the event name that trackEvent reports.
 */
package app.shengxiao.ui

import app.almanac.adapter.ViewBindingAdapter2
import analytics.onEventWithSource
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.XingGeCard
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemXinggeSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeViewBinding
import com.velviria.almanac.util.res.ResourceHelper
import common.DimenUtils
import service.ServiceLocator
import app.util3.KvStore

class CharacterCardBinder(
    private val dayType: Int,
) : ViewBindingAdapter2<CharacterCardBinder.CharacterItem, ShengxiaoItemXinggeBinding>() {
    override fun bindItem(
        binding: ShengxiaoItemXinggeBinding,
        item: CharacterItem,
        holder: RecyclerHolder
    ) {
        // Cards are added in the fixed order general, male, female, and only when that part is
        // non-null, so a missing part shifts the later cards down by one position; that position
        // is what the detail click passes on.
        val list = mutableListOf<XingGeCard>()
        item.xingGe?.generalXingGe?.let { list.add(XingGeCard(ResourceHelper.getString(R.string.shengxiao_total_xingge), it)) }
        item.xingGe?.maleXingGe?.let { list.add(XingGeCard(ResourceHelper.getString(R.string.shengxiao_male_xingge), it)) }
        item.xingGe?.femaleXingGe?.let { list.add(XingGeCard(ResourceHelper.getString(R.string.shengxiao_female_xingge), it)) }

        (binding.rvSub.adapter as CharacterCardAdapter?)?.resetNotify(list)
        binding.rvSub.isNestedScrollingEnabled = false

        binding.tvTotal.setOnClick {
            // The stored ShengXiao value is read at click time, so a value saved after binding is
            // still picked up.
            val last = KvStore.getInt("key_last_shengxiao")
            ServiceLocator.getInstance().getShengXiaoProvider().openXingGeUI(holder.context, last)
            trackEvent(holder.context, "button")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemXinggeBinding {
        return ShengxiaoItemXinggeBinding.inflate(inflater, parent, false).apply {
            rvSub.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            rvSub.adapter = CharacterCardAdapter()
        }
    }

    /**
     * A null xingGe adds no cards, so the strip is bound to an empty list.
     */
    class CharacterItem(val xingGe: ShengXiaoYunShi.XingGe? = null)

    private fun trackEvent(context: Context, source: String) {
        /**
         * dayType 0 to 3 selects the event for today, tomorrow, week or month; source tells which
         * part was clicked, "button" for the footer or "content" for a card.
         */
        val event = when (dayType) {
            0 -> "v565_zodiac_today_characterCard_click"
            1 -> "v565_zodiac_tomorrow_characterCard_click"
            2 -> "v565_zodiac_week_characterCard_click"
            3 -> "v565_zodiac_month_characterCard_click"
            else -> ""
        }
        onEventWithSource(context, event, source)
    }

    private inner class CharacterCardAdapter : BaseBindingAdapter<XingGeCard, ShengxiaoXinggeViewBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoXinggeViewBinding,
            item: XingGeCard
        ) {

            // Only the first element of the card's list is shown. An empty list shows an empty card.
            val value = item.list.getOrNull(0) as ShengXiaoYunShi.XingGeDetail?
            binding.tvTitle.text = item.title.orEmpty()

            // Each description entry becomes its own text line; with no detail the text is null
            // and the view shows nothing.
            binding.tvDesc.text = value?.dec?.joinStrings("\n")

            (binding.rvSub.adapter as CharacterDecAdapter?)?.resetNotify(value?.subDec)

            binding.tvDetail.setOnClick {
                val last = KvStore.getInt("key_last_shengxiao")
                ServiceLocator.getInstance().getShengXiaoProvider()
                    .openXingGeUI(holder.context, last, holder.bindingAdapterPosition)
                trackEvent(holder.context, "content")
            }
        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoXinggeViewBinding.inflate(parent.layoutInflater, parent, false).apply {
                rvSub.adapter = CharacterDecAdapter()
                // Each card is 75% of the screen width plus a 12 dp right margin; on a 1080 px
                // wide screen that is 810 px, which leaves part of the next card in view.
                root.layoutParams = ViewGroup.MarginLayoutParams(
                    (getScreenWidth(parent.context) * 0.75).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    rightMargin = DimenUtils.dpToPx(12f)
                }
            }
        }

        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }
    }

    private inner class CharacterDecAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.XingGeSubDec, ShengxiaoItemXinggeSubBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemXinggeSubBinding,
            data: ShengXiaoYunShi.XingGeSubDec
        ) {
            binding.tvTitle.text = "•${data.title}"
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoItemXinggeSubBinding.inflate(parent.layoutInflater, parent, false)

        }
    }
}
