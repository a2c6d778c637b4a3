/*
 * A bottom-sheet dialog lets the user pick one UserGod from a list passed in its arguments and
 * returns the choice when confirmed. newInstance packs an id, a type and the list into the
 * arguments. initViews reads them back, preselects the entry whose id and godid both match, and
 * fills the RecyclerView through GodAdapter. The selection lives in currentId, currentType and
 * currentGod, which the adapter reads while binding and rewrites on a tap. Confirm hands
 * currentGod back under the "Data" key through dismissForResult.
 */
package com.velviria.almanac.qifu.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcDialogGodPickerBinding
import com.velviria.almanac.qifu.databinding.AlcGodPickerItemBinding
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuIconUtil
import com.velviria.almanac.util.res.ResourceHelper
import image.loadImageWithPlaceholder
import java.util.Calendar
import java.util.Date

/**
 * desc   : 选择打卡神
 */
class GodPickerDialog : BaseBindingDialog<AlcDialogGodPickerBinding>() {

    /**
     * Lazy, so the inner adapter is only built on first use in initViews rather than when the
     * dialog is constructed.
     */
    private val adapter: GodAdapter by lazy { GodAdapter() }

    /**
     * Holds a copy of the argument list. It is cleared before refilling, so a repeated initViews
     * does not duplicate rows.
     */
    private var dataList: ArrayList<UserGod> = arrayListOf()

    /**
     * Together with currentType this identifies the selected row. -1 is the value stored when
     * nothing was passed.
     */
    private var currentId: Long = -1
    private var currentType: Int = -1
    /**
     * Set from the preselection when the views are set up, or when a row is bound or tapped.
     */
    private var currentGod: UserGod? = null

    /**
     * The window is stretched to full width, wraps its content height and sits at the bottom. The
     * edited attributes are assigned back to the window so the changes take effect, and tapping
     * outside cancels the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                window!!.attributes = this
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun initViews(binding: AlcDialogGodPickerBinding) {
        arguments?.let {
            currentId = it.getLong("ID", -1)
            currentType = it.getInt("TYPE", -1)
            @Suppress("UNCHECKED_CAST")
            val data = it.getSerializable("Data") as ArrayList<UserGod>?
            dataList.clear()
            data?.let { list -> dataList.addAll(list) }
        }
        // Both id and godid must match. If no entry does, currentGod stays null until a row is
        // tapped.
        currentGod = dataList.firstOrNull { it.id == currentId && it.godid == currentType }
        binding.rvList.layoutManager = LinearLayoutManager(activity)
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(16f))
        binding.rvList.adapter = adapter
        adapter.resetNotify(dataList)
        val maxHeight = ScreenUtils2.dpToPx(600f)
        // Cap the list height once it has been laid out
        binding.rvList.post {
            val params: ViewGroup.LayoutParams = binding.rvList.layoutParams
            // The list is only ever shrunk: a list shorter than the cap keeps its wrap-content
            // height.
            if (binding.rvList.height > maxHeight) {
                params.height = maxHeight
                binding.rvList.layoutParams = params
            }
        }
        binding.btnConfirm.setOnClick {
            // This can deliver null under "Data" when no row matched the preselection and none was
            // tapped.
            dismissForResult(getResultBundle(currentGod))
        }
    }

    private inner class GodAdapter : BaseBindingAdapter<UserGod, AlcGodPickerItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcGodPickerItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        /**
         * Each row is styled by comparing its id and godid with the current selection, so
         * rebinding all rows is what moves the selected icon.
         */
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcGodPickerItemBinding,
            data: UserGod
        ) {
            // currentGod is also picked up here, during binding. A preselected item that is never
            // bound keeps the value set in initViews.
            if (currentId == data.id && currentType == data.godid) {
                currentGod = data
                binding.ivSelect.setImageResource(R.drawable.alc_icon_selected)
            } else {
                binding.ivSelect.setImageResource(R.drawable.alc_icon_unselect)
            }
            // The name and image URL come from a lookup by godid, not from the UserGod itself.
            val god = QifuDatabase.queryGodById(data.godid)
            binding.tvGodName.text = "「${god.name}」"
            binding.tvLeftTime.text = getDays(getString(R.string.qifu_wish_text5, data.total_days))
            binding.tvContinueTime.text =
                getDays(getString(R.string.qifu_need_day_pray_finish, data.continue_days))
            // The placeholder icon is chosen from the row's id, falling back to 0 when id is null.
            binding.ivGod.loadImageWithPlaceholder(god.url, ResourceHelper.getDrawable(QifuIconUtil.getIconRes(context, data.id?.toInt() ?: 0)))
            binding.tvHeartValue.text = getString(R.string.qifu_lotus_chengxianzhi) + data.hearts

            val instance: Calendar = Calendar.getInstance()
            // create_time is in seconds and is scaled to milliseconds, so 60 becomes 60,000,
            // before it is formatted as a date.
            instance.timeInMillis = data.create_time * 1000
            binding.tvGQTime.text = "恭請於" + formatDateLocale(instance.time, "yyyy年MM月dd日")

            // update_time is also in seconds. The row counts as prayed today when that instant
            // formats to today's date, and this one flag drives the status background, text and
            // colour.
            val todayPray = DateUtils.isToday(DateUtils.formatDate(Date(data.update_time * 1000)))
            binding.tvStatus.setBackgroundResource(if (todayPray) R.drawable.alc_bg_qifu_done else R.drawable.alc_bg_qifu_no)
            binding.tvStatus.text = if (todayPray) "今日已祈福" else "今日未祈福"
            binding.tvStatus.setTextColor(Color.parseColor(if (todayPray) "#F0BE2D" else "#B0230F"))

            // A tap makes this row the selection and rebinds every row, so the previously selected
            // row falls back to the unselected icon.
            binding.clContainer.setOnClickListener {
                currentGod = data
                currentId = data.id
                currentType = data.godid
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Colours a formatted count string in three spans: the first four characters and the last
     * character get the description colour, and everything between gets the number colour. For a
     * 10-character text the spans are 0–4, 4–9 and 9–10. The text must be at least five characters
     * long for all three ranges to be valid.
     */
    private fun getDays(text: String): SpannableString {
        val numColor = resources.getColor(R.color.my_lamp_item_status1)
        val descColor = Color.parseColor("#965C0F")
        val builder = SpannableString(text)
        builder.setSpan(
            ForegroundColorSpan(descColor),
            0,
            4,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(numColor),
            4,
            text.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(descColor),
            text.length - 1,
            text.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return builder
    }

    /**
     * Wraps the selection under the same "Data" key that newInstance uses for the input list.
     */
    private fun getResultBundle(data: UserGod?): Bundle {
        val args = Bundle()
        args.putSerializable("Data", data)
        return args
    }

    companion object {
        /**
         * A null id or type is stored as -1, matching the defaults that initViews reads back.
         */
        fun newInstance(id: Long?, type: Int?, data: ArrayList<UserGod>?): GodPickerDialog {
            return GodPickerDialog().also {
                val args = Bundle()
                args.putLong("ID", id ?: -1)
                args.putInt("TYPE", type ?: -1)
                args.putSerializable("Data", data)
                it.arguments = args
            }
        }
    }
}
