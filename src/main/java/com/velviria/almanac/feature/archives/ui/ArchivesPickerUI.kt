/*
 * Shows a list of saved records for the user to pick from, and a form (name, birthday, male/female
 * choice) for adding a new record. The two companion factories build the launching intent, and
 * onCreate reads its extras back and passes them to the view model before anything else runs. Row
 * taps, row deletes and the save button all go to the view model. Each new value of archivesList
 * refills the adapter and reapplies the highlighted selection from the view model's
 * selectedRecords.
 */
package com.velviria.almanac.feature.archives.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.hideKeyboard
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.archives.adapter.ArchivesPickerAdapter
import com.velviria.almanac.feature.archives.vm.ArchivesPickerVm
import com.velviria.almanac.feature.databinding.ArchivesActivityPickerBinding
import com.velviria.almanac.utils.Utils

class ArchivesPickerUI : BindingBaseUI<ArchivesActivityPickerBinding>() {

    companion object {
        /**
         * List mode: the list is stored as a JSON string under "Data", TYPE is true and SIZE is
         * set.
         */
        fun newIntentForRecords(list: ArrayList<RecordModel>?, exampleEnable: Boolean, size: Int): Intent {
            val intent = Intent(Utils.getContext(), ArchivesPickerUI::class.java)
            intent.putExtra("ExampleEnable", exampleEnable)
            intent.putExtra("Data", serializableToJson(list))
            intent.putExtra("TYPE", true)
            intent.putExtra("SIZE", size)
            return intent
        }

        /**
         * Single mode: TYPE is false and SIZE is not set, so onCreate falls back to Int.MAX_VALUE.
         * A null model leaves "Data" unset, so init receives null.
         */
        fun newIntentForRecord(model: RecordModel?, exampleEnable: Boolean): Intent {
            val intent = Intent(Utils.getContext(), ArchivesPickerUI::class.java)
            intent.putExtra("ExampleEnable", exampleEnable)
            model?.let { intent.putExtra("Data", serializableToJson(arrayListOf(it))) }
            intent.putExtra("TYPE", false)
            return intent
        }
    }

    private val viewModel : ArchivesPickerVm by viewModels()
    //选择列表
    private val archiveAdapter = ArchivesPickerAdapter { delete, archives ->
        if (delete) {
            viewModel.showDeleteDialog(this, archives)
        } else {
            viewModel.onRecordPicker(this, archives)
            resetSelect()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys must match the factories. Missing extras take the defaults shown, so an
        // intent without TYPE is treated as list mode.
        viewModel.init(
            intent.getBooleanExtra("TYPE", true),
            intent.getBooleanExtra("ExampleEnable", true),
            intent.getStringExtra("Data"),
            intent.getIntExtra("SIZE", Int.MAX_VALUE)
        )

        viewModel.bindDefaultDialog(this, this)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        viewBinding.etBirthday.setOnClick {
            hideKeyboard(viewBinding.etName)
            viewModel.showDatePicker(this, viewBinding.etBirthday)
        }
        viewBinding.btnSave.setOnClick {
            hideKeyboard(viewBinding.etName)
            // An unchecked checkMale always sends "female". On success the form is cleared and the
            // new record goes through onRecordPicker, the same path as tapping a row.
            viewModel.addRecord(
                viewBinding.etName.text.toString(),
                if (viewBinding.checkMale.isChecked) "male" else "female"
            ) {
                viewBinding.etName.setText("")
                viewBinding.etBirthday.setText("")
                viewModel.onRecordPicker(this, it)
            }
        }

        loadData()

        // Reapplying the selection after each refill keeps selected ids highlighted across
        // reloads.
        viewModel.archivesList.observe(this) {
            archiveAdapter.resetNotify(it)
            resetSelect()
        }
    }

    override fun initBinding(binding: ArchivesActivityPickerBinding) {
        binding.vm = viewModel
        binding.adapter = archiveAdapter
    }

    /**
     * Both the first load and retry use the defaults, which means a reset that shows the loading
     * state.
     */
    private fun loadData(reset: Boolean = true, silent: Boolean = false) {
        if (!silent) {
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        viewModel.loadRecordList(reset, silent)
    }

    private fun resetSelect() {
        // Records with a null id are dropped by mapNotNull, so they never appear selected.
        archiveAdapter.selectList = viewModel.selectedRecords.mapNotNull { it.id }.toMutableList()
    }
}
