/*
 * Shows a bottom dialog with the title and entries of one almanac book item. newInstance stores
 * the item in the arguments under "detail". initViews reads it back, attaches the adapter, pushes
 * the item's entry list into it and sets the title. Each entry row shows the entry's title and its
 * description lines joined by newlines. The window is full width and 60% of the screen height,
 * anchored at the bottom.
 */
package com.velviria.almanac.feature.course.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.HuangLiBookDec
import com.velviria.almanac.feature.course.bean.HuangLiBookItem
import com.velviria.almanac.feature.databinding.CourseAdapterExplainDetailItemBinding
import com.velviria.almanac.feature.databinding.CourseDialogExplainBinding
import com.velviria.almanac.fragment.BaseBindingDialog

class HuangLiExplainDialog : BaseBindingDialog<CourseDialogExplainBinding>() {
    companion object {
        fun newInstance(item: HuangLiBookItem?): HuangLiExplainDialog {
            return HuangLiExplainDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("detail", item)
                }
            }
        }
    }

    /**
     * There is one adapter per dialog instance; initViews attaches it to rvContent and fills it.
     */
    private val adapter = ExplainDetailAdapter()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is 60% of the screen height; for example, a 2000 px screen gives 1200 px.
            height = (ScreenUtils2.getScreenHeight(dialog.context) * 0.6f).toInt()
            gravity = Gravity.BOTTOM
            // The changed attributes are assigned back to the window so that the size and bottom
            // gravity take effect.
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: CourseDialogExplainBinding) {
        // The nullable cast turns a missing argument into null, which is then passed to
        // resetNotify and leaves the title text null.
        val detail = arguments?.getSerializable("detail") as HuangLiBookItem?
        binding.rvContent.adapter = adapter
        // The adapter is attached to the list before its data is pushed in.
        adapter.resetNotify(detail?.decList)
        binding.tvTitle.text = detail?.title
        binding.ivClose.setOnClick { dismissNow() }
    }

    inner class ExplainDetailAdapter :
        BaseBindingAdapter<HuangLiBookDec, CourseAdapterExplainDetailItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return CourseAdapterExplainDetailItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: CourseAdapterExplainDetailItemBinding,
            data: HuangLiBookDec,
        ) {
            binding.tvTitle.text = data.title
            // A null dec sets the text to null, so that row shows an empty description; otherwise
            // each string sits on its own line.
            binding.tvContent.text = data.dec?.let { StringUtil.joinStrings(it, "\n") }
        }
    }
}
