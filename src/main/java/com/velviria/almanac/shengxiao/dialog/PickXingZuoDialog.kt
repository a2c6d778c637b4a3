/*
 * Shows a bottom dialog with a three-column grid of the twelve constellations and returns the
 * chosen one. create stores the starting index under INDEX, and initViews reads it into
 * currentSelect, so that tile is drawn as selected. Tapping a tile only updates currentSelect and
 * redraws the grid. The confirm button dismisses the dialog with the item at currentSelect,
 * serialised under Data. Unlike the animal picker, the items come from a fixed companion list, and
 * the shared title view is given its own text.
 */
package com.velviria.almanac.shengxiao.dialog

import app.almanac.adapter.ViewBindingAdapter2
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoDialogPickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPickBinding
import com.velviria.almanac.util.res.ResourceHelper

class PickXingZuoDialog : BaseBindingDialog<ShengxiaoDialogPickBinding>() {

    companion object {
        /**
         * Each entry's index equals its position in the list. The tap handler stores the index,
         * and confirm reads the list at that position, so the two must stay equal if entries are
         * added or reordered.
         */
        val XING_ZUO_ARRAY = arrayListOf(
            PickerItem(R.drawable.consellation_code_0, "白羊座", 0),
            PickerItem(R.drawable.consellation_code_1, "金牛座", 1),
            PickerItem(R.drawable.consellation_code_2, "双子座", 2),
            PickerItem(R.drawable.consellation_code_3, "巨蟹座", 3),
            PickerItem(R.drawable.consellation_code_4, "狮子座", 4),
            PickerItem(R.drawable.consellation_code_5, "处女座", 5),
            PickerItem(R.drawable.consellation_code_6, "天秤座", 6),
            PickerItem(R.drawable.consellation_code_7, "天蝎座", 7),
            PickerItem(R.drawable.consellation_code_8, "射手座", 8),
            PickerItem(R.drawable.consellation_code_9, "摩羯座", 9),
            PickerItem(R.drawable.consellation_code_10, "水瓶座", 10),
            PickerItem(R.drawable.consellation_code_11, "双鱼座", 11),
        )

        /**
         * index picks the tile highlighted at start and is used on confirm as a position in
         * XING_ZUO_ARRAY.
         */
        fun create(index: Int): PickXingZuoDialog {
            return PickXingZuoDialog().apply {
                arguments = Bundle().apply {
                    putInt("INDEX", index)
                }
            }
        }
    }

    /**
     * Index of the highlighted tile. XingZuoItemBinder reads it on every bind, and the confirm
     * button reads it as well.
     */
    private var currentSelect = 0
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds a full-width window pinned to the bottom, with no title bar and no decor padding;
        // a touch outside the window closes it.
        return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }?.also {
                // Assigning the attributes object back is what applies the changed width, height
                // and gravity to the window.
                window!!.attributes = it
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initViews(binding: ShengxiaoDialogPickBinding) {
        arguments?.apply {
            currentSelect = getInt("INDEX", 0)
        }
        // The dialog layout is shared with the animal picker, so the title is replaced here.
        binding.tvTitle.text = ResourceHelper.getString(R.string.shengxiao_xingzuo_switch)
        binding.rvShengxiao.layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(PickerItem::class.java, XingZuoItemBinder {
            this@PickXingZuoDialog.currentSelect = it.index
            // The whole range is rebound so that both the previously selected tile and the newly
            // selected tile refresh their icon.
            adapter.notifyItemRangeChanged(
                0,
                adapter.itemCount
            )
        })
        binding.rvShengxiao.adapter = adapter
        // The adapter receives the shared companion list itself, the same object that confirm
        // indexes into.
        adapter.resetNotify(XING_ZUO_ARRAY)
        binding.btnConfirm.setOnClick {
            this@PickXingZuoDialog.dismissForResult(getResultBundle(XING_ZUO_ARRAY[currentSelect]))
        }
    }

    private fun getResultBundle(pickerItem: PickerItem): Bundle {
        return Bundle().apply {
            putSerializable("Data", pickerItem)
        }
    }

    /**
     * Declared inner so that bindView can read the dialog's currentSelect. Unlike the animal
     * binder, it shows the name unchanged.
     */
    private inner class XingZuoItemBinder(
        private val onPicker: (item: PickerItem) -> Unit
    ) : ViewBindingAdapter2<PickerItem, ShengxiaoItemPickBinding>() {

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ShengxiaoItemPickBinding {
            return ShengxiaoItemPickBinding.inflate(inflater, parent, false)
        }

        override fun bindView(binding: ShengxiaoItemPickBinding, data: PickerItem, holder: RecyclerHolder) {
            binding.ivSelect.setImageResource(
                if (data.index == currentSelect) {
                    R.drawable.shengxiao_icon_selected
                } else R.drawable.shengxiao_icon_unselect
            )
            binding.tvName.text = data.name
            binding.root.setOnClick {
                onPicker(data)
            }
        }
    }
}
