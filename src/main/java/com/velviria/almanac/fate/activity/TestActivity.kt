/*
 * Shows a screen built from FateActivityTestBinding with isHideStatus returning true, and calls
 * UtilConfig.setEnabled(false) during view setup; its data and listener hooks are empty.
 */
package com.velviria.almanac.fate.activity

import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.databinding.FateActivityTestBinding
import oms.mmc.util.UtilConfig

class TestActivity : BaseActivity<FateActivityTestBinding>() {
    override fun initData(viewBinding: FateActivityTestBinding) {

    }

    override fun initListener(viewBinding: FateActivityTestBinding) {

    }

    override fun bindView(): FateActivityTestBinding {
        return FateActivityTestBinding.inflate(layoutInflater)
    }

    override fun initView(viewBinding: FateActivityTestBinding) {
        UtilConfig.setEnabled(false)
    }

    override val isHideStatus: Boolean
        get() {
            return true
        }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
