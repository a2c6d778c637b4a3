/*
 * Fills the nested list of one page-config block item with a day's fortune analyses, their score
 * charts and selected ads, each drawn by its own binder. createBinding builds the inner multi-type
 * adapter once per inflated view and registers three item classes on it. bindView then assembles a
 * mixed list and hands it to that adapter, so it depends on the adapter set in createBinding.
 * Chart entries show a month bar chart built from the score list, highlight the current month only
 * when the item's year is this year, and can add a nested list of sub-descriptions.
 */
package app.shengxiao.ui

import androidx.core.view.updatePadding
import app.shengxiao.ui.YunShiBinder.AdResourceBinder
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemSubBinderBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYsBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYsChartBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemYunshiSubDescBinding
import com.velviria.almanac.shengxiao.view.ChartView.ChartBean
import com.velviria.almanac.util.res.ResourceHelper
import common.DimenUtils
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import java.util.Calendar

/**
 * pageConfig is used only when createBlockAdapter builds each inner adapter in createBinding.
 */
class PageConfigBlockItem(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<PageConfigBlockItem.YunShiFenXi, ShengxiaoItemSubBinderBinding>() {

    /**
     * 建立子项显示集合，并根据运势图表/广告内容的有无动态插入到集合中。
     *
     * 渲染规则（作用于本 item 的 RecyclerView 子列表）：
     * 1. 图表项：仅当 [ShengXiaoYunShi.FenXi.score] 非空时才渲染，
     *    插入到子列表的最前面
     * 2. 广告项：前两条广告不显示，
     *    广告第 3 条（index == 2）插入到第 2 个位置，之后的广告依次追加到末尾
     * 3. 运势 示 项：始终按原有顺序渲染
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun bindView(
        binding: ShengxiaoItemSubBinderBinding,
        data: YunShiFenXi,
        holder: RecyclerHolder
    ) {
        // The list mixes ChartItem, FenXi and AdContentModel objects, and the inner adapter picks
        // a binder by the class registered in createBinding, so any new item type here needs a
        // matching register call.
        val list = ArrayList<Any>()
        // 运势 示 项
        data.dayYunShi?.fenXi?.forEach {
            // Each chart entry is inserted at index 0, so several scored entries end up in reverse
            // order: scored A then B gives [B, A], followed by the unscored entries in their
            // original order.
            if (!it.score.isNullOrEmpty()) {
                // 有图表项的放到第一位
                list.add(0, ChartItemBinder.ChartItem(it, data.year))
            } else {
                // 没有图表项的正常显示不影响其他内容展示
                list.add(it)
            }
        }

        // 广告项，显示规则：广告列表至少需要3条广告内容才显示，并且其中的第三条广告内容放到第一个运势 示 项后面
        data.adBlock?.adList?.forEachIndexed { index, item ->
            if (index == 2) {
                // minOf keeps the index inside the list: with no fortune entries the third ad goes
                // to index 0, and with one or more it goes to index 1, directly after the first
                // entry.
                list.add(minOf(1, list.size), item)
            } else if (index > 2) {
                // Ads from the fourth one on are appended after all fortune entries, keeping their
                // order.
                list.add(item)
            }
        }

        (binding.rvList.adapter as BaseMultiTypeAdapter?)?.resetNotify(list)
    }

    /**
     * Runs once for each new view, so the inner adapter and its registrations stay with the view
     * and are reused on every rebind, while bindView only replaces the data.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoItemSubBinderBinding {
        return ShengxiaoItemSubBinderBinding.inflate(inflater, parent, false).apply {
            // 1. 子列表：注册运势绘制项、广告项、运势分析项三种 Binder
            //    ChartItem -> ChartItemBinder
            //    AdContentModel -> AdResourceBinder
            //    FenXi -> FenXiBinder
            val adapter = createBlockAdapter(
                parent.context as FragmentActivity,
                BaseMultiTypeAdapter(),
                pageConfig
            ) as BaseMultiTypeAdapter
            adapter.register(ChartItemBinder.ChartItem::class.java, ChartItemBinder())
            adapter.register(AdContentModel::class.java, AdResourceBinder())
            adapter.register(ShengXiaoYunShi.FenXi::class.java, FenXiBinder())
            rvList.adapter = adapter
        }
    }

    /**
     * Renders one scored fortune entry as a coloured title, a month bar chart, joined description
     * lines and an optional nested list of sub-descriptions.
     */
    private class ChartItemBinder :
        ViewBindingAdapter2<ChartItemBinder.ChartItem, ShengxiaoItemYsChartBinding>() {

        /**
         * 月份显示标题，按分数顺序一一对应
         */
        private val months: Array<String> =
            ResourceHelper.getStringArray(R.array.almanac_months)

        /**
         * Each section is set to VISIBLE or GONE in both branches, because a recycled view may
         * come from an entry whose sections differed.
         */
        override fun bindView(
            binding: ShengxiaoItemYsChartBinding,
            data: ChartItem,
            holder: RecyclerHolder
        ) {
            val fenxi = data.fenXi

            // 标题，前两个字着色
            val spannableString = SpannableStringBuilder(fenxi?.title ?: "")
            // The span is added only when the title has non-blank text, and a null title yields an
            // empty builder with no span.
            fenxi?.title?.takeIf(String::isNotBlank)?.let {
                val span = ForegroundColorSpan(Color.parseColor("#A84400"))
                spannableString.setSpan(
                    span,
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvTitle.text = spannableString

            // 条形图
            val chartData = buildChartData(data)
            // The chart is shown only for a non-empty score list, which gives buildChartData at
            // least one bar.
            if (!fenxi?.score.isNullOrEmpty()) {
                binding.chartView.visibility = View.VISIBLE

                // 高亮本月对应的月份柱子
                binding.chartView.setDataWithHighlight(chartData, currentMonthIndex(data))
            } else {
                binding.chartView.visibility = View.GONE
            }

            // 描述
            if (!fenxi?.dec.isNullOrEmpty()) {
                binding.tvDesc.visibility = View.VISIBLE

                // The dec entries are joined with line breaks into a single text block.
                binding.tvDesc.text = StringUtil.joinStrings(fenxi?.dec, "\n")
            } else {
                binding.tvDesc.visibility = View.GONE
            }

            // The subtitle format string always receives the same fixed text argument, whatever
            // the entry holds.
            binding.tvSubTitle.text =
                String.format(
                    ResourceHelper.getString(R.string.shengxiao_yunshi_subtitle),
                    "本年運勢"
                )

            // The nested adapter is the SubDescAdapter set in createBinding, and resetNotify
            // replaces its items on every bind.
            if (!fenxi?.subDec.isNullOrEmpty()) {
                binding.tvSubTitle.visibility = View.VISIBLE
                binding.rvSub.visibility = View.VISIBLE
                (binding.rvSub.adapter as SubDescAdapter?)?.resetNotify(fenxi?.subDec)
                // 重复绑定时只添加一次分割线
                if (binding.rvSub.itemDecorationCount == 0) {
                    binding.rvSub.addItemDecoration(LinearDecoration().setSizeDp(12f))
                }
            } else {
                binding.tvSubTitle.visibility = View.GONE
                binding.rvSub.visibility = View.GONE
            }
        }

        /**
         * Pairs score i with month label i, so a list of three scores gives three bars labelled
         * with the first three entries of almanac_months, each score converted with toInt. The
         * score list must not be longer than the months array, since each index reads
         * months[index].
         */
        private fun buildChartData(data: ChartItem): List<ChartBean> {
            val chartData = mutableListOf<ChartBean>()
            val scoreList = data.fenXi?.score

            scoreList?.forEachIndexed { index, score ->
                chartData.add(ChartBean(months[index], score.toInt()))
            }

            return chartData
        }

        /**
         * 返回 [0, 11] 之间的值，表示当前月份对应的索引，不是当前年份时返回 -1
         */
        private fun currentMonthIndex(data: ChartItem): Int {
            // Uses the device's current date. For a chart item of the current year in March,
            // Calendar.MONTH returns 2, which setDataWithHighlight receives as the bar to
            // highlight.
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            val yearOfChartItem = data.year
            return if (yearOfChartItem == null || yearOfChartItem != currentYear) {
                // 非当前年份时不高亮
                -1
            } else {
                calendar.get(Calendar.MONTH)
            }
        }

        /**
         * The nested list gets its adapter once here, and nested scrolling is turned off so it
         * does not handle scrolling on its own inside the outer list.
         */
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoItemYsChartBinding {
            return ShengxiaoItemYsChartBinding.inflate(parent.layoutInflater, parent, false).apply {
                rvSub.adapter = SubDescAdapter()
                rvSub.isNestedScrollingEnabled = false
            }
        }

        /**
         * Each chart view owns one instance, created in createBinding and refilled from subDec in
         * bindView.
         */
        private inner class SubDescAdapter :
            BaseBindingAdapter<ShengXiaoYunShi.SubDec, ShengxiaoItemYunshiSubDescBinding>() {

            override fun onCreateViewBinding(
                parent: ViewGroup,
                viewType: Int
            ): ViewBinding {
                return ShengxiaoItemYunshiSubDescBinding.inflate(
                    parent.layoutInflater,
                    parent,
                    false
                )
            }

            override fun onBindViewHolder(
                holder: RecyclerHolder,
                binding: ShengxiaoItemYunshiSubDescBinding,
                data: ShengXiaoYunShi.SubDec
            ) {
                // The sub-description at adapter position 0 gets one title colour and every later
                // one gets the other, chosen at bind time.
                if (holder.bindingAdapterPosition == 0) {
                    binding.tvTitle.setTextColor(Color.parseColor("#E04F4C"))
                } else {
                    binding.tvTitle.setTextColor(Color.parseColor("#01832B"))
                }

                binding.tvTitle.text = data.title
                binding.tvDesc.text = StringUtil.joinStrings(data.dec, "\n")
            }

        }

        /**
         * year is compared with the current year to decide the highlight, and a null year turns
         * the highlight off.
         */
        class ChartItem(
            val fenXi: ShengXiaoYunShi.FenXi? = null,
            val year: Int? = null
        )
    }

    /**
     * 子列表数据：当日运势、年份与广告
     */
    class YunShiFenXi(
        val position: Int,
        val dayYunShi: ShengXiaoYunShi.DayYunShi?,
        val year: Int?,
        val adBlock: AdBlockModel?
    )

    /**
     * Renders a fortune entry without scores as a coloured title and a joined description, with a
     * bottom padding that depends on its position in the list.
     */
    private class FenXiBinder : ViewBindingAdapter2<ShengXiaoYunShi.FenXi, ShengxiaoItemYsBinding>() {

        /**
         * Holds the bottom padding read from the layout at inflation, shared by all views of this
         * binder, so the value comes from the most recent inflation.
         */
        private var defaultBottomPadding = 0

        override fun bindView(binding: ShengxiaoItemYsBinding, data: ShengXiaoYunShi.FenXi, holder: RecyclerHolder) {
            // 运势
            val spannableString = SpannableStringBuilder(data.title ?: "")
            data.title?.takeIf(String::isNotBlank)?.let {
                val span = ForegroundColorSpan(Color.parseColor("#A84400"))
                spannableString.setSpan(
                    span,
                    0,
                    2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvTitle.text = spannableString

            // 描述
            if (!data.dec.isNullOrEmpty()) {
                binding.tvDesc.visibility = View.VISIBLE

                binding.tvDesc.text = StringUtil.joinStrings(data.dec, "\n")
            } else {
                binding.tvDesc.visibility = View.GONE
            }

            // Compares the holder's position with the last index of adapterItems. The last item
            // gets 16dp bottom padding, and any other item gets back the inflated value, which
            // removes the 16dp when a view is recycled into an earlier position.
            if (holder.bindingAdapterPosition == adapterItems.size - 1) {
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    DimenUtils.dpToPx(16f),
                )
            } else {
                binding.root.updatePadding(bottom = defaultBottomPadding)
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoItemYsBinding {
            return ShengxiaoItemYsBinding.inflate(parent.layoutInflater, parent, false).also {
                // Read before any bind changes the padding, so the else branch in bindView can
                // restore it.
                defaultBottomPadding = it.root.paddingBottom
            }
        }
    }
}
