/*
 * Lists saved records and adds new ones, with ArchivesMainVm doing the loading, saving, date
 * picking and deleting. The activity only wires views to the view model. Picking a row either asks
 * the view model for a delete dialog or publishes the record through RecordModelCache's LiveData
 * and closes the screen. Whatever observes that LiveData receives the choice.
 */
package com.velviria.almanac.feature.archives.ui

import android.os.Bundle

import androidx.activity.viewModels

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.archives.adapter.ArchivesAdapter
import com.velviria.almanac.feature.archives.vm.ArchivesMainVm
import com.velviria.almanac.feature.databinding.ArchivesUiMainBinding

import account.RecordModelCache
import app.device.KeyboardUtils2

class ArchivesMainUI : BindingBaseUI<ArchivesUiMainBinding>() {
    private val viewModel: ArchivesMainVm by viewModels()
    override fun initBinding(binding: ArchivesUiMainBinding) {
        binding.vm = viewModel
        // The adapter callback's flag tells a delete tap apart from a select tap.
        binding.adapter = ArchivesAdapter { isDelete, data ->
            if (isDelete) {
                viewModel.showDeleteDialog(this, data)
            } else {
                // setValue must run on the main thread, and this click callback does.
                RecordModelCache.instance.recordLiveData.value = data
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        // Retry reloads with the defaults, so it refreshes and shows the loading state.
        viewBinding.stateView.setOnRetryClickListener {
            loadData()
        }

        viewBinding.etBirthday.setOnClick {
            // The soft keyboard used for the name field is closed before the picker fills
            // etBirthday.
            KeyboardUtils2.closeKeyboard(viewBinding.etName)
            viewModel.showDatePicker(this, viewBinding.etBirthday)
        }

        viewBinding.btnSave.setOnClick {
            KeyboardUtils2.closeKeyboard(viewBinding.etName)
            // The gender is sent as "male" only when checkMale is checked and as "female"
            // otherwise.
            viewModel.addRecord(
                this,
                viewBinding.etName.text.toString(),
                if (viewBinding.checkMale.isChecked) "male" else "female"
            )
        }

        loadData()
    }

    private fun loadData(refresh: Boolean = true, silent: Boolean = false) {
        // A silent load leaves the state view as it is, with no loading indicator.
        if (!silent) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }

        viewModel.loadRecordList(refresh, silent)
    }
}
