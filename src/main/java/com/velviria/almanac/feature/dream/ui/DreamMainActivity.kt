/*
 * Entry screen for dream lookup: it gives a category adapter and a hot-dream adapter to the
 * data-bound layout, then has DreamViewModel load the data. A category tap or a non-empty search
 * opens DreamSearchActivity, and a tap on a hot item opens DreamDetailsActivity with that dream's
 * id.
 */
package com.velviria.almanac.feature.dream.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.DreamUiMainBinding
import com.velviria.almanac.feature.dream.adapter.DreamHotAdapter
import com.velviria.almanac.feature.dream.adapter.DreamTypeAdapter
import com.velviria.almanac.feature.dream.vm.DreamViewModel

/**
 * 梦的分类页面
 */
class DreamMainActivity : FullUI() {
    private val dreamViewModel: DreamViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding: DreamUiMainBinding = DreamUiMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        val typeAdapter = DreamTypeAdapter()
        val hotAdapter = DreamHotAdapter()

        mBinding.lifecycleOwner = this
        mBinding.vm = dreamViewModel
        mBinding.typeAdapter = typeAdapter
        mBinding.hotAdapter = hotAdapter
        mBinding.vTitleBar.setLeftIconClick {
            finish()
        }
        mBinding.btnSearch.setOnClick {
            // Empty input does nothing, but text made only of spaces still passes this check and
            // is searched.
            if (mBinding.etSearch.text.isNullOrEmpty()) return@setOnClick
            DreamSearchActivity.start(this, mBinding.etSearch.text.toString())
        }
        // A category whose value is null is searched with an empty string instead.
        typeAdapter.setItemClick { data, position ->
            DreamSearchActivity.start(this, data.value ?: "", false)
        }
        hotAdapter.setItemClick { data, position ->
            DreamDetailsActivity.start(this, data.id)
        }
        // Loading comes last, so the adapters and lifecycle owner are already bound when the view
        // model's data arrives.
        dreamViewModel.loadData()

    }
}
