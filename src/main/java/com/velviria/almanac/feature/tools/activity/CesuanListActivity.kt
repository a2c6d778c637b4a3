/*
 * Shows a list page whose data comes from CesuanListVM through a multi-type adapter. initBinding
 * builds the adapter, has BCPageCommonHelper set it up with the default page config, and hands the
 * adapter and the view model to the layout binding. onCreate wires the title bar's back icon and
 * the state view's retry, then starts the first load through loadData.
 */
package com.velviria.almanac.feature.tools.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.ToolsActivityCesuanListBinding
import com.velviria.almanac.feature.tools.vm.CesuanListVM
import oms.mmc.bcpage.util.BCPageCommonHelper

/**
 * 描述: 测算算法列表页
 *
 */
class CesuanListActivity : BindingBaseUI<ToolsActivityCesuanListBinding>() {
    /** CompanionObject */
    companion object {
        /** 启动本页面 */
        fun start(context: Context) {
            val intent = Intent(context, CesuanListActivity::class.java)
            // The new task flag is required when the context is not an Activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** 加载测算算法列表VM */
    private val cesuanListVm by viewModels<CesuanListVM>()
    /** 当前页面参数设置 */
    private val pageConfig by lazy { getDefaultPageConfig() }

    /** 加载页面数据 */
    private fun loadData(isRefresh: Boolean) {
        // 非下拉刷新，显示等待窗口
        if (!isRefresh) {
            // Only non-refresh loads show the full-page loading state, which covers the first load
            // and every retry.
            viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        }
        cesuanListVm.loadPageData(isRefresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.stateView.setOnRetryClickListener { loadData(false) }
        loadData(false)
    }

    override fun initBinding(binding: ToolsActivityCesuanListBinding) {
        val adapter = BaseMultiTypeAdapter()
        // pageConfig is used only here, so this first access is what builds the lazy value.
        BCPageCommonHelper.initPageAdapter(this, adapter, pageConfig)
        binding.vm = cesuanListVm
        binding.adapter = adapter
    }
}
