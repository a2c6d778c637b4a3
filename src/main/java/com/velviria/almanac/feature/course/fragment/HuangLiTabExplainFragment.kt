/*
 * Shows a grid of entries that the view model loads for an id passed in the fragment's arguments,
 * and opens a dialog when an entry is tapped. newInstance stores the id under "ID". initViews
 * reads that id, sets up the list and starts the load, then observes huangLiBook to choose a
 * column count from title lengths and refill the adapter.
 */
package com.velviria.almanac.feature.course.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.feature.course.activity.HuangLiDataDetailActivity
import com.velviria.almanac.feature.course.dialog.HuangLiExplainDialog
import com.velviria.almanac.feature.course.vm.CourseHandBookVm
import com.velviria.almanac.feature.databinding.CourseFragmentHuangliTabExplainBinding
import com.velviria.almanac.fragment.BaseBindingFragment

class HuangLiTabExplainFragment : BaseBindingFragment<CourseFragmentHuangliTabExplainBinding>() {

    companion object {
        /**
         * A null id is stored as is and reaches loadHuangLiDataDetail unchanged.
         */
        fun newInstance(id: String?): HuangLiTabExplainFragment {
            val fragment = HuangLiTabExplainFragment()
            val bundle = Bundle()
            bundle.putString("ID", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: CourseHandBookVm by viewModels()

    /**
     * The click lambda passes its argument to HuangLiExplainDialog.newInstance and shows the
     * dialog at once through childFragmentManager.
     */
    private val adapter = HuangLiDataDetailActivity.HuangLiDataAdapter {
        val dialog = HuangLiExplainDialog.newInstance(it)
        dialog.showNow(childFragmentManager)
    }

    override fun initViews() {
        val id = arguments?.getString("ID")
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.layoutManager = GridLayoutManager(activity, 3)
        viewBinding.rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f).footerLine(true))
        viewModel.loadHuangLiDataDetail(id)

        viewModel.huangLiBook.observe(this) {
            // The first item with a long title decides the column count
            var spanCount = 3
            val items = it?.items
            if (items != null) {
                for (item in items) {
                    // The first title over 10 characters gives 1 column, and the first over 5
                    // gives 2. Title lengths 4, 7, 12 stop the loop at 7 with 2 columns, so the 12
                    // is never checked.
                    if ((item.title?.length ?: 0) > 10) {
                        spanCount = 1
                        break
                    }
                    if ((item.title?.length ?: 0) > 5) {
                        spanCount = 2
                        break
                    }
                }
            }
            // Each emission replaces the layout manager. Null or empty items keep 3 columns.
            viewBinding.rvList.layoutManager = GridLayoutManager(activity, spanCount)
            adapter.resetNotify(it?.items)
        }
    }
}
