/*
 * Shows the festivals loaded by the view model in a grid-spaced list and lets the host drive
 * selection. Each Boolean the adapter reports goes straight to the host's constructor callback,
 * and the host reads the chosen ImportFestival items back through getSelectList.
 */
package oms.mmc.almanac.gm.remind.fragment

import androidx.fragment.app.viewModels
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.almanac.gm.remind.adapter.RemindFestivalAdapter
import oms.mmc.almanac.gm.remind.bean.ImportFestival
import oms.mmc.almanac.gm.remind.databinding.RemindFragmentFestivalBinding
import oms.mmc.almanac.gm.remind.vm.ImportViewModel

class FestivalFragment(val onSelectListener: (Boolean) -> Unit) :
    BaseBindingFragment<RemindFragmentFestivalBinding>() {
    private val viewModel: ImportViewModel by viewModels()

    private val listAdapter by lazy {
        RemindFestivalAdapter { aBoolean -> onSelectListener(aBoolean) }
    }

    override fun initViews() {
        viewBinding.rvList.adapter = listAdapter
        viewBinding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        // requireContext throws if the fragment is not attached, so the festival list can only be
        // loaded while it is attached.
        listAdapter.resetNotify(viewModel.loadFestivals(requireContext()))

    }

    fun toggleAll(select: Boolean) {
        listAdapter.selectAll(select)
    }

    fun fanAll() {
        listAdapter.fanSelect()
    }

    fun getSelectList(): List<ImportFestival> {
        return listAdapter.selectList
    }
}
