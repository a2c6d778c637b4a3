/*
 * Shows a bottom sheet of string options that the user toggles on or off, and hands the chosen
 * strings to a callback when the confirm button is pressed. The constructor copies the preselected
 * strings into a mutable list. The row binder reads that list and changes it as rows are tapped.
 * The confirm handler passes that same list to the callback and closes the dialog. The companion
 * exposes two lazily loaded string-array resources as option lists.
 */
package com.velviria.almanac.almanac.zeri.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriDialogOptionBinding
import com.velviria.almanac.almanac.databinding.AlmanacZeriDialogOptionsBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.createAppSelector
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.setOnClick
import app.almanac.adapter.ViewBindingAdapter2

/**
 * Description  : 多选选项对话框
 * @param dialogTitle 标题
 * @param selectedOptions 默认选中项
 * @param options 全部选项
 * @param onPickerResult 选择结果回调
 */
class ZeRiOptionDialog(
    private val dialogTitle: String? = null,
    selectedOptions: List<String>? = null,
    private val options: List<String>? = null,
    private val onPickerResult: ((selectedOptions: List<String>) -> Unit)? = null
) : DialogFragment() {

    private var viewBinding: AlmanacZeriDialogOptionsBinding? = null
    /**
     * Starts as a copy of the preselected strings, so toggling rows never touches the caller's
     * list; rows are matched to it by string equality.
     */
    private val mSelectedOptions: MutableList<String> =
        ArrayList<String>().apply {
            if (selectedOptions != null) addAll(selectedOptions)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system re-creates (rotation, process restore) has lost its options and
        // callback, which cannot be saved, so it is closed instead of shown empty.
        if (onPickerResult == null) dismiss()
    }

    /**
     * Builds a full-width, content-height window pinned to the bottom of the screen, with the
     * decor view's padding cleared so the sheet reaches the screen edges. Tapping outside or
     * pressing back closes it without calling the callback.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        val windowDecorView = window?.decorView
        windowDecorView?.setPadding(0, 0, 0, 0)
        val attributes = dialog.window?.attributes
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            dialog.window!!.attributes = attributes
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title, adapter and item list are set as binding variables, and each option string is
        // drawn by the OptionBinder registered for the String class.
        viewBinding = AlmanacZeriDialogOptionsBinding.inflate(layoutInflater)
        viewBinding!!.tvTitle.text = dialogTitle
        val adapter = BaseMultiTypeAdapter()
        adapter.register(String::class.java, OptionBinder())
        viewBinding!!.adapter = adapter
        viewBinding!!.itemList = options
        viewBinding?.btnConfirm?.setOnClick {
            // The callback gets the live selection list itself: preselected entries come first,
            // then newly tapped ones in the order they were tapped, not in the order of options.
            onPickerResult?.invoke(mSelectedOptions)
            dismiss()
        }
        return viewBinding!!.root
    }

    /**
     * Shows the dialog at once rather than queuing the transaction, tagged with the class's simple
     * name.
     */
    fun showNow(manager: FragmentManager) {
        super.showNow(manager, ZeRiOptionDialog::class.java.simpleName)
    }

    private inner class OptionBinder :
        ViewBindingAdapter2<String, AlmanacBinderZeriDialogOptionBinding>() {
        override fun bindView(
            viewBinding: AlmanacBinderZeriDialogOptionBinding,
            data: String,
            layoutPosition: RecyclerHolder
        ) {
            viewBinding.tvOptions.text = data
            //选项状态
            viewBinding.tvOptions.isSelected = mSelectedOptions.contains(data)
            // A tap flips the view's selected flag and the string's membership in the list
            // together, so a row that is rebound later shows the same state. For example, tapping
            // a ticked row removes its string and clears the tick.
            viewBinding.tvOptions.setOnClick {
                if (it.isSelected) {
                    mSelectedOptions.remove(data)
                } else {
                    mSelectedOptions.add(data)
                }
                it.isSelected = !it.isSelected
            }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
            AlmanacBinderZeriDialogOptionBinding.inflate(layoutInflater, parent, false).apply {
                // The selector is set as the left compound drawable, so setting isSelected in
                // bindView is all it takes to redraw the row's icon.
                this.tvOptions.setCompoundDrawablesWithIntrinsicBounds(
                    //选中状态下，勾的图标不太一样
                    createAppSelector(R.mipmap.almanac_zeri_filter_normal, R.mipmap.almanac_zeri_filter_selected),
                    null,
                    null,
                    null
                )
            }

    }

    companion object {

        /**
         * Each list is loaded from its string-array resource on first access and then kept for the
         * life of the process.
         */
        val animals by lazy {
            getAppStringArray(R.array.oms_mmc_animals).toList()
        }

        val dizhi by lazy {
            getAppStringArray(R.array.oms_mmc_di_zhi).toList()
        }

        /** The two lists in the call form the search results read them by. */
        fun getZodiacList(): List<String> = animals
        fun getShiChenList(): List<String> = dizhi
    }

}
