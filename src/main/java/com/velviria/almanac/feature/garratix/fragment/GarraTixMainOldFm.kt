/*
 * Shows a second list from the activity-scoped GarraTixMainViewModel, through
 * GarraTixMainOldAdapter, and opens the details screen on a tap. The view model is shared with any
 * fragment of the same activity that requests that type. Data is requested only in onLazyLoad.
 */
package com.velviria.almanac.feature.garratix.fragment

import androidx.fragment.app.activityViewModels

import com.velviria.almanac.feature.databinding.GarratixFmMainOldBinding
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainOldAdapter
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity
import com.velviria.almanac.feature.garratix.vm.GarraTixMainViewModel
import com.velviria.almanac.fragment.BaseBindingFragment

class GarraTixMainOldFm : BaseBindingFragment<GarratixFmMainOldBinding>() {

    private val viewModel: GarraTixMainViewModel by activityViewModels()

    override fun initViews() {
        // Kept in a local so the click handler can be set on the same instance the binding holds.
        val mHistoryAdapter = GarraTixMainOldAdapter()

        viewBinding.lifecycleOwner = this
        viewBinding.oldAdapter = mHistoryAdapter
        viewBinding.vm = viewModel

        // The position argument is ignored, and only the tapped item's product_id is passed on.
        mHistoryAdapter.setItemClick { item, _ ->
            GarraTixGodDetailsActivity.start(requireContext(), item.product_id)
        }
    }

    /**
     * Calls loadData on the shared view model, so a fragment of the same activity that called it
     * earlier has already asked for the same data.
     */
    override fun onLazyLoad() {
        viewModel.loadData()
    }
}
