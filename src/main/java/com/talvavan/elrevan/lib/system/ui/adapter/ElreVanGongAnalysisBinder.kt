/*
 * Renders a palace analysis block: bindView hands an Item's DataBean and its mingPanDetail list to
 * a nested GongAnalysisAdapter, wires a header that opens ElreVanMingYunActivity, and shows that
 * header only when the RemoteConfig image URL is not empty. Each nested row builds a partly
 * colored title, picks a question by its row position, switches between the free and unlock labels
 * by gong_position, and draws a chart through a new BaseChartView. Tapping a row converts its
 * gong_position through mapGongPosition and opens the same activity with the result.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.util.RemoteConfig
import image.loadImage
import elrevan.chart.BaseChartView
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanAdapterGongAnalysisBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderGongAnalysisBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean

class ElreVanGongAnalysisBinder :
    ViewBindingAdapter2<ElreVanGongAnalysisBinder.Item, ElrevanBinderGongAnalysisBinding>() {

    data class Item(val dataBean: DataBean?)

    override fun bindView(
        binding: ElrevanBinderGongAnalysisBinding,
        data: Item,
        holder: RecyclerHolder
    ) {
        val adapter = binding.rvBlock.adapter as GongAnalysisAdapter
        /**
         * dataBean is set before resetNotify so that rows rebound from the new list build their
         * charts from the matching DataBean; the setter also refreshes every row itself, and a
         * null dataBean gives resetNotify a null list.
         */
        adapter.dataBean = data.dataBean
        adapter.resetNotify(data.dataBean?.mingPanDetail)

        binding.clDaShi.setOnClickListener {
            ElreVanMingYunActivity.start(holder.context, index = 0, type = 12)
        }
        val imgUrl = RemoteConfig.getDaShiImageUrl()
        /**
         * Uses isNullOrEmpty, so a URL made only of spaces still shows the header, unlike the
         * blank check in ElreVanDaShiBinder.
         */
        binding.clDaShi.isVisible = !imgUrl.isNullOrEmpty()
        binding.ivImg.loadImage(imgUrl)
    }

    inner class GongAnalysisAdapter :
        BaseBindingAdapter<ElreVanMingPanDetailBean, ElrevanAdapterGongAnalysisBinding>() {
        /**
         * Shared by every row: each bind passes it to BaseChartView, and each tap indexes into its
         * mingPanDetail by layout position, which lines up with the rows only while it is the same
         * list that was given to resetNotify.
         */
        var dataBean: DataBean? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ElrevanAdapterGongAnalysisBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ElrevanAdapterGongAnalysisBinding,
            data: ElreVanMingPanDetailBean
        ) {
            // 处理文本
            val textOriginal =
                holder.getString(R.string.elrevan_gong_analysis_title, data.gong_wei.toString())
            // 创建 SpannableString 并设置颜色
            val spannableString = SpannableString(textOriginal)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#7E58C5"))
            // The span covers all but the last five characters of the formatted title; for a
            // 9-character title, characters 0 to 3 take the color and the final five keep the
            // default color.
            spannableString.setSpan(colorSpan, 0, textOriginal.length - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvTitle.text = spannableString
            val questions = holder.context.resources.getStringArray(R.array.elrevan_gong_question)
            // The question is chosen by row position, so row n shows entry n of
            // elrevan_gong_question whatever palace the row holds.
            binding.tvSubTitle.text = questions[holder.layoutPosition]
            binding.tvContent.text = data.part_midle?.gong_wei

            // A gong_position of 2, 4, 5 or 8 shows the unlock label; any other value shows the
            // free label.
            when (data.gong_position) {
                2, 8, 4, 5 -> {
                    binding.tvFree.isVisible = false
                    binding.tvUnlockFree.isVisible = true
                }
                else -> {
                    binding.tvFree.isVisible = true
                    binding.tvUnlockFree.isVisible = false
                }
            }
            // A new chart adapter is built on every bind from the shared dataBean and this row's
            // entry, then styled before it is attached to vMingPan.
            val chartView = BaseChartView(
                holder.context,
                dataBean,
                binding.vMingPan,
                0,
                -1,
                data
            )

            val resources = holder.context.resources
            chartView.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
            chartView.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
            chartView.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
            chartView.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
            chartView.setGridColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
            chartView.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
            binding.vMingPan.setMingAdapter(chartView)
            binding.root.setOnClickListener {
                // The position is read at tap time and looked up in dataBean's list, not in this
                // row's data, and the mapped value is passed as the third argument.
                val index = mapGongPosition(dataBean?.mingPanDetail, holder.layoutPosition)
                ElreVanMingYunActivity.start(holder.context, 0, index)
            }
        }
    }

    /**
     * 宫位转换
     */
    private fun mapGongPosition(list: List<ElreVanMingPanDetailBean>?, index: Int): Int {
        // Takes the entry at index and maps its gong_position 1 to 11 onto another value, for
        // example 5 becomes 4 and 9 stays 9; a null list, a null entry or any other position, such
        // as 12, yields 0.
        return when (list?.get(index)?.gong_position) {
            1 -> 6
            2 -> 1
            3 -> 8
            4 -> 2
            5 -> 4
            6 -> 11
            7 -> 10
            8 -> 3
            9 -> 9
            10 -> 7
            11 -> 5
            else -> {
                0
            }

        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ElrevanBinderGongAnalysisBinding {
        return ElrevanBinderGongAnalysisBinding.inflate(inflater, parent, false).apply {
            rvBlock.adapter = GongAnalysisAdapter()
            // The decoration is added once here at inflation, because adding it on every bind
            // would stack repeated spacing.
            rvBlock.addItemDecoration(LinearDecoration().setSizeDp(10f))
        }
    }
}
