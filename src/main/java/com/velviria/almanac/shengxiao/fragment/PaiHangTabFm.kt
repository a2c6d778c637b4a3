/*
 * Fills one ranking tab from the type and ranking passed in its arguments. It builds a RAdapter
 * for rank and pair items and observes the view model's items, swapping in each new list. It then
 * hands the view model either the male or the female part of the ranking.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.shengxiao.ui.ZodiacPairAdapter
import app.shengxiao.ui.ZodiacRankAdapter
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentPaihangTabBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import oms.mmc.fast.multitype.RAdapter

/**
 * One tab of the pairing ranks (PaiHangActivity): the ranks of the animal's men (type 0) or of its women
 * (type 1) from the ranking [ShengXiaoYunShi.PaiHang], then the animals to pair it with.
 */
class PaiHangTabFm : BaseBindingFragment<ShengxiaoFragmentPaihangTabBinding>() {

    private val vm by viewModels<ShengXiaoPeiDuiVm>()

    override fun initViews() {
        val binding = viewBinding
        val adapter = RAdapter().also {
            it.register(ZodiacRankAdapter.RankItem::class.java, ZodiacRankAdapter())
            it.register(ZodiacPairAdapter.PairListItem::class.java, ZodiacPairAdapter())
        }
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContent.adapter = adapter
        // Observing with viewLifecycleOwner ends updates when the view is destroyed; a recreated
        // view gets a fresh adapter and observer.
        vm.paiHangItemsData.observe(viewLifecycleOwner) { adapter.swapData(it) }
        val hang = arguments?.getSerializable(DATA) as? ShengXiaoYunShi.PaiHang
        // Only type 0 picks the male ranks. Any other type, or missing arguments (null is not 0),
        // picks the female ranks, and a missing or non-PaiHang value passes null.
        vm.postPaiHangUpdate(if (arguments?.getInt(TYPE) == 0) hang?.malePaiHang else hang?.femalePaiHang)
    }

    companion object {
        private const val TYPE = "TYPE"
        private const val DATA = "Data"

        fun newInstance(type: Int, hang: ShengXiaoYunShi.PaiHang): PaiHangTabFm = PaiHangTabFm().apply {
            arguments = Bundle().apply {
                putInt(TYPE, type)
                putSerializable(DATA, hang)
            }
        }
    }
}
