/*
 * Shows a locked variant of the DaYun card, binding a FateDaYunLockBean and listing the yearly
 * entries reached through its dayunBean. Unlike the reading card, one ContentAdapter lives as a
 * field and is reattached on every bind. Its rows show only the title, the year and the combined
 * comment text.
 */
package com.velviria.almanac.fate.holder.daYun

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DaYunDec
import com.velviria.almanac.fate.bean.FateDaYunLockBean
import com.velviria.almanac.fate.databinding.FateHolderDayunLockBinding

/**
 * 大运的锁控解锁
 */
class DaYunLockHolder : BaseItemHolder<FateDaYunLockBean, FateHolderDayunLockBinding>() {

    /**
     * One instance serves every item this holder binds and is fed through addItemIfEmpty each
     * time, rather than being rebuilt per item.
     */
    private val contentAdapter = ContentAdapter()

    override fun createBinding(parent: ViewGroup) = FateHolderDayunLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderDayunLockBinding>,
        item: FateDaYunLockBean,
        viewBinding: FateHolderDayunLockBinding
    ) {
        viewBinding.bean = item

        // Any null link in dayunBean, liuNianYunShi or dec gives an empty list.
        val jieduList = item.dayunBean?.liuNianYunShi?.dec?.toList() ?: arrayListOf()
        contentAdapter.addItemIfEmpty(jieduList)
        viewBinding.vRvLockDaYun.adapter = contentAdapter
    }

    class ContentAdapter : BaseRvAdapter<DaYunDec>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout() = R.layout.fate_item_dayun_lock

        override fun onDataUpdate(holder: Bra, position: Int, any: DaYunDec) {
            holder.getTextView(R.id.vTvBigTitle).text = any.title
            holder.getTextView(R.id.vTvTime).text = any.nianFen
            holder.getTextView(R.id.vTvComprehensiveDesc).text =
                    mContext?.getString(R.string.fateDayunComprehensive) + "：" + any.pingJia + "\n" + any.poem?.replace("\n", "")
        }
    }
}
