package com.velviria.almanac.qifu.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcDialogLingfuPickerBinding
import com.velviria.almanac.qifu.databinding.AlcLingfuPickerItemBinding

import java.util.ArrayList
import java.util.Calendar

import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fortune.utils.LingFuUtils
import oms.mmc.fortune.utils.DateFormatter

import display.DimensionUtils

/**
 * Bottom sheet that lists the LingFu items passed in and lets the user pick one. A row counts as
 * selected only when both its fuId and its type match. Confirm returns the selected item under the
 * key "Data".
 */
class LingFuPickerDialog : BaseBindingDialog<AlcDialogLingfuPickerBinding>() {
    private val adapter by lazy { PickerAdapter() }
    private var currentId: String? = ""
    private var currentType = -1
    private var dataList = arrayListOf<LingFu>()
    private var currentLingFu: LingFu? = null

    /**
     * Builds the remaining-days label. Counts of zero or below are shown as 0. The first two
     * characters and the last character get one colour, and the middle gets the status colour. The
     * formatted tip must be at least three characters long, or the span ranges are invalid.
     */
    private fun getLeftTime(i: Int): SpannableString {
        val index = if (i <= 0) {
            0
        } else {
            i
        }
        val tip = getString(R.string.qfmd_my_lamp_item_tip2, index)
        val color = resources.getColor(R.color.my_lamp_item_status1)
        val color1 = Color.parseColor("#965C0F")
        val span = SpannableString(tip)
        span.setSpan(ForegroundColorSpan(color1), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(ForegroundColorSpan(color), 2, tip.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(ForegroundColorSpan(color1), tip.length - 1, tip.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return span
    }


    companion object {
        /**
         * The keys "ID", "TYPE" and "Data" must match the ones read in initViews. A null type is
         * stored as -1.
         */
        fun newInstance(id: String?, type: Int?, list: ArrayList<LingFu>?): LingFuPickerDialog {
            val dialog = LingFuPickerDialog()
            val bundle = Bundle()
            bundle.putString("ID", id)
            bundle.putInt("TYPE", type ?: -1)
            bundle.putSerializable("Data", list)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * The result reuses the key "Data". The value is null when no row has matched the current id
     * and type.
     */
    private fun getResultBundle(value: LingFu?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("Data", value)
        return bundle
    }

    /**
     * Full width, wrapped height, and anchored to the bottom edge. Decor padding is zeroed so that
     * MATCH_PARENT really spans the screen width.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (null != window) {
            val decorView = window.decorView
            decorView?.setPadding(0, 0, 0, 0)
        }
        dialog.window?.let {
            it.attributes?.let { attributes ->
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.BOTTOM
                dialog.window!!.attributes = attributes
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: AlcDialogLingfuPickerBinding) {
        arguments?.let {
            currentId = it.getString("ID")
            currentType = it.getInt("TYPE", -1)
            // A missing list leaves dataList empty, so the picker shows no rows.
            val value = it.getSerializable("Data") as ArrayList<LingFu>?
            dataList.clear()
            value?.let { list ->
                dataList.addAll(list)
            }
        }

        with(binding) {
            rvList.layoutManager = LinearLayoutManager(activity)
            rvList.addItemDecoration(
                LinearDecoration().setSizeDp(16f)
            )
            rvList.adapter = adapter
            adapter.resetNotify(dataList)

            // Caps the list at 600 dp, converted to pixels. Shorter lists keep their wrapped
            // height.
            val maxHeight = DimensionUtils.dp2px(600f)
            // The height is only known after layout, so the cap is checked in a posted runnable.
            rvList.post {
                val params = rvList.layoutParams
                if (rvList.height > maxHeight) {
                    params.height = maxHeight
                    rvList.layoutParams = params
                }
            }
            btnConfirm.onClick {
                // currentLingFu stays null unless a bound row matched or was clicked.
                dismissForResult(getResultBundle(currentLingFu))
            }


        }
    }

    private inner class PickerAdapter : BaseBindingAdapter<LingFu, AlcLingfuPickerItemBinding>() {
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcLingfuPickerItemBinding,
            item: LingFu
        ) {
            with(binding) {
                // Binding a matching row also records it as currentLingFu. A preselected item
                // therefore becomes the result without a click, but only once its row has been
                // bound.
                if (currentId == item.fuId && item.type == currentType) {
                    currentLingFu = item
                    ivSelect.setImageResource(R.drawable.alc_icon_selected)
                } else {
                    ivSelect.setImageResource(R.drawable.alc_icon_unselect)
                }
                val date = LingFu.getInvalidDateFromToday(item)
                val leftDate = date.toInt()
                tvLeftTime.text = getLeftTime(leftDate)
                // The invalid marker shows when zero or fewer days remain.
                tvInvalidate.isVisible = leftDate <= 0
                val bitmap = LingFuUtils.getFuBitmap(holder.context, item)
                ivIcon.setImageBitmap(bitmap)
                tvName.text = "「${item.fuName}」"
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = item.firstBuyTime
                }
                val timeStr = "恭请于：${DateFormatter.format("yyyy年MM月dd日", calendar.time)}"
                tvTime.text = timeStr
                // Stores the new selection, then rebinds every row so that only the new match
                // shows the selected icon.
                clLamp.setOnClickListener {
                    currentId = item.fuId
                    currentType = item.type
                    currentLingFu = item
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewBinding(parent: ViewGroup, i: Int): ViewBinding {
            val binding = AlcLingfuPickerItemBinding.inflate(parent.layoutInflater, parent, false)
            return binding
        }

    }


}
