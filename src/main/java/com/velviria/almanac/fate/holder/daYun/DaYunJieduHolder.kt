/*
 * Binds a DaYunData item into a card and fills a nested list with its yearly fortune entries.
 * bindItem hands the whole item to the data-binding layout. It then builds a new ContentAdapter on
 * every bind from liuNianYunShi.dec, so no list state carries over between items. ContentAdapter
 * writes each DaYunDec's fields into the text views of its row layout.
 */
package com.velviria.almanac.fate.holder.daYun

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DaYunData
import com.velviria.almanac.fate.bean.DaYunDec
import com.velviria.almanac.fate.databinding.FateHolderDayunJieduBinding

/**
 * 大运解读
 */
class DaYunJieduHolder : BaseItemHolder<DaYunData, FateHolderDayunJieduBinding>() {

    override fun createBinding(parent: ViewGroup) = FateHolderDayunJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderDayunJieduBinding>,
        item: DaYunData,
        viewBinding: FateHolderDayunJieduBinding
    ) {
        viewBinding.bean = item

        val contentAdapter = ContentAdapter()
        // A null liuNianYunShi or dec yields an empty list, so the nested list still gets an
        // adapter.
        val jieduList = item.liuNianYunShi?.dec?.toList() ?: arrayListOf()
        contentAdapter.addItemIfEmpty(jieduList)
        viewBinding.vRvDaYunJieDuList.adapter = contentAdapter
    }

    class ContentAdapter : BaseRvAdapter<DaYunDec>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout() = R.layout.fate_item_dayun_jiedu

        override fun onDataUpdate(holder: Bra, position: Int, any: DaYunDec) {
            holder.getTextView(R.id.vTvBigTitle).text = any.title
            holder.getTextView(R.id.vTvTime).text = any.nianFen
            // Builds the label, a colon, pingJia, a newline, then the poem with its own line
            // breaks removed. For example, pingJia good and a poem with lines a and b give
            // label：good, then ab on the next line. A null part is appended as the text null by
            // Kotlin's nullable plus.
            holder.getTextView(R.id.vTvComprehensiveDesc).text =
                    mContext?.getString(R.string.fateDayunComprehensive) + "：" + any.pingJia + "\n" + any.poem?.replace("\n", "")
            holder.getTextView(R.id.vTvDayunShishen).text = any.shiShen
            holder.getTextView(R.id.vTvDayunJixiang).text = any.jiXiang
            holder.getTextView(R.id.vTvDayunXiongxiang).text = any.xiongXiang
            holder.getTextView(R.id.vTvRemarks).text = any.beiZhu
            holder.getTextView(R.id.vTvAnalysis).text = any.analysis?.joinLines("\n\n")
        }
    }

}
