/*
 * Fills one monthly-fortune item with a title, solar date text, a column of text/value rows, a
 * chart adapter for mingPanView, and two description blocks that unlock through the month access
 * check. The item at layout position 1 also shows four score bars, read from the first
 * liuYueYunCheng entry of the DataBean rather than from the item's own googView. Most text comes
 * from the nullable googView. When it is null, the title is empty, no right-hand rows are added
 * and the description block is left as it was.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import app.almanac.adapter.ViewBindingAdapter2
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import elrevan.chart.LiuYueYunChengView
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.StringUtil
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderLiuyueYunBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanLayoutYearYunRightBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuYueYunChengBean
import app.permission.ServiceAccess
import java.util.Calendar

class LiuYueYunBinder : ViewBindingAdapter2<LiuYueYunBinder.LiuYueYunData, ElrevanBinderLiuyueYunBinding>() {

    /**
     * 绑定流月运程View
     */
    override fun bindView(binding: ElrevanBinderLiuyueYunBinding, data: LiuYueYunData, holder: RecyclerHolder) {
        // A null googView leaves the title empty.
        binding.tvTitle.text = data.googView?.title
        // Any null along this chain makes toString() produce the text null rather than an empty
        // string.
        binding.tvTime.text = data.dataBean.liuYueYunCheng?.get(0)?.topView?.solarText.toString()
        val inflaterView = LayoutInflater.from(holder.context)
        // Cleared so a recycled holder does not keep rows from its previous item.
        binding.llRight.removeAllViews()
        data.googView?.right?.forEach {
            val binderLiunianYunRightBinding = ElrevanLayoutYearYunRightBinding.inflate(inflaterView, binding.llRight, false)
            // Unlike the yearly rows, these take their title from text and their description from
            // value.
            binderLiunianYunRightBinding.tvTitle.text = it.text
            binderLiunianYunRightBinding.tvDec.text = it.value
            binding.llRight.addView(binderLiunianYunRightBinding.root)
        }

        // Only layout position 1 shows the four score rows, and every other position hides them.
        binding.llLove.visibility = if (holder.layoutPosition == 1) View.VISIBLE else View.GONE
        binding.llCareer.visibility = if (holder.layoutPosition == 1) View.VISIBLE else View.GONE
        binding.llTotal.visibility = if (holder.layoutPosition == 1) View.VISIBLE else View.GONE
        binding.llWealth.visibility = if (holder.layoutPosition == 1) View.VISIBLE else View.GONE

        if (holder.layoutPosition == 1) {
            // googView indices 0 to 3 are total, love, career and wealth, an order different from
            // the daily binder. A missing list yields nulls, but a list with fewer than four
            // entries throws on get.
            val total = data.dataBean.liuYueYunCheng?.get(0)?.googView?.get(0)
            val love = data.dataBean.liuYueYunCheng?.get(0)?.googView?.get(1)
            val career = data.dataBean.liuYueYunCheng?.get(0)?.googView?.get(2)
            val wealth = data.dataBean.liuYueYunCheng?.get(0)?.googView?.get(3)
            // A starScore of 85 shows 85% with progress 85, while a null score shows -% with
            // progress 0.
            binding.tvTotalPercent.text = (total?.starScore?.toString() ?: "-") + "%"
            binding.tvLovePercent.text = (love?.starScore?.toString() ?: "-") + "%"
            binding.tvCareerPercent.text = (career?.starScore?.toString() ?: "-") + "%"
            binding.tvWealthPercent.text = (wealth?.starScore?.toString() ?: "-") + "%"
            binding.pbTotal.progress = total?.starScore ?: 0
            binding.pbLove.progress = love?.starScore ?: 0
            binding.pbCareer.progress = career?.starScore ?: 0
            binding.pbWealth.progress = wealth?.starScore ?: 0
        }

        val resources: Resources = holder.context.resources
        // Built anew on each bind, with the item's googView passed in before the adapter goes to
        // mingPanView.
        val alView = LiuYueYunChengView(holder.context, data.dataBean, binding.mingPanView, 0)
        alView.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
        alView.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        alView.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
        alView.textSize = resources.getDimension(R.dimen.sp12).toInt()
        alView.setGoogViewBean(data.googView)
        alView.setSmallTextSize(resources.getDimension(R.dimen.sp12).toInt())
        alView.setLargeTextSize(resources.getDimension(R.dimen.sp14).toInt())
        binding.mingPanView.setMingAdapter(alView)

        // With a null googView nothing below runs, so the lock and description views keep whatever
        // visibility they already had.
        data.googView?.let {
            // Access is checked against the item's calendar rather than a numeric flag.
            if (ServiceAccess.hasMonthAccess(data.calendar)) {
                binding.tvDesc1.visibility = View.VISIBLE
                binding.lockView1.visibility = View.GONE
                binding.tvDesc2.visibility = View.VISIBLE
                binding.lockView2.visibility = View.GONE
                // Each content list is joined with line breaks, and a null list sets the text to
                // null, which shows as empty.
                binding.tvDesc1.text = it.yunShiContent?.let { StringUtil.joinStrings(it, "\n") }
                binding.tvDesc2.text = it.guanjianContent?.let { StringUtil.joinStrings(it, "\n") }

                // A section with a null or empty list hides both its body and its title, even when
                // access was granted.
                binding.rlDesc1.visibility = if (it.yunShiContent.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.rlDesc2.visibility = if (it.guanjianContent.isNullOrEmpty()) View.GONE else View.VISIBLE

                binding.llTitle1.visibility = if (it.yunShiContent.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.llTitle2.visibility = if (it.guanjianContent.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                // When locked, only the text and lock views switch; the rlDesc and llTitle
                // visibilities are not changed here.
                binding.tvDesc1.visibility = View.GONE
                binding.lockView1.visibility = View.VISIBLE
                binding.tvDesc2.visibility = View.GONE
                binding.lockView2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * @param inflater 用于支持Binding加载方式
     * @param parent   parent 父容易，inflate方法原始需要
     * @return 布局文件绑定的Binding对象
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderLiuyueYunBinding {
        return ElrevanBinderLiuyueYunBinding.inflate(inflater, parent, false)
    }

    /**
     * Carries the month's googView, the DataBean that also feeds the chart and the position 1
     * scores, and the calendar for the access check.
     */
    class LiuYueYunData(
            val googView: ElreVanLiuYueYunChengBean.GoogViewBean?,
            val dataBean: DataBean,
            val calendar: Calendar
    )
}
