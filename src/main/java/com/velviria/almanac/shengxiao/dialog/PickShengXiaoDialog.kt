/*
 * Shows a bottom dialog with a four-column grid of zodiac animals and returns the chosen one.
 * create stores the starting index under INDEX, and initViews reads it into currentSelect before
 * the grid is filled, so that tile is drawn as selected. Tapping a tile only updates currentSelect
 * and redraws the grid. Nothing is returned until the confirm button dismisses the dialog with the
 * picked item serialised under Data. Items are built from a string array, with name prefixes from
 * LunarDataFactory and icons looked up by index.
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
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoDialogPickBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoItemPickBinding
import com.velviria.almanac.util.res.ResourceHelper

class PickShengXiaoDialog : BaseBindingDialog<ShengxiaoDialogPickBinding>() {
    companion object {
        /**
         * index picks the tile highlighted at start and is read back as a position in the list
         * when confirm is pressed.
         */
        fun create(index: Int): PickShengXiaoDialog {
            return PickShengXiaoDialog().apply {
                arguments = Bundle().apply {
                    putInt("INDEX",index)
                }
            }
        }
    }
    /**
     * Index of the highlighted tile. PickerItemBinder reads it on every bind, and the confirm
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
        binding.rvShengxiao.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        val adapter = BaseMultiTypeAdapter()
        adapter.register(PickerItem::class.java, PickerItemBinder {
            this@PickShengXiaoDialog.currentSelect = it.index
            // The whole range is rebound so that both the previously selected tile and the newly
            // selected tile refresh their icon.
            adapter.notifyItemRangeChanged(
                0,
                adapter.itemCount
            )
        })
        binding.rvShengxiao.adapter = adapter
        val pickList = getShengXiaoList()
        adapter.resetNotify(pickList)
        binding.btnConfirm.setOnClick {
            // Reads from the same list handed to the adapter, so currentSelect indexes the tile
            // the user last tapped.
            this@PickShengXiaoDialog.dismissForResult(getResultBundle(pickList[currentSelect]))
        }
    }

    private fun getResultBundle(pickerItem: PickerItem): Bundle {
        return Bundle().apply {
            putSerializable("Data", pickerItem)
        }
    }

    private fun getShengXiaoList(): List<PickerItem> {
        val startArray = getAppStringArray(R.array.shengxiao_animals)
        val instance = LunarDataFactory(context)
        val dataList = arrayListOf<PickerItem>()
        // Builds one item per array entry. The name is the LunarDataFactory name for that index
        // followed by the array string, and the icon is the drawable named by index, e.g. index 3
        // looks up shengxiao_icon_3.
        startArray.forEachIndexed { index, s ->
            val prefix = instance.getShengXiaoName(index)
            dataList.add(
                PickerItem(
                    ResourceHelper.getDrawableId(context, "shengxiao_icon_${index}"),
                    "${prefix}${s}",
                    index
                )
            )
        }
        return dataList
    }

    /**
     * Declared inner so that bindView can read the dialog's currentSelect; taps are passed to
     * onPicker, not handled here.
     */
    private inner class PickerItemBinder(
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
            // The first character of the combined name is dropped before display.
            binding.tvName.text = data.name?.substring(1)
            binding.root.setOnClick {
                onPicker(data)
            }
        }
    }
}
