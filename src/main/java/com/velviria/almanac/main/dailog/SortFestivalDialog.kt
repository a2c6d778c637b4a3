/*
 * Lets the user reorder festival notifications by dragging rows, and stores the new order when the
 * dialog closes. initViews loads the current types from AlmanacNotifier into the adapter and
 * attaches an ItemTouchHelper built on SimpleItemTouchHelperCallback. onDismiss reads the
 * adapter's items in their current order, stores them, and then calls onSortListener so the caller
 * can refresh.
 */
package com.velviria.almanac.main.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.ItemTouchHelper
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.main.R
import com.velviria.almanac.main.adapter.SimpleItemTouchHelperCallback
import com.velviria.almanac.main.adapter.SortFestivalAdapter
import com.velviria.almanac.main.databinding.MainDialogSortFestivalBinding
import com.velviria.almanac.util.AlmanacNotifier
import app.util3.ScreenUtils2

/**
 * 排序节日通知
 */
class SortFestivalDialog(val onSortListener: (() -> Unit)? = null) :
    BaseBindingDialog<MainDialogSortFestivalBinding>() {

    /**
     * Lazy, so initViews and saveSort share the same adapter and saveSort sees the dragged order.
     */
    private val adapter by lazy {
        SortFestivalAdapter()
    }

    private fun saveSort() {
        val types = ArrayList<Int>()
        adapter.adapterItems.forEach {
            // Every item is cast to Int; any other item makes the cast throw ClassCastException.
            types.add(it as Int)
        }
        // The list order is the order that is stored.
        AlmanacNotifier.setFestivalsNotify(types)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system re-creates (rotation, process restore) has lost its listener, which
        // cannot be saved, so it is closed; onDismiss does not run for it.
        if (onSortListener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(
            requireActivity(),
            R.style.AlmanacBaseDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = (ScreenUtils2.getScreenWidth() * 0.9f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The order is saved before the listener runs, so the listener already reads the new
        // order.
        saveSort()
        onSortListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun initViews(binding: MainDialogSortFestivalBinding) {
        binding.ivClose.setOnClick { dismiss() }
        binding.rvFestival.adapter = adapter
        // The callback gets the adapter so that drag moves can reorder its items.
        val mItemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(adapter))
        mItemTouchHelper.attachToRecyclerView(binding.rvFestival)
        // The adapter starts from the stored order each time the views are set up.
        adapter.resetNotify(AlmanacNotifier.getFestivalsNotifyTypes())
    }
}
