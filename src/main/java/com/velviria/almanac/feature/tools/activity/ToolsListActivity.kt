/*
 * Shows a tools list page backed by ToolsListVM and a multi-type adapter. initBinding creates the
 * adapter, lets BCPageCommonHelper configure it with the default page config, and binds both the
 * adapter and the view model to the layout. onCreate makes the title bar's left icon close the
 * page, makes the state view's retry reload, and triggers the first load.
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
import com.velviria.almanac.feature.databinding.ToolsActivityToolsListBinding
import com.velviria.almanac.feature.tools.vm.ToolsListVM
import oms.mmc.bcpage.util.BCPageCommonHelper

/**
 * 描述: 工具列表页
 *
 */
class ToolsListActivity : BindingBaseUI<ToolsActivityToolsListBinding>() {
    /** CompanionObject */
    companion object {
        /** 启动页面 */
        fun start(context: Context) {
            val intent = Intent(context, ToolsListActivity::class.java)
            // A context that is not an Activity can only start this page in a new task, hence the
            // flag.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /** 加载工具列表VM */
    private val toolsListVm by viewModels<ToolsListVM>()
    /** 当前页面参数配置 */
    private val pageConfig by lazy { getDefaultPageConfig() }

    /** 加载数据页面 */
    private fun loadData(isRefresh: Boolean) {
        // 当不是下拉刷新,显示等待窗口
        if (!isRefresh) viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        // Refresh and non-refresh loads both reach the view model; only the loading indicator
        // differs.
        toolsListVm.loadPageData(isRefresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.stateView.setOnRetryClickListener { loadData(false) }
        // The first load passes false, so the loading state shows at once.
        loadData(false)
    }

    override fun initBinding(binding: ToolsActivityToolsListBinding) {
        val adapter = BaseMultiTypeAdapter()
        // This is the only use of the lazy pageConfig, so it is created here.
        BCPageCommonHelper.initPageAdapter(this, adapter, pageConfig)
        binding.vm = toolsListVm
        binding.adapter = adapter
    }
}
