/*
 * Lists OmenData items in a full-screen page, with the list and the load state driven by
 * FolkloreMainVm through data binding. Loading starts in onCreate and runs again from the load
 * view's retry button. Tapping a row opens a new FolkloreSolveDialog for that item. The nested
 * adapter only inflates the row layout and passes each item to it.
 */
package com.velviria.almanac.feature.folklore.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.feature.databinding.FolkloreItemOmenBinding
import com.velviria.almanac.feature.databinding.FolkloreUiMainBinding
import com.velviria.almanac.feature.folklore.dialog.FolkloreSolveDialog
import com.velviria.almanac.feature.folklore.vm.FolkloreMainVm

/**
 * 习俗页
 */
class FolkloreMainActivity : FullUI() {

    companion object

    private val folkloreVm by viewModels<FolkloreMainVm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FolkloreUiMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDayStatus()

        val adapter = FolkloreMainAdapter()
        binding.lifecycleOwner = this
        binding.vm = folkloreVm
        binding.adapter = adapter
        binding.vTitleBar.setLeftIconClick { finish() }
        // Switches back to the loading state with empty text before reloading, so the retry view
        // does not stay on screen during the request.
        binding.vLoadView.setOnRetryClickListener {
            binding.vLoadView.showLoading("")
            folkloreVm.loadData()
        }

        // Each tap creates a new dialog instance; the second callback argument is ignored.
        adapter.setItemClick { data, _ ->
            FolkloreSolveDialog().show(this, data)
        }

        folkloreVm.loadData()
    }

    class FolkloreMainAdapter : BaseBindingAdapter<OmenData, FolkloreItemOmenBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            // attachToParent is false because the RecyclerView adds the row view itself.
            return FolkloreItemOmenBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: FolkloreItemOmenBinding,
            data: OmenData
        ) {
            // The row layout reads everything it shows from this item variable.
            binding.item = data
        }
    }
}
