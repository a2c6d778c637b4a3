/*
 * Renders a card holding a four-column grid of zodiac icons, one per index in the item's list.
 * createBinding sets the grid layout and a PairIconAdapter on rvSub once per row, and bindView
 * only hands the indices to that adapter. Each icon is sized as a square from the screen width and
 * loads the drawable named shengxiao_icon_ plus its index. On click, it opens that zodiac through
 * the zodiac service and logs an analytics event.
 */
package app.shengxiao.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemMorePickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPeiduiMoreBinding
import com.velviria.almanac.util.res.ResourceHelper
import analytics2.AnalyticsEvents
import common.DimenUtils
import service.ServiceLocator

internal class ZodiacPairAdapter : ViewBindingAdapter2<ZodiacPairAdapter.PairListItem, ShengxiaoItemPeiduiMoreBinding>() {


    override fun bindView(
        binding: ShengxiaoItemPeiduiMoreBinding,
        item: PairListItem,
        holder: RecyclerHolder
    ) {
        (binding.rvSub.adapter as PairIconAdapter?)?.resetNotify(item.indices)
        binding.rvSub.isNestedScrollingEnabled = false
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemPeiduiMoreBinding {
        val viewBinding = ShengxiaoItemPeiduiMoreBinding.inflate(inflater, parent, false)
        // The four columns here match the division by 4 in bindIcon.
        viewBinding.rvSub.layoutManager = GridLayoutManager(parent.context, 4)
        viewBinding.rvSub.adapter = PairIconAdapter()
        return viewBinding
    }

    class PairListItem(
        val indices: List<Int>? = null,
    )

    /**
     * Items are typed Any and cast to Number before use, so any numeric type works, but a
     * non-number item throws ClassCastException.
     */
    private inner class PairIconAdapter : BaseBindingAdapter<Any, ViewBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup , viewType: Int): ViewBinding {
            return ShengxiaoItemMorePickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
         holder: RecyclerHolder,
            binding: ViewBinding,
            item: Any,
        ) = bindIcon(holder,binding as ShengxiaoItemMorePickBinding , (item as Number).toInt())

        fun bindIcon(
            holder: RecyclerHolder,
            binding: ShengxiaoItemMorePickBinding,
            index: Int,
        ) {
            // Five 12dp gaps, two at the edges and three between columns, are removed before
            // dividing by 4. On a 1080px screen where 12dp is 36px, this gives (1080 - 180) / 4 =
            // 225px per side.
            val totalWidth = DimenUtils.instance.run {
                (ScreenUtils2.getScreenWidth() - dpToPx(12f) * 5) / 4
            }
            binding.ivIcon.layoutParams = ViewGroup.LayoutParams(totalWidth, totalWidth)
            binding.ivIcon.setImageResource(
                ResourceHelper.getDrawableId(
                    holder.context,
                    "shengxiao_icon_${index}"
                )
            )
            binding.ivIcon.setOnClick {
                // The service gets the 0-based index while analytics gets it 1-based, so index 0
                // is reported as "1".
                ServiceLocator.getInstance().zodiacService.onZodiacClick(holder.context, index)
                AnalyticsEvents.onEventWithSource(
                    holder.context,
                    "v565_zodiac_list_moreCard_click",
                    (index + 1).toString()
                )
            }
        }
    }
}
