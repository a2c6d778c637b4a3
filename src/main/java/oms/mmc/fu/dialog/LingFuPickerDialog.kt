/*
 * Bottom-sheet picker that lists the lingfu passed in its arguments and returns the chosen one.
 * newInstance stores the preselected id and type plus the list, and initViews reads them back,
 * fills the adapter and resolves the preselected item. Selection is kept in currentId, currentType
 * and currentLingFu, which the adapter reads while binding and rewrites when a row is tapped.
 * Confirm dismisses the dialog with a bundle that carries currentLingFu under "Data".
 */
package oms.mmc.fu.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog

import java.util.Calendar

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

import com.velviria.almanac.util.DateFormatter
import oms.mmc.fortune.utils.LingFuUtils

import app.util3.ScreenUtils2

import oms.mmc.fu.dade.R
import oms.mmc.fu.dade.databinding.AlcDialogLingfuPickerBinding
import oms.mmc.fu.dade.databinding.AlcLingfuPickerItemBinding
import oms.mmc.fu.module.bean.LingFu

/**
 * 灵符切换选择
 *
 */
class LingFuPickerDialog : BaseBindingDialog<AlcDialogLingfuPickerBinding>() {

    /**
     * A row matches the selection only when both fuId and type agree, and a type of -1 stands for
     * no preselection.
     */
    private var currentId: String? = ""
    private var currentType: Int = -1

    private var currentLingFu: LingFu? = null
    private val adapter: LingFuAdapter  by lazy {
        LingFuAdapter()
    }

    companion object {
        fun newInstance(
            id: String?,
            type: Int?,
            localFuList: ArrayList<LingFu>?
        ): LingFuPickerDialog {
            return LingFuPickerDialog().apply {
                arguments = Bundle().apply {
                    putString("ID", id)
                    // A null type is stored as -1 so that getInt can read it back as a plain Int.
                    putInt("TYPE", type ?: -1)
                    putSerializable("Data", localFuList)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                // The edited attributes are assigned back to the window so the width, height and
                // gravity changes take effect.
                window!!.attributes = this
            }
            setCanceledOnTouchOutside(true)
        }
    }

    private var dataList: ArrayList<LingFu> = ArrayList()
    override fun initViews(binding: AlcDialogLingfuPickerBinding) {
        arguments?.let {
            currentId = it.getString("ID")
            currentType = it.getInt("TYPE", -1)
            // A missing or null list leaves dataList empty, and clearing it first keeps a rebuilt
            // view from showing rows twice.
            val data = it.getSerializable("Data") as ArrayList<LingFu>?
            dataList.clear()
            data?.let { list -> dataList.addAll(list) }
        }

        binding.rvList.layoutManager = LinearLayoutManager(activity)
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(16f))
        binding.rvList.adapter = adapter

        // This is resolved here and not only in binding, so Confirm returns the preselected item
        // even if its row never scrolls into view.
        currentLingFu = dataList.firstOrNull { it.fuId == currentId && it.getType() == currentType }
        adapter.resetNotify(dataList)

        // 控制 最大高度
        val maxHeight = ScreenUtils2.dpToPx(600f)
        // Posting waits until the list has been laid out, because height is 0 before then, and the
        // list is capped at 600dp only when it is taller than that.
        binding.rvList.post {
            val params = binding.rvList.layoutParams
            if (binding.rvList.height > maxHeight) {
                params.height = maxHeight
                binding.rvList.layoutParams = params
            }
        }

        binding.btnConfirm.setOnClick {
            // currentLingFu is null if no listed item matched and none was tapped; the result then
            // carries null under Data.
            dismissForResult(getResultBundle(currentLingFu))
        }
    }

    private inner class LingFuAdapter : BaseBindingAdapter<LingFu, AlcLingfuPickerItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcLingfuPickerItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcLingfuPickerItemBinding,
            item: LingFu
        ) {
            // 选中灵符
            if (currentId == item.fuId && item.getType() == currentType) {
                // The preselected item is also resolved in initViews, so it counts as selected
                // before its row has been bound.
                currentLingFu = item
                binding.ivSelect.setImageResource(R.drawable.alc_icon_selected)
            } else {
                binding.ivSelect.setImageResource(R.drawable.alc_icon_unselect)
            }

            // 剩余时间
            binding.tvLeftTime.text = getLeftTime(item)
            binding.tvInvalidate.visibility = if (LingFu.isExpired(item)) View.VISIBLE else View.GONE

            // 灵符图标
            val bitmap = LingFuUtils.getLingFuBitmap(holder.context, item)
            binding.ivIcon.setImageBitmap(bitmap)
            binding.tvName.text = "「${item.fuName}」"

            // 请符日期
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = item.firstBuyTime
            binding.tvTime.text = "恭请于：${DateFormatter.format("yyyy年MM月dd日", calendar.time)}"

            // Tapping a row moves the selection to it, and notifyDataSetChanged rebinds every
            // visible row so the old row shows the unselected icon.
            binding.clLamp.setOnClickListener {
                currentId = item.fuId
                currentType = item.getType()
                currentLingFu = item
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only a whole-day floor between 0 and 30 shows a text, and anything negative or beyond 30
     * gives an empty string. Under one day it shows hours rounded up, so 0.3 days gives ceil(7.2)
     * = 8. Otherwise it shows rounded days, so 2.6 days gives 3.
     */
    private fun getLeftTime(lingFu:LingFu):String{
        val leftDay = LingFu.getInvalidDayFromToday(lingFu)
        return if (floor(leftDay.toDouble()).toInt() <= 30 && floor(leftDay.toDouble()).toInt() >= 0) {
            if (floor(leftDay.toDouble()).toInt() == 0) {
                String.format(
                    getString(R.string.fy_my_lingfu_guoqi_tip2),
                    ceil(leftDay.toFloat() * 24).toInt()
                )
            } else {
                String.format(
                    getString(R.string.fy_my_lingfu_guoqi_tip1),
                    (round(leftDay.toDouble())).toInt()
                )
            }
        } else {
            ""
        }
    }

    /**
     * result may be null, and the caller then finds null under "Data".
     */
    private fun getResultBundle(result:LingFu?): Bundle {
        return Bundle().apply {
            putSerializable("Data",result)
        }
    }
}
