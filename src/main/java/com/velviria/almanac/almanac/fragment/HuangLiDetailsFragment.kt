/*
 * Shows one almanac tab as a list of detail blocks. The fragment reads its AlmanacType from
 * arguments and passes it to its own view model. It forwards the activity-scoped view model's
 * almanac, explanation and page-list updates into that per-fragment model. The outer adapter sends
 * each HuangLiDetailsData either to a Yi/Ji layout or to a generic layout, chosen by its type.
 * Each such row inflates nested adapters that render HuangLiDetails entries through a
 * colour-carrying text binder.
 */
package com.velviria.almanac.almanac.fragment

import app.almanac.adapter.ViewBindingAdapter2
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.almanac.bean.HuangLiDetails
import com.velviria.almanac.almanac.bean.HuangLiDetailsData
import com.velviria.almanac.almanac.databinding.AlmanacFragmentTabHuangliDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsTextBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemHuangliDetailsYijiBinding
import com.velviria.almanac.almanac.vm.HuangLiDetailsMainVm
import com.velviria.almanac.almanac.vm.HuangLiDetailsVm
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.fast.multitype.RAdapter

class HuangLiDetailsFragment : BaseBindingFragment<AlmanacFragmentTabHuangliDetailsBinding>() {
    /**
     * Scoped to the activity, so every tab fragment observes the same source data, while viewModel
     * below is private to this fragment instance.
     */
    private val mainViewModel: HuangLiDetailsMainVm by activityViewModels()
    private val viewModel: HuangLiDetailsVm by viewModels()

    companion object {
        fun create(type: AlmanacType): HuangLiDetailsFragment {
            val fragment = HuangLiDetailsFragment()
            val args = Bundle()
            // The "TYPE" key must match the one read back in initBinding; a fragment built without
            // create has no arguments and falls back to YiJi.
            args.putSerializable("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {
        mainViewModel.apply {
            // Observed with the fragment as lifecycle owner, so updates reach this fragment's view
            // model only while the fragment is active.
            almanacData.observe(this@HuangLiDetailsFragment) { viewModel.onDataChange(it) }
            explainData.observe(this@HuangLiDetailsFragment) { viewModel.onExplainDataChange(it) }
            pageListData.observe(this@HuangLiDetailsFragment) { viewModel.onPageListDataChange(it) }
        }
    }

    override fun initBinding(binding: AlmanacFragmentTabHuangliDetailsBinding) {
        // A missing bundle, a missing key or a value of another type all yield YiJi.
        val type = arguments?.getSerializable("TYPE") as? AlmanacType ?: AlmanacType.YiJi

        binding.vm = viewModel
        val adapter = requireActivity().createBlockAdapter(RAdapter())
        // One item class maps to two binders; the linker below picks per item, e.g. an item whose
        // type is YiJi uses YiJiBinder and any other type uses DetailsBinder.
        adapter.register(HuangLiDetailsData::class)
            .to(YiJiBinder(), DetailsBinder())
            // Yi/Ji items get their own layout, every other type the generic details layout
            .withKotlinClassLinker { _, item ->
                when (item.type) {
                    AlmanacType.YiJi -> YiJiBinder::class
                    else -> DetailsBinder::class
                }
            }
        binding.adapter = adapter
        // The resolved tab type is given to the per-fragment view model, which decides what this
        // tab shows.
        viewModel.init(type)
    }

    private inner class DetailsBinder :
        ViewBindingAdapter2<HuangLiDetailsData, AlmanacItemHuangliDetailsBinding>() {
        override fun bindView(
            binding: AlmanacItemHuangliDetailsBinding,
            data: HuangLiDetailsData,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemHuangliDetailsBinding {
            // The nested adapter is built once per inflated row, not per bind, so recycling a row
            // reuses it and bindView only swaps the data.
            return AlmanacItemHuangliDetailsBinding.inflate(inflater, parent, false).apply {
                val adapter: MultiTypeAdapter = RAdapter()
                adapter.register(
                    HuangLiDetails::class.java,
                    TextBinder()
                )
                this.adapter = adapter
            }
        }
    }

    private inner class YiJiBinder :
        ViewBindingAdapter2<HuangLiDetailsData, AlmanacItemHuangliDetailsYijiBinding>() {
        override fun bindView(
            binding: AlmanacItemHuangliDetailsYijiBinding,
            data: HuangLiDetailsData,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemHuangliDetailsYijiBinding {
            return AlmanacItemHuangliDetailsYijiBinding.inflate(inflater, parent, false).apply {
                // Yi and Ji entries get separate adapters so each list can register a TextBinder
                // with its own colour.
                val yiAdapter: MultiTypeAdapter = RAdapter()
                yiAdapter.register(
                    HuangLiDetails::class.java,
                    TextBinder(Color.parseColor("#E04F4C"))
                )
                this.yiAdapter = yiAdapter
                val jiAdapter: MultiTypeAdapter = RAdapter()
                jiAdapter.register(
                    HuangLiDetails::class.java,
                    TextBinder(Color.parseColor("#01832B"))
                )
                this.jiAdapter = jiAdapter
            }
        }
    }

    /**
     * The default colour equals the one used for Yi entries, so DetailsBinder's nested text uses
     * that colour too.
     */
    private inner class TextBinder(private val textColor: Int = Color.parseColor("#E04F4C")) :
        ViewBindingAdapter2<HuangLiDetails, AlmanacItemHuangliDetailsTextBinding>() {
        override fun bindView(
            binding: AlmanacItemHuangliDetailsTextBinding,
            data: HuangLiDetails,
            holder: RecyclerHolder
        ) {
            binding.data = data
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacItemHuangliDetailsTextBinding {
            return AlmanacItemHuangliDetailsTextBinding.inflate(inflater, parent, false).apply {
                // The colour is applied only when a view is inflated; bindView never changes it,
                // so every row from this binder keeps the same colour.
                this.textColor = this@TextBinder.textColor
            }
        }
    }
}
