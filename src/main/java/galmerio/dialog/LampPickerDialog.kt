/*
 * Shows a bottom sheet that lists the lamps passed in through the arguments and returns the lamp
 * the user marks. newInstance packs an id pair and the list into the arguments. initViews unpacks
 * them into lampList and gives that list to LampItemAdapter. The adapter's binding and click code
 * keep currentLampId, currentListId and currentLamp in step. Confirm passes currentLamp through
 * getResultBundle to dismissForResult, and expired lamps stay selectable but show a fixed drawable
 * and the tvInvalidate label.
 */
package galmerio.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcDialogLampPickerBinding
import com.velviria.almanac.qifu.databinding.AlcLampPickerItemBinding
import image.loadImage
import galmerio.model.MyLampModel

class LampPickerDialog : BaseBindingDialog<AlcDialogLampPickerBinding>() {

    /**
     * Together with currentListId this identifies the selected row, and a row matches only when
     * both its lamp_id and its list_id equal these values.
     */
    private var currentLampId: String? = null
    private var currentListId: String? = null

    /**
     * Model of the selected row, set when the matching row is bound or clicked; if no row matches
     * it stays null, and the result then carries null.
     */
    private var currentLamp: MyLampModel? = null

    private val adapter by lazy {
        LampItemAdapter()
    }

    /**
     * Backing list handed to the adapter and refilled in place by initViews.
     */
    private var lampList = ArrayList<MyLampModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)

        // Width fills the screen, height follows the content and gravity pins the window to the
        // bottom; the params are assigned back so the window applies them.
        dialog.window?.attributes?.let { lp ->
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            dialog.window!!.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: AlcDialogLampPickerBinding) {
        // Reads the keys written by newInstance, so the key strings must stay identical in both
        // places.
        arguments?.let {
            currentLampId = it.getString("ID")
            currentListId = it.getString("INDEX")
            // The cast is unchecked; lampList is cleared before the copy so a repeated call does
            // not duplicate rows, and a null list leaves it empty.
            val dataList: ArrayList<MyLampModel>? =
                it.getSerializable("Data") as ArrayList<MyLampModel>?

            lampList.clear()
            dataList?.let { lamps -> lampList.addAll(lamps) }
        }

        binding.rvList.layoutManager = LinearLayoutManager(activity)
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(16f))
        binding.rvList.adapter = adapter

        adapter.resetNotify(lampList)

        val maxHeightPx = ScreenUtils2.dpToPx(600f)

        // Posting defers the check until the list has a measured height; above 600dp the height is
        // fixed at 600dp so the RecyclerView scrolls instead of growing the sheet, while shorter
        // lists keep their own height.
        binding.rvList.post {
            val lp = binding.rvList.layoutParams
            val rvListHeight = binding.rvList.height
            if (rvListHeight > maxHeightPx) {
                lp.height = maxHeightPx
                binding.rvList.layoutParams = lp
            }
        }

        // Returns whatever currentLamp holds at tap time, which is null if nothing was matched or
        // picked.
        binding.btnConfirm.setOnClick {
            dismissForResult(getResultBundle(currentLamp))
        }
    }

    /**
     * An inner class, so that binding and clicks can read and change the dialog's selection fields
     * directly.
     */
    private inner class LampItemAdapter : BaseBindingAdapter<MyLampModel, AlcLampPickerItemBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return AlcLampPickerItemBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcLampPickerItemBinding,
            lamp: MyLampModel
        ) {
            // Binding also records the match in currentLamp, so the preselected lamp becomes the
            // result once its row has been bound.
            if (currentLampId == lamp.lamp_id && currentListId == lamp.list_id) {
                currentLamp = lamp
                binding.ivSelect.setImageResource(R.drawable.alc_icon_selected)
            } else {
                binding.ivSelect.setImageResource(R.drawable.alc_icon_unselect)
            }

            // 是否是过期灯
            if (isLampInvalidate(lamp)) {
                // Expired lamps get a fixed drawable instead of loading lamp.image, and they show
                // tvInvalidate.
                binding.ivLamp.setImageResource(R.drawable.qifu_lamp_hui_default)

                // 剩余时间文案
                val spannableString = getLeftTime(lamp)
                binding.tvLeftTime.text = spannableString

                binding.tvInvalidate.visibility = View.VISIBLE
            } else {
                // Live lamps load their own image and hide the expired label; both branches set
                // the same remaining-time text, which reads 0 days once a lamp has expired.
                binding.ivLamp.loadImage(lamp.image)

                val spannableString = getLeftTime(lamp)
                binding.tvLeftTime.text = spannableString

                binding.tvInvalidate.visibility = View.GONE
            }

            binding.tvLampName.text = "「${lamp.lamp_name.toString()}」"
            binding.tvYuanZhu.text = "緣主：${lamp.wish_bless.toString()}"

            // Tapping a row moves the selection to it; notifyDataSetChanged rebinds every row so
            // the old row's icon switches to unselected and the new row's to selected.
            binding.clLamp.setOnClickListener { view ->
                currentLampId = lamp.lamp_id
                currentListId = lamp.list_id
                currentLamp = lamp

                this.notifyDataSetChanged()
            }
        }

    }

    /**
     * Stores a single model under the key Data, unlike the list stored under the same key in the
     * arguments.
     */
    private fun getResultBundle(model: MyLampModel?) = Bundle().apply {
        putSerializable("Data", model)
    }

    /**
     * end_time is read as seconds and compared with the clock in milliseconds; a missing or
     * non-numeric end_time becomes 0 and so counts as expired, as does an end time equal to now.
     */
    private fun isLampInvalidate(model: MyLampModel?): Boolean {
        val endTime = model?.end_time?.toLongOrNull() ?: 0L
        val leftMs = endTime * 1000L - System.currentTimeMillis()
        return leftMs <= 0
    }

    /**
     * Counts whole days left, truncated: an end_time 90000 s after now gives 90000 s, 1500 min, 25
     * h and 1 day. Past times are clamped, so 30 h ago gives -1 day and shows 0.
     */
    private fun getLeftTime(model: MyLampModel): SpannableString {
        val endTime = model.end_time?.toLongOrNull() ?: 0L
        val leftMs = endTime * 1000L - System.currentTimeMillis()
        val leftSeconds = leftMs / 1000L
        val leftMinutes = leftSeconds / 60L
        val leftHours = leftMinutes / 60L
        val leftDays = leftHours / 24L
        val leftDaysNew = if (leftDays >= 0) leftDays else 0L

        // The formatted text is colored in three spans: the first two characters and the last
        // character get the fixed parsed color, and everything in between gets
        // my_lamp_item_status1.
        val leftTime = getString(R.string.qfmd_my_lamp_item_tip2, leftDaysNew)
        val leftTimeColor: Int = resources.getColor(R.color.my_lamp_item_status1)
        val leftTimeColor2 = Color.parseColor("#965C0F")

        // SpannableString构造一个文本
        val spannableString = SpannableString(leftTime)
        // 设置指定位置文本颜色
        spannableString.setSpan(
            ForegroundColorSpan(leftTimeColor2),
            0,
            2,
            SpannableString.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(leftTimeColor),
            2,
            leftTime.length - 1,
            SpannableString.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(leftTimeColor2),
            leftTime.length - 1,
            leftTime.length,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return spannableString
    }

    companion object {
        fun newInstance(id: String?, index: String?, dataList: ArrayList<MyLampModel>?): LampPickerDialog {
            return LampPickerDialog().apply {
                // A fresh fragment has no arguments, so a new Bundle is created; a null id matches
                // only lamps whose lamp_id is also null.
                val kotlinPair = arguments ?: Bundle()
                kotlinPair.putString("ID", id)
                kotlinPair.putString("INDEX", index)
                kotlinPair.putSerializable("Data", dataList)
                arguments = kotlinPair
            }
        }
    }
}
