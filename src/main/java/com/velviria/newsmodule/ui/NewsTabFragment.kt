/*
 * Shows one news category as a paged list, combining its news from NewsVM with page block data
 * shared across the activity through NewsPageVM. initBinding registers item binders on the view
 * model's adapter and makes this fragment the refresh and load-more listener. initViews reads the
 * category and requests page 1. Each newsData emission rebuilds items with the current block data.
 */
package com.velviria.newsmodule.ui

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.newsmodule.binder.NewsContent3Binder
import com.velviria.newsmodule.binder.NewsContentBinder
import com.velviria.newsmodule.binder.PageBannerBinder
import com.velviria.newsmodule.binder.PageBinder
import com.velviria.newsmodule.databinding.NewsFragmentTabBinding
import com.velviria.newsmodule.vm.NewsPageVM
import com.velviria.newsmodule.vm.NewsVM
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class NewsTabFragment : BaseBindingFragment<NewsFragmentTabBinding>(), OnRefreshLoadMoreListener {


    companion object {
        fun newInstance(category: Int) = NewsTabFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one read in initViews, or the category falls back to a
                // default.
                putInt("TYPE", category)
            }
        }
    }


    private var categoryId = 0

    /**
     * 首页模块数据缓存
     */
    private val pageViewModel: NewsPageVM by activityViewModels()


    /**
     * 新闻列表页逻辑
     */
    private val viewModel: NewsVM by viewModels()


    /**
     * 公用原生页配置
     */
    private val pageConfig by lazy { getDefaultPageConfig() }


    /**
     * 当前列表页
     */
    private var page = 1


    override fun initViews() {
        // With no arguments the category is 1, but with arguments lacking "TYPE" getInt returns 0.
        categoryId = arguments?.getInt("TYPE") ?: 1
        viewModel.loadNews(categoryId, page)

        // blocksData.value is read at emission time, so it may still be null if the page data has
        // not arrived.
        viewModel.newsData.observe(this) {
            viewModel.updateItems(categoryId, pageViewModel.blocksData.value)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        page++
        viewModel.loadNews(categoryId, page, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the next load-more continue from page 2 again.
        page = 1
        pageViewModel.loadPageData()
        viewModel.loadNews(categoryId, page)
    }


    override fun initBinding(binding: NewsFragmentTabBinding) {
        // 注册页面依赖的子适配器
        viewModel.adapter.register(PageBinder.PageAdItem::class.java, PageBinder())
        viewModel.adapter.register(PageBannerBinder.BannerAdItem::class.java, PageBannerBinder())
        viewModel.adapter.register(NewsContentBinder.NewsItem::class.java, NewsContentBinder())
        viewModel.adapter.register(NewsContent3Binder.NewsItem::class.java, NewsContent3Binder())
        // All four binders are registered before the block adapter wraps viewModel.adapter.
        binding.adapter = createBlockAdapter(requireActivity(), viewModel.adapter, pageConfig)
        binding.vm = viewModel

        binding.vRefresh.setEnableLoadMore(true)
        binding.vRefresh.setOnRefreshLoadMoreListener(this)
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(0f).setBorderBottom(30f).footerLine(true))
    }

}
