/*
 * A tab fragment shows blood-type fortune rows. newInstance packs a type index and an optional
 * BloodType into the arguments, and initBinding reads them back. It then binds XingZuoTabVm and an
 * RAdapter that renders BloodTypeItem rows through ZodiacFortuneAdapter, and posts the BloodType
 * to the view model when one was supplied.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoTabBinding
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import app.shengxiao.ui.ZodiacFortuneAdapter
import oms.mmc.fast.multitype.RAdapter

class BloodTabFm : BaseBindingFragment<ShengxiaoXingzuoTabBinding>() {

    companion object {
        fun newInstance(index: Int, blood: ShengXiaoYunShi.BloodType?): BloodTabFm {
            val fm = BloodTabFm()
            fm.arguments = Bundle().apply {
                putInt("TYPE", index)
                putSerializable("Data", blood)
            }
            return fm
        }
    }

    private var currentType = 0
    private var currentBlood: ShengXiaoYunShi.BloodType? = null

    /**
     * The view model is scoped to this fragment, so each tab has its own instance.
     */
    private val tabViewModel by viewModels<XingZuoTabVm>()

    override fun initBinding(binding: ShengxiaoXingzuoTabBinding) {
        arguments?.let {
            currentType = it.getInt("TYPE")
            // The cast is to a nullable type, so an absent "Data" entry yields null instead of
            // throwing.
            currentBlood = it.getSerializable("Data") as ShengXiaoYunShi.BloodType?
        }

        binding.vm = tabViewModel

        binding.adapter = RAdapter().apply {
            // The adapter is built after the arguments are read, so it receives the passed type
            // rather than the default 0.
            register(ZodiacFortuneAdapter.BloodTypeItem::class.java, ZodiacFortuneAdapter(currentType))
        }

        // When no BloodType was passed, nothing is posted to the view model.
        currentBlood?.let {
            tabViewModel.postBloodTabUpdate(it)
        }

    }

}
