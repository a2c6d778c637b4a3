/*
 * Binds a MingShuParams pair (chart detail plus DataBean) to an analysis card. It rebuilds a row
 * of four small palace charts, one for each entry from buildDuiZhaoList, then fills the middle
 * section with palace, star and pattern text, and inflates one analysis block per ming_pan_fen_xi
 * entry. Every container is cleared before it is refilled, because the same holder can be bound
 * again. Whether each block shows its analysis text or an unlock panel depends on ServiceAccess
 * and on the holder's position in the list.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.StringUtil
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderMingshuBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanItemFenxiBinding
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanItemFenxiSubBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import app.permission.ServiceAccess
import app.util3.ScreenUtils2
import elrevan.chart.BaseChartView
import elrevan.chart.ElreVanChartView

class MingShuBinder : ViewBindingAdapter2<MingShuBinder.MingShuParams, ElrevanBinderMingshuBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderMingshuBinding {
        return ElrevanBinderMingshuBinding.inflate(inflater, parent, false)
    }

    /**
     * Reads detail.gong_position to build the chart list. The loop below indexes that list from 0
     * to 3, which relies on buildDuiZhaoList always returning exactly four entries.
     */
    override fun bindView(binding: ElrevanBinderMingshuBinding, data: MingShuParams, holder: RecyclerHolder) {
        val dataBean = data.dataBean
        val detail = data.detail
        
        // 构建对照列表
        val duiZhaoList = buildDuiZhaoList(detail.gong_position)
        
        val inflater = LayoutInflater.from(holder.context)
        val resources = holder.context.resources
        
        // 移除所有现有视图
        binding.containView.removeAllViews()
        
        // 添加宫位视图
        for (j in 0 until 4) {
            // Each chart comes from its own layout, inflated with no parent. The whole inflated
            // root is what gets added to containView.
            val mingpanlayoutView = inflater.inflate(R.layout.elrevan_plug_mingpan_layout, null)
            val mingpanView = mingpanlayoutView.findViewById<MingPanView>(R.id.minggong_view)
            
            // 设置布局参数
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only charts after the first get a 10dp left margin, so the row has three gaps and
            // none at its start.
            if (j > 0) {
                layoutParams.leftMargin = ScreenUtils2.dpToPx(10f)
            }
            mingpanView.layoutParams = layoutParams
            
            // 创建和配置图表视图
            val duiZhaoItem = duiZhaoList[j]
            // Index j and the entry's icon tell the chart which of the four views it is; at j 0 it
            // receives icon -1 from the palace's own entry.
            val chartView = BaseChartView(holder.context, dataBean, mingpanView, j, duiZhaoItem.iconRes, detail)
            
            // 设置图表样式
            chartView.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
            chartView.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
            chartView.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color))
            chartView.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color))
            chartView.setGridColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color))
            chartView.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
            
            // The chart is set as the view's adapter only after all its colours are applied.
            mingpanView.setMingAdapter(chartView)
            
            binding.containView.addView(mingpanlayoutView)
        }

        // 绑定标题
        binding.tvTitle.text = detail.title

        // 绑定中间部分信息
        if (detail.part_midle != null) {
            val midleInfo = detail.part_midle!!
            
            // 绑定宫位、主星等信息
            binding.llPartTwo.elrevanTvAnalysisGongwei.text = midleInfo.gong_wei
            binding.llPartTwo.elrevanTvAnalysisZuxing.text = midleInfo.zhu_xing
            binding.llPartTwo.tvJixing.text = midleInfo.ji_xing
            binding.llPartTwo.tvXongxing.text = midleInfo.xiong_xing
            binding.llPartTwo.tvGongweijixong.text = midleInfo.gong_wei_ji_xiong
            
            // 设置格局信息的可见性
            binding.llPartTwo.llGeju.visibility = if (midleInfo.ge_ju != null) View.VISIBLE else View.GONE
            // Both pattern rows use the same ge_ju null check, so they always show or hide
            // together.
            binding.llPartTwo.llGejuDesc.visibility = if (midleInfo.ge_ju != null) View.VISIBLE else View.GONE
            
            // 设置格局吉凶信息
            if (midleInfo.ge_ju != null) {
                // 吉格
                binding.llPartTwo.elrevanPlugGejuJiju.text = holder.context.getString(
                    R.string.elrevan_plug_geju_jiju,
                    midleInfo.ge_ju!!.ji_ge?.let { StringUtil.joinStrings(it, "、") }
                )
                
                // 凶格
                binding.llPartTwo.elrevanPlugGejuXiongju.text = holder.context.getString(
                    R.string.elrevan_plug_geju_xiong,
                    midleInfo.ge_ju!!.xiong_ge?.let { StringUtil.joinStrings(it, "、") }
                )
                
                // 格局建议
                binding.llPartTwo.elrevanPlugGejuTips.text = midleInfo.ge_ju!!.remark
            }
        }

        // 有分析数据时才显示
        binding.llFenXi.visibility = if (detail.ming_pan_fen_xi != null) View.VISIBLE else View.GONE
        // Visibility is set first, and then old rows are removed even when the section is hidden,
        // so no stale analysis survives a rebind.
        binding.llFenXi.removeAllViews()

        // 绑定分析内容
        if (detail.ming_pan_fen_xi != null) {
            for (fen_xi in detail.ming_pan_fen_xi) {
                val itemFenxiBinding = ElrevanItemFenxiBinding.inflate(
                    inflater,
                    binding.llFenXi,
                    false
                )
                
                itemFenxiBinding.tvTitle.text = fen_xi.title
                itemFenxiBinding.llSubContent.removeAllViews()

                // Without life-service access, cards at list positions 1 through 4 show the unlock
                // panel instead of text; position 0 and positions 5 onward show content
                // regardless. The check repeats for each fen_xi entry but depends only on the
                // holder, so every block in one card gets the same result.
                if (!ServiceAccess.hasLifeServiceAccess() && (holder.layoutPosition >= 1 && holder.layoutPosition < 5)) {
                    // 显示解锁布局
                    itemFenxiBinding.llSubContent.visibility = View.GONE
                    itemFenxiBinding.llUnlock.visibility = View.VISIBLE
                } else {
                    // 显示解析内容
                    itemFenxiBinding.llUnlock.visibility = View.GONE
                    itemFenxiBinding.llSubContent.visibility = View.VISIBLE
                    
                    for (fen_xi_ in fen_xi.fen_xi) {
                        val fenXiSubBinding = ElrevanItemFenxiSubBinding.inflate(
                            inflater,
                            itemFenxiBinding.llSubContent,
                            false
                        )
                        
                        fenXiSubBinding.tvTitle.text = fen_xi_.title
                        // The content strings are joined with newlines into a single text view for
                        // each sub-item.
                        fenXiSubBinding.tvDec.text = StringUtil.joinStrings(fen_xi_.content, "\n")
                        // Each sub-item's own unlock panel is hidden, because locking is decided
                        // at the block level above.
                        fenXiSubBinding.llUnlock.visibility = View.GONE
                        
                        itemFenxiBinding.llSubContent.addView(fenXiSubBinding.root)
                    }
                }

                binding.llFenXi.addView(itemFenxiBinding.root)
            }
        }
    }

    // 构建对照列表
    private fun buildDuiZhaoList(position: Int): List<GongIcon> {
        // Each related palace is the position shifted by a fixed offset (+6, -4, +4) and passed
        // through wrapIndex. For position 2, the raw values are 8, -2 and 6 before wrapIndex.
        val duizhaoid = ElreVanChartView.wrapIndex(position + 6)
        val sanfanid = ElreVanChartView.wrapIndex(position - 4)
        val sihuiid = ElreVanChartView.wrapIndex(position + 4)
        
        "duizhaoid:$position == $duizhaoid == $sanfanid== $sihuiid"
        
        val list = ArrayList<GongIcon>()
        // The order matters because the bind loop uses index j. Slot 0 is the palace itself with
        // icon -1, slot 1 is the opposite palace with the zhao icon, and slots 2 and 3 are the two
        // palaces with the hui icon.
        list.add(GongIcon(position, -1))
        list.add(GongIcon(duizhaoid, R.drawable.elrevan_plug_zhao))
        list.add(GongIcon(sanfanid, R.drawable.elrevan_plug_hui))
        list.add(GongIcon(sihuiid, R.drawable.elrevan_plug_hui))
        
        return list
    }

    /**
     * 绑定参数类，包含命盘详情和数据Bean
     */
    class MingShuParams(
        val detail: ElreVanMingPanDetailBean,
        val dataBean: DataBean
    )

    /**
     * 宫位图标类
     */
    class GongIcon(
        private val position: Int,
        val iconRes: Int
    )

}
