/*
 * Builds a character tab from its arguments. The type chooses how XingGeBinder shows its items,
 * and the list gets a RAdapter for text and chart items. Each list the view model publishes is
 * swapped in, and finally the XingGe from the arguments is posted to the view model.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.shengxiao.ui.XingGeBinder
import app.shengxiao.ui.XingGeChartBinder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeTabBinding
import com.velviria.almanac.shengxiao.vm.XingGeTabVm
import oms.mmc.fast.multitype.RAdapter

/**
 * One tab of the character page: the character of the animal in general (type 0), of its men (1) or
 * of its women (2), then its hour and month charts.
 */
class XingGeTabFm : BaseBindingFragment<ShengxiaoXinggeTabBinding>() {

    companion object {
        fun newInstance(type: Int, xingGe: ShengXiaoYunShi.XingGe?): XingGeTabFm {
            return XingGeTabFm().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                    putSerializable("Data", xingGe)
                }
            }
        }
    }

    private val tabViewModel by viewModels<XingGeTabVm>()

    override fun initViews() {
        // Missing arguments and a missing TYPE key both give 0, the general tab.
        val type = arguments?.getInt("TYPE") ?: 0
        val adapter = RAdapter().apply {
            register(XingGeBinder.XingGeItem::class.java, XingGeBinder(type))
            register(XingGeChartBinder.ChartItem::class.java, XingGeChartBinder())
        }
        viewBinding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvContent.adapter = adapter
        tabViewModel.itemsData.observe(viewLifecycleOwner) { adapter.swapData(it) }
        // A null XingGe, including one from missing arguments, is still posted; a stored value of
        // another type throws on the cast.
        tabViewModel.postTabUpdate(arguments?.getSerializable("Data") as ShengXiaoYunShi.XingGe?)
    }
}
