/*
 * Shows a grid of explanation entries for the cached record and opens a detail dialog when one is
 * tapped. newInstance stores an integer under "TYPE"; initViews reads it back, asks the view model
 * to load explanations for the current record, and swaps the adapter's list on each emission.
 */
package com.velviria.almanac.feature.course.fragment

import account.RecordModelCache
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.feature.course.adapter.ShenShaExplainAdapter
import com.velviria.almanac.feature.course.dialog.HuangLiExplainDialog
import com.velviria.almanac.feature.course.vm.CourseHandBookVm
import com.velviria.almanac.feature.databinding.FateFragmentShenshaExplainBinding
import com.velviria.almanac.fragment.BaseBindingFragment

class ShenShaExplainFragment : BaseBindingFragment<FateFragmentShenshaExplainBinding>() {
    companion object {
        /**
         * A missing argument makes initViews fall back to 0, which picks the shi shen list.
         */
        fun newInstance(type : Int) : ShenShaExplainFragment{
            val fragment = ShenShaExplainFragment()
            val args = Bundle().apply {
                putInt("TYPE",type)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by viewModels<CourseHandBookVm>()

    /**
     * The tapped item goes straight to the dialog, and showNow shows it at once on the child
     * manager.
     */
    private val adapter = ShenShaExplainAdapter{
            val huangLiExplainDialog = HuangLiExplainDialog.newInstance(it)
            huangLiExplainDialog.showNow(childFragmentManager)
        }

    override fun initViews() {
        val arguments = arguments
        var type = 0
        arguments?.let {
            type = it.getInt("TYPE",0)
        }
        // The !! throws unless a record is already cached before the view is built.
        viewModel.getShenShaExplain(RecordModelCache.recordLiveData.value!!)
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f,10f))
        // type 1 lists the shen sha explanations, anything else the shi shen ones
        viewModel.shenShaExplain.observe(viewLifecycleOwner){
            if(type == 1){
                // If the emission or its explain is null, null is passed through to resetNotify.
                adapter.resetNotify(it?.explain?.shenSha)
            }else{
                adapter.resetNotify(it?.explain?.shiShen)
            }
        }
    }
}
