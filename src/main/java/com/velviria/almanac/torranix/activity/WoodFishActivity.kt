/*
 * Wood fish screen driven by WoodFishVM. Taps go to clickWoodenFish, data is loaded once in
 * initViews, and the data is saved on every onStop. finish only completes when saving reports
 * success.
 */
package com.velviria.almanac.torranix.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.databinding.SlgActivityWoodFishBinding
import com.velviria.almanac.torranix.vm.WoodFishVM

/**
 * @Description 木鱼
 */
class WoodFishActivity : BindingBaseUI<SlgActivityWoodFishBinding>() {

    private val viewModel by viewModels<WoodFishVM>()

    override fun initBinding(binding: SlgActivityWoodFishBinding) {
        // The view model keeps this activity, and the binding receives the view model for its
        // layout expressions.
        viewModel.activity = this
        binding.vm = viewModel
    }

    override fun finish() {
        // Closing is held back until the save callback gives true. On false, the activity stays
        // open and shows a toast, so the user has to try leaving again.
        viewModel.saveWoodenFishData(true) {
            if(it) {
                super.finish()
            } else {
                showToast("正在保存中,请稍后操作")
            }
        }
    }

    override fun initViews() {
        viewBinding.topView.setLeftIconClick { this@WoodFishActivity.onBackPressed() }

        viewBinding.woodenFishView.setOnClickListener {
            viewModel.clickWoodenFish(viewBinding.woodenFishView, viewBinding.getOneLayout)
        }

        viewModel.getData()
    }

    override fun onStop() {
        super.onStop()

        // Saves with false and no callback each time the screen stops.
        viewModel.saveWoodenFishData(false)
    }
}
