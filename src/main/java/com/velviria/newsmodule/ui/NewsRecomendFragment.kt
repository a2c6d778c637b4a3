/*
 * Shows the recommend list for one flag, which newInstance stores under "TYPE" in the arguments.
 * initViews reads the activity-shared detail blocks once, with no observer, so later updates are
 * not shown.
 */
package com.velviria.newsmodule.ui

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.newsmodule.adapter.NewsRecommendAdapter
import com.velviria.newsmodule.databinding.NewsFragmentRecommendBinding
import com.velviria.newsmodule.vm.NewsPageVM

class NewsRecomendFragment : BaseBindingFragment<NewsFragmentRecommendBinding>() {
    private val pageViewModel by activityViewModels<NewsPageVM>()
    private val adapter by lazy { NewsRecommendAdapter() }

    override fun initViews() {
        val flag = arguments?.getString("TYPE")
        viewBinding.rvList.adapter = adapter
        // Takes the first block whose flag equals the argument and fills the adapter with a copy
        // of its ad list; when nothing matches, the list stays empty and the empty text is shown.
        pageViewModel.detailBlockData.value?.firstOrNull { flag == it.flag }?.apply {
            adapter.resetNotify(adList?.toList())
        }
        viewBinding.tvEmpty.isVisible = adapter.itemCount == 0
    }

    companion object {
        fun newInstance(type: String): NewsRecomendFragment {
            return NewsRecomendFragment().apply {
                arguments = Bundle().apply {
                    putString("TYPE", type)
                }
            }
        }
    }
}
