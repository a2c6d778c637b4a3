/*
 * Shows a horizontal strip of PaiHang ranking cards, one for the male ranking and one for the
 * female, inside one outer list row. bindItem wraps each non-null ranking, together with the
 * shared animals title, into a PaiHangCard and passes the list to PairCardAdapter. Each card
 * passes its entries to a nested PairDetailAdapter, which draws a rank badge, an icon, the score
 * and the tag. Inner adapters are attached once when a view is inflated and only receive new data
 * on bind. Clicks open provider pages and report an event chosen by dayType.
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
import com.velviria.almanac.base.bean.PaiHangCard
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPaihangSubBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPeiduiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangViewBinding
import com.velviria.almanac.util.res.ResourceHelper
import common.DimenUtils
import service.ServiceLocator
import app.util3.KvStore

class PairCardBinder(
    private val dayType: Int,
) : ViewBindingAdapter2<PairCardBinder.PairRankItem, ShengxiaoItemPeiduiBinding>() {
    override fun bindItem(
        binding: ShengxiaoItemPeiduiBinding,
        item: PairRankItem,
        holder: RecyclerHolder
    ) {
        val list = mutableListOf<PaiHangCard>()
        // Type 0 marks the male ranking and 1 the female; only the first four entries of each
        // ranking are kept, matching the four rank badges in PairDetailAdapter.
        item.pairRank?.malePaiHang?.let { list.add(PaiHangCard(0, item.pairRank.animals, it.subList(0, 4))) }
        item.pairRank?.femalePaiHang?.let { list.add(PaiHangCard(1, item.pairRank.animals, it.subList(0, 4))) }

        (binding.rvSub.adapter as PairCardAdapter?)?.resetNotify(list)
        binding.rvSub.isNestedScrollingEnabled = false

        binding.tvTotal.setOnClick {
            // The stored value is read when the button is clicked, not when the row is bound.
            val last = KvStore.getInt("key_last_shengxiao")
            ServiceLocator.getInstance().getShengXiaoProvider().openAlmanacPage(holder.context, last)
            trackEvent(holder.context, "button")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemPeiduiBinding {
        return ShengxiaoItemPeiduiBinding.inflate(inflater, parent, false).apply {
            rvSub.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            rvSub.adapter = PairCardAdapter()
        }
    }

    private fun trackEvent(context: Context, source: String) {
        // Event names differ only by dayType 0 to 3 (today, tomorrow, week, month); the source
        // argument separates the footer button from card content.
        val event = when (dayType) {
            0 -> "v565_zodiac_today_pairCard_click"
            1 -> "v565_zodiac_tomorrow_pairCard_click"
            2 -> "v565_zodiac_week_pairCard_click"
            3 -> "v565_zodiac_month_pairCard_click"
            else -> ""
        }
        onEventWithSource(context, event, source)
    }

    /**
     * A null pairRank adds neither card, so the strip is bound to an empty list.
     */
    class PairRankItem(val pairRank: ShengXiaoYunShi.PaiHang? = null)

    private inner class PairCardAdapter : BaseBindingAdapter<PaiHangCard, ShengxiaoPaihangViewBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoPaihangViewBinding,
            item: PaiHangCard
        ) {
            // Type 0 appends the male suffix to the title; any other type appends the female one.
            if (item.type == 0) {
                binding.tvTitle.text = "${item.title.orEmpty()}•男易配"
            } else {
                binding.tvTitle.text = "${item.title.orEmpty()}•女易配"
            }

            (binding.rvSub.adapter as PairDetailAdapter?)?.resetNotify(item.list)

        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoPaihangViewBinding.inflate(parent.layoutInflater, parent, false)
                .apply {
                    rvSub.adapter = PairDetailAdapter()
                    // Card width is three quarters of the screen, e.g. 720 px on a 960 px screen,
                    // with a 12 dp gap on the right so the next card shows at the edge.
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

    private inner class PairDetailAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.PaiHangDetail, ShengxiaoItemPaihangSubBinding>() {

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoItemPaihangSubBinding,
            data: ShengXiaoYunShi.PaiHangDetail
        ) {
            // The position picks the rank badge; positions past 3 reuse the first badge, though
            // bindItem passes only four entries.
            val res = when (holder.bindingAdapterPosition) {
                0 -> R.drawable.shengxiao_icon_index1
                1 -> R.drawable.shengxiao_icon_index2
                2 -> R.drawable.shengxiao_icon_index3
                3 -> R.drawable.shengxiao_icon_index4
                else -> R.drawable.shengxiao_icon_index1
            }
            binding.ivSort.setImageResource(res)

            // The icon is looked up by name from the partner's index, so index 5 resolves the
            // drawable named shengxiao_icon_5.
            binding.ivIcon.setImageResource(
                ResourceHelper.getDrawableId(holder.context, "shengxiao_icon_${data.itsAnimalsIndex}")
            )

            binding.tvTitle.text = "${data.animals} 配 ${data.itsAnimals}"
            binding.tvScore.text = "${data.score}分"
            binding.tvDesc.text = data.tag

            binding.root.setOnClick { view ->
                trackEvent(holder.context, "content")
                // If the entry's own label starts with 男, its index goes first and the partner's
                // second; otherwise the two are swapped. A missing index is passed as 0.
                if (data.animals?.startsWith("男") == true) {
                    ServiceLocator.getInstance().getShengXiaoProvider()
                        .openSettings(holder.context, data.animalsIndex ?: 0, data.itsAnimalsIndex ?: 0)
                } else {
                    ServiceLocator.getInstance().getShengXiaoProvider()
                        .openSettings(holder.context, data.itsAnimalsIndex ?: 0, data.animalsIndex ?: 0)
                }
            }
        }

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            return ShengxiaoItemPaihangSubBinding.inflate(parent.layoutInflater, parent, false)

        }
    }
}
