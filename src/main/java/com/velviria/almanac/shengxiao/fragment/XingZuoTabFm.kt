/*
 * Sets up its list through data binding rather than by hand. initBinding gives the view model and
 * a RAdapter to the binding, whose implementation attaches both to the list and swaps in the view
 * model's items. The star-sign data from the arguments is then posted to the view model.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.shengxiao.ui.XingZuoDelegate
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoTabBinding
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import oms.mmc.fast.multitype.RAdapter

/**
 * One tab of the star-sign page: the character of the animal with its star sign in general (type 0),
 * of its men (1) or of its women (2).
 */
class XingZuoTabFm : BaseBindingFragment<ShengxiaoXingzuoTabBinding>() {

    companion object {
        fun newInstance(index: Int, xingZuo: ShengXiaoYunShi.XingZuo?): XingZuoTabFm {
            val fm = XingZuoTabFm()
            fm.arguments = Bundle().apply {
                putInt("TYPE", index)
                putSerializable("Data", xingZuo)
            }
            return fm
        }
    }

    private val tabViewModel by viewModels<XingZuoTabVm>()

    override fun initBinding(binding: ShengxiaoXingzuoTabBinding) {
        val type = arguments?.getInt("TYPE") ?: 0
        binding.vm = tabViewModel
        binding.adapter = RAdapter().apply {
            register(XingZuoDelegate.XingZuoItem::class.java, XingZuoDelegate(type))
        }
        (arguments?.getSerializable("Data") as ShengXiaoYunShi.XingZuo?)?.let { tabViewModel.postTabUpdate(it) }
    }
}
