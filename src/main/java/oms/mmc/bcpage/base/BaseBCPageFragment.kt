/*
 * An abstract list fragment that binds BaseBCPageViewModel, applies the subclass's BCPageConfig
 * when one is returned, and lets that view model register item types on the adapter. Unlike the
 * collection activity, it sets no data callback and only turns the list footer off.
 */
package oms.mmc.bcpage.base

import android.view.View
import androidx.fragment.app.viewModels
import fastlist.FastListConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.base.BaseFastListFragment
import util.ResourceUtils

/**
 * 八产页面Fragment父类
 */
abstract class BaseBCPageFragment : BaseFastListFragment() {
    protected open var viewModel: BaseBCPageViewModel? = null

    abstract fun setupBCPageConfig(): BCPageConfig?

    protected open fun bindBCPageViewModel(): BaseBCPageViewModel {
        val viewModel by viewModels<BaseBCPageViewModel>()
        // When setupBCPageConfig returns null, the view model's current config is left unchanged.
        setupBCPageConfig()?.let { viewModel.config = it }
        return viewModel
    }

    override fun initView(view: View) {
        super.initView(view)
        this.listView?.setBackgroundColor(ResourceUtils.getColor(android.R.color.white))
    }

    override fun moreConfig(config: FastListConfig) {
        config.footerEnabled = false
    }

    override fun onItemRegister(adapter: RAdapter) {
        // Registration is passed _mActivity rather than the fragment itself.
        viewModel?.onItemRegister(_mActivity, adapter)
    }

    override fun bindViewModel(): BaseBCPageViewModel {
        val viewModel = bindBCPageViewModel()
        // Until this runs, viewModel is null and onItemRegister does nothing.
        this.viewModel = viewModel
        return viewModel
    }
}
