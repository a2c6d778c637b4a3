/*
 * Shows a centred date-and-time picker dialog that can switch between solar and lunar entry and
 * reports the chosen fields to an OnDateSetListener on confirm. typeFlags decides which calendar
 * buttons appear (bit 1 solar, bit 2 lunar). The radio group keeps the picker's dateType in step
 * with the checked button. showAt stores a time in the dialog's own Calendar, and show pushes that
 * Calendar's fields into the picker each time the dialog opens.
 */
package app.almanac.datepicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioGroup
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.AlcWindowDatepickerBinding
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.expansion.setOnClick
import app.device.ImeHider
import app.util3.DensityUtils
import java.util.Calendar

/**
 * 日期选择 Dialog 封装
 */
class DatePickerDialog(
    context: Context,
    private val dateOpts: Long,
    private val typeFlags: Long,
    private val listener: OnDateSetListener?
) : Dialog(context, R.style.AlmanacBaseDialog) {

    /** 当前展示的 Calendar 实例 */
    private var calendar = Calendar.getInstance()

    /**
     * Kept so show() can hide the soft keyboard against the context the dialog was built with.
     */
    private val hostContext: Context = context

    private val binding = AlcWindowDatepickerBinding.inflate(layoutInflater)

    constructor(
        context: Context, dateOpts: Long,
        listener: OnDateSetListener?
    ) : this(context, dateOpts, 3L, listener)

    /**
     * The shortest form uses a fixed dateOpts value and, through the middle constructor, typeFlags
     * 3, so both calendar buttons are shown.
     */
    constructor(
        context: Context,
        listener: OnDateSetListener?
    ) : this(context, 1048320L, listener)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val padding = DensityUtils.dp2px(30)
        // A full-width window with 30dp padding on each side gives a centred box inset from the
        // screen edges.
        window?.decorView?.setPadding(padding, 0, padding, 0)
        val attrs = window?.attributes
        attrs?.run {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            window!!.attributes = this
        }

        // Touches outside the box do not close it.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)

        binding.pickerView.dateOpts = dateOpts

        // Solar maps to dateType 1 and any other checked id maps to 2, matching the type values
        // reported to the listener.
        binding.typeGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.btnSolar) {
                binding.pickerView.dateType = 1
            } else {
                binding.pickerView.dateType = 2
            }
        }

        // 第 1 位：公历，第 2 位：农历
        val checkSolar = (typeFlags and 1L) == 1L
        val checkLunar = (typeFlags and 2L) == 2L

        binding.btnSolar.visibility = if (checkSolar) View.VISIBLE else View.GONE
        binding.btnLunar.visibility = if (checkLunar) View.VISIBLE else View.GONE
        // With only lunar shown, checking it fires the listener above and sets dateType 2. With
        // typeFlags 0, both buttons are hidden and none is checked here.
        if (!checkSolar && checkLunar) {
            binding.btnLunar.isChecked = true
        }

        // Today always switches to solar because the current time is read as Gregorian fields;
        // MONTH is zero-based, so March is read as 2 and passed as 3.
        binding.btnToday.setOnClick {
            binding.pickerView.dateType = 1
            binding.btnSolar.isChecked = true
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DATE]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            binding.pickerView.setDateTime(year, month, day, hour, minute)
        }

        binding.btnCancel.setOnClick {
            dismiss()
        }

        binding.btnConfirm.setOnClick {
            val dateType = binding.pickerView.dateType
            val year = binding.pickerView.year
            val month = binding.pickerView.monthOfYear
            val day: Int = binding.pickerView.dayOfMonth
            val hour: Int = binding.pickerView.hourOfDay
            val minute: Int = binding.pickerView.minute
            // message is always null here, and with a null listener confirm only closes the
            // dialog.
            listener?.onDateSet(binding.pickerView, dateType, year, month, day, hour, minute, null)
            dismiss()
        }
    }

    /**
     * 更新到指定日期并展示
     */
    fun showAt(calendar: Calendar?) {
        // A null argument resets to now; otherwise only the time value is copied into this
        // dialog's own Calendar, so later changes to the caller's object do not reach it.
        if (calendar == null) {
            this.calendar = Calendar.getInstance()
        } else {
            this.calendar.timeInMillis = calendar.timeInMillis
        }
        show()
    }

    /**
     * 展示当前的选择框
     */
    override fun show() {
        super.show()
        // Every show starts in solar mode when solar is shown, which matches the Gregorian fields
        // fed to the picker below.
        if ((typeFlags and 1L) == 1L) {
            binding.typeGroup.check(R.id.btnSolar)
        }
        ImeHider.hideKeyboardIfActive(hostContext)

        // Calling show() without showAt uses the Calendar from construction or from the last
        // showAt, so the picker opens at that time.
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        binding.pickerView.setDateTime(year, month, day, hour, minute)
    }

    interface OnDateSetListener {
        /**
         * @param pickerView    选择框
         * @param type          1公历/农历2
         * @param year          选择的年月日 公历/农历真实日期
         * @param monthOfYear   月
         * @param dayOfMonth    日
         * @param hourOfDay     时
         * @param minute        分钟
         * @param message       信息
         */
        fun onDateSet(
            pickerView: DatePickerView?,
            type: Int,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hourOfDay: Int,
            minute: Int,
            message: String?
        )
    }
}
