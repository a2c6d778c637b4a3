/*
 * Renders a chart block of HandbookEssay tiles inside a parent list. createBinding builds the
 * layout once, with a ChartAdapter and 10dp grid spacing on its inner list, and bindView feeds
 * each ChartData's essays into that adapter. Each tile shows the title, a VIP badge and a
 * background tint cycled by position. A click on a VIP essay by a non-VIP user opens the VIP
 * intro. Otherwise the "baisui" essay opens the home screen through the service locator's
 * navigator, and every other id starts HandbookDetailsActivity.
 */
package com.velviria.almanac.feature.course.binder

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import account.VipManager
import app.nav.ModuleRouter
import service.ServiceLocator
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.CourseAdapterBookBinding
import com.velviria.almanac.feature.databinding.CourseBinderHuangliChartBinding
import com.velviria.almanac.feature.handbook.activity.HandbookDetailsActivity
import com.velviria.almanac.feature.handbook.bean.HandbookEssay

/**
 * 黄历图表
 */
class HuangLiChartBinder :
    ViewBindingAdapter2<HuangLiChartBinder.ChartData, CourseBinderHuangliChartBinding>() {
    /**
     * Reuses the ChartAdapter attached in createBinding instead of building one per bind; the
     * nullable cast skips the update if rvList has no adapter.
     */
    override fun bindView(
        binding: CourseBinderHuangliChartBinding,
        item: ChartData,
        holder: RecyclerHolder,
    ) {
        (binding.rvList.adapter as ChartAdapter?)?.resetNotify(item.essays)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): CourseBinderHuangliChartBinding =
        CourseBinderHuangliChartBinding.inflate(inflater, parent, false)
            .apply {
                // The adapter and decoration are set once per created binding, so rebinding never
                // stacks duplicate decorations.
                this.rvList.adapter = ChartAdapter()
                this.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
            }

    class ChartData(val essays: List<HandbookEssay>? = null)

    /**
     * This is an inner class, so each instance keeps a reference to its enclosing
     * HuangLiChartBinder.
     */
    inner class ChartAdapter :
        BaseBindingAdapter<HandbookEssay, CourseAdapterBookBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding =
            CourseAdapterBookBinding.inflate(parent.layoutInflater, parent, false)

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: CourseAdapterBookBinding,
            data: HandbookEssay,
        ) {

            binding.ivVip.visibility = if (data.isVip) View.VISIBLE else View.GONE
            binding.ivBg.setImageResource(R.drawable.alc_bg_book)
            binding.ivBg.setColor(Color.TRANSPARENT, getBgColor(holder.layoutPosition))

            binding.tvName.text = data.title
            // Titles over four characters drop to 12sp; a null title counts as length 0 and stays
            // at 14sp.
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if ((data.title?.length ?: 0) > 4) 12f else 14f)

            binding.root.setOnClick {
                if (data.isVip && !VipManager.isVip()) {
                    ModuleRouter.openVipIntro(it.context)
                } else {
                    when (data.id) {
                        "baisui" -> {
                            // If the navigator is null, this click does nothing.
                            ServiceLocator.get().navigator()?.openHome(it.context)
                        }
                        else -> {
                            HandbookDetailsActivity.start(it.context, data.id)
                        }
                    }
                }
            }
        }

        private fun getBgColor(i: Int) = when (i % 8) {
            0 -> Color.parseColor("#D87802")
            1 -> Color.parseColor("#9A4E0F")
            2 -> Color.parseColor("#9A370F")
            3 -> Color.parseColor("#6F2502")
            4 -> Color.parseColor("#6F2502")
            5 -> Color.parseColor("#FFDDC1")
            6 -> Color.parseColor("#335D33")
            else -> Color.parseColor("#B58761")
        }
    }
}
