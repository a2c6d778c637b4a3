/*
 * Shows a list of items drawn from a GarraTixMainViewModel scoped to the host activity, so
 * fragments of that activity asking for the same type share one instance and its data. initViews
 * binds the view model and an adapter to the layout, and onLazyLoad starts the load.
 */
package com.velviria.almanac.feature.garratix.fragment

import androidx.fragment.app.activityViewModels

import com.velviria.almanac.feature.databinding.GarratixFmMainNewBinding
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewAdapter
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity
import com.velviria.almanac.feature.garratix.vm.GarraTixMainViewModel
import com.velviria.almanac.fragment.BaseBindingFragment

class GarraTixMainNewFm : BaseBindingFragment<GarratixFmMainNewBinding>() {

    private val viewModel: GarraTixMainViewModel by activityViewModels()

    override fun initViews() {
        // Without a lifecycle owner, LiveData read by the layout would not refresh the views.
        viewBinding.lifecycleOwner = this
        viewBinding.vm = viewModel
        viewBinding.newAdapter = GarraTixMainNewAdapter {
            // Tapping an item opens the details screen for that item's product_id.
            GarraTixGodDetailsActivity.start(requireContext(), it.product_id)
        }
    }

    override fun onLazyLoad() {
        viewModel.loadData()
    }
}
