/*
 * A bottom dialog shows the four blood types in a 4-column grid and lets the user pick one,
 * starting from the index passed through newInstance under "INDEX". Tapping a cell stores that
 * item's index in currentSelect and rebinds every cell, so only the matching cell shows the
 * selected icon. Pressing confirm looks up the item in XUEXING_TYPES by currentSelect and hands it
 * to dismissForResult in a bundle under "Data".
 */
package com.velviria.almanac.shengxiao.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoDialogPickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPickBinding

class PickXueXingDialog : BaseBindingDialog<ShengxiaoDialogPickBinding>() {

    /**
     * Position in XUEXING_TYPES, shared by the cell binder for the tick icon and by the confirm
     * button for the lookup.
     */
    private var currentSelect = 0

    override fun initViews(binding: ShengxiaoDialogPickBinding) {
        arguments?.let {
            // A missing argument falls back to 0, the "A" entry. The value is not range-checked
            // here, so an index outside 0..3 would throw IndexOutOfBoundsException when confirm
            // indexes the list.
            currentSelect = it.getInt("INDEX", 0)
        }

        binding.tvTitle.setText("血型切换")

        binding.rvShengxiao.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(
            PickerItem::class.java,
            XueXingItemBinder { p ->
                currentSelect = p.index
                // Every cell is rebound, not only the tapped one, so that each cell re-reads
                // currentSelect. For example, moving from 0 to 2 clears the tick on "A" and sets
                // it on "AB".
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        )
        binding.rvShengxiao.adapter = adapter
        adapter.resetNotify(XUEXING_TYPES)

        binding.btnConfirm setOnClick {
            // The lookup is by list position, so each PickerItem's index must equal its place in
            // XUEXING_TYPES.
            dismissForResult(getResultBundle(XUEXING_TYPES[currentSelect]))
        }
    }

    private fun getResultBundle(picker: PickerItem): Bundle {
        return Bundle().apply {
            // The caller reads the picked item back under the key "Data".
            putSerializable("Data", picker)
        }
    }

    private inner class XueXingItemBinder(private val onPicker: (PickerItem) -> Unit) :
        ViewBindingAdapter2<PickerItem, ShengxiaoItemPickBinding>() {

        /**
         * As an inner class, the binder reads the dialog's current currentSelect on every bind
         * rather than a copy taken at construction.
         */
        override fun bindView(binding: ShengxiaoItemPickBinding, data: PickerItem, holder: RecyclerHolder) {
            binding.ivSelect.setImageResource(
                if (data.index == currentSelect)
                    R.drawable.shengxiao_icon_selected
                else
                    R.drawable.shengxiao_icon_unselect
            )
            binding.tvName.setText(data.name)
            binding.root setOnClick {
                onPicker.invoke(data)
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ShengxiaoItemPickBinding {
            return ShengxiaoItemPickBinding.inflate(inflater, parent, false)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // These settings give full width, content height and a bottom anchor. The changed
        // attributes are assigned back to the window so that they take effect.
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(true)


        return dialog
    }

    companion object {
        /**
         * Each item's third argument equals its list position, which the confirm lookup depends
         * on.
         */
        val XUEXING_TYPES = arrayListOf(
            PickerItem(R.drawable.shengxiao_icon_blood_0, "A", 0),
            PickerItem(R.drawable.shengxiao_icon_blood_1, "B", 1),
            PickerItem(R.drawable.shengxiao_icon_blood_2, "AB", 2),
            PickerItem(R.drawable.shengxiao_icon_blood_3, "O", 3),
        )

        /**
         * The index given here becomes the initially ticked cell.
         */
        fun newInstance(index: Int): PickXueXingDialog {
            val dialog = PickXueXingDialog()
            dialog.arguments = Bundle().apply {
                putInt("INDEX", index)
            }
            return dialog
        }
    }
}
