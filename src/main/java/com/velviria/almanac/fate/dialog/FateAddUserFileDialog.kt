/*
 * A dialog for adding a birth record: it collects a name, a gender and a birth date and hour, then
 * hands them to FateUserViewModel. Picking from the lunar date-time popup fills the birthday
 * fields, which addUserFile reads later. A date later than now is rejected in the picker callback.
 * When the user confirms, addUserFile checks the input, disables the button and calls addRecord.
 * On the first confirm it also starts observing the result. On success it posts
 * UpdateArchivesEvent, logs events and closes; on failure it re-enables the button.
 */
package com.velviria.almanac.fate.dialog

import analytics2.AnalyticsEvents
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.event.UpdateArchivesEvent
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateDialogAddUserFileBinding
import com.velviria.almanac.fate.viewModel.FateUserViewModel
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.ToastUtils
import app.almanac.display.DateUtils
import com.velviria.almanac.base.view.dailog.DatePickerView
import oms.mmc.widget.LunarDateTimePopup
import oms.mmc.widget.LunarDateTimeView
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 添加档案弹窗
 */
class FateAddUserFileDialog : BaseFragmentDialog<FateDialogAddUserFileBinding>() {

    private val viewModel: FateUserViewModel by viewModels()
    private var mBirthday: String? = null
    private var mIsSolar = 0 //1:阳历,0农历
    private var mBirthdayCal: Calendar? = null
    /**
     * Stays true unless the picker reports an accurate time, and is passed to addRecord alongside
     * the calendar.
     */
    private var isDefaultHour = true
    private var mAccurateToTime = false
    /**
     * Ensures the result observer is registered only once; otherwise each confirm tap would add
     * another observer, and every success would post the event, log and toast several times.
     */
    private var isResultObserved = false

    override fun getBackground(): Int = -1

    override fun getDialogHeight(): Int = -1

    override fun getDialogWidth(): Int = -1

    override fun bindView(inflater: LayoutInflater): FateDialogAddUserFileBinding =
        FateDialogAddUserFileBinding.inflate(inflater)

    override fun initView(view: FateDialogAddUserFileBinding) {

    }

    override fun initData() {
    }

    override fun initListener(view: FateDialogAddUserFileBinding) {
        view.vImageClose.setOnClickListener {
            hiddenSoftKeyBoard()
            dismiss()
        }
        view.tvCancel.setOnClickListener { dismiss() }

        // The name is trimmed, so a name of only spaces becomes empty and fails the first check in
        // addUserFile; any radio button other than vRbMale counts as gender 0.
        view.tvConfirm.setOnClickListener {
            addUserFile(
                view.vEdtName.text.toString().trim(),
                if (view.vRgGenderBox.checkedRadioButtonId == R.id.vRbMale) 1 else 0
            )
        }

        view.vTvChooseBirthday.setOnClickListener {
            // Focus is cleared and the keyboard hidden so the popup at the bottom is not covered
            // by the soft keyboard.
            view.vEdtName.clearFocus()
            hiddenSoftKeyBoard()

            val wheel = LunarDateTimePopup(
                requireContext(),
                1985,
                object : LunarDateTimeView.OnDateSetListener {
                    override fun onDateSet(
                        view: DatePickerView?, calendar: Int,
                        year: Int, month: Int, day: Int, hour: Int,
                        dateText: String, accurateToTime: Boolean
                    ) {
                        val currentCal = Calendar.getInstance()
                        val selectCal = Calendar.getInstance()
                        selectCal.set(Calendar.YEAR, year)
                        // The picker's month is 1-based while Calendar.MONTH is 0-based: month 3
                        // becomes 2, which is March.
                        selectCal.set(Calendar.MONTH, month - 1)
                        selectCal.set(Calendar.DAY_OF_MONTH, day)
                        selectCal.set(Calendar.HOUR_OF_DAY, hour)
                        selectCal.set(Calendar.MINUTE, 0)
                        // Seconds and milliseconds still come from getInstance, so only date, hour
                        // and minute decide this check; a date of today with a later hour is
                        // rejected here.
                        if (currentCal.timeInMillis < selectCal.timeInMillis) {
                            ToastUtils.show(
                                context,
                                this@FateAddUserFileDialog.getString(R.string.fateAddUserFileBirthdayToHight)
                            )
                            return
                        }
                        // Fields are stored only after the future check. mBirthday zero-pads each
                        // part, and its last two digits, the minute, are 00 (the picker hands on the
                        // hour alone). For example, 1985, 3, 7, 9 gives 198503070900.
                        mAccurateToTime = accurateToTime
                        mIsSolar = if (calendar == 0) 1 else 0
                        //格式: yyyyMMddHHmm
                        mBirthday =
                            year.toString() + (if (month < 10) "0$month" else month.toString()) + (if (day < 10) "0$day" else day.toString()) + (if (hour < 10) "0$hour" else hour.toString()) + "00"
                        var dateStr = hour.toString() + "時"
                        isDefaultHour = false
                        // Without an exact time, the label shows the fateNotClearTime text and the
                        // calendar hour is reset to 0, while mBirthday keeps the hour digits built
                        // above.
                        if (!accurateToTime) {
                            dateStr = resources.getString(R.string.fateNotClearTime)
                            isDefaultHour = true
                            selectCal.set(Calendar.HOUR_OF_DAY, 0)
                        }

                        mBirthdayCal = selectCal

                        // The label does not zero-pad, unlike mBirthday: 1985, 3, 7, 9 shows as
                        // 1985年3月7日9時.
                        viewBinding.vTvChooseBirthday.text =
                            year.toString() + "年" + month + "月" + day + "日" + dateStr
                    }
                }
            )
            wheel.setOptionEnabled(false)

            wheel.showAtLocation(view.root, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns: empty name, invalid
     * name, no birthday, birthday today, then a birthday not earlier than now.
     */
    fun addUserFile(name: String?, gender: Int) {
        if (name.isNullOrEmpty()) {
            showAppToastRes(R.string.fateAddUserFileNoneNameTip)
            return
        }
        if (Utils.isInvalidName(name)) {
            showAppToastRes(R.string.archive_name_invalid)
            return
        }
        if (mBirthday.isNullOrEmpty()) {
            showAppToastRes(R.string.fateAddUserFileNoneBirthdayTip)
            return
        }

        if (DateUtils.isToday(mBirthdayCal)) {
            showAppToastRes(R.string.fateAddUserFileBirthdayToday)
            return
        }

        // A null calendar counts as 0 ms and passes this check; mBirthdayCal is set in the same
        // callback that sets mBirthday.
        if ((mBirthdayCal?.timeInMillis ?: 0L) >= Calendar.getInstance().timeInMillis) {
            showAppToastRes(R.string.fateAddUserFileBirthdayToHight)
            return
        }
        // The button stays unclickable with the saving text until the observer below reports a
        // result.
        viewBinding.tvConfirm.text = getString(R.string.fateAddUserFileSaveing)
        viewBinding.tvConfirm.isClickable = false

        viewModel.addRecord(
            name,
            if (gender == 1) "male" else "female",
            mBirthdayCal,
            isDefaultHour
        )

        // Later calls reuse the existing observer, which reacts to each new result value.
        if (isResultObserved) return
        isResultObserved = true
        viewModel.result.observe(this) { result ->
            if (result) {
                EventBus.getDefault().post(UpdateArchivesEvent())
                AnalyticsEvents.onEvent(context, "V596_bazi_adduser")
                AnalyticsEvents.onEvent(context, "V560_addRecord")
                // The application context is used because the dialog is dismissed right after the
                // toast.
                ToastUtils.show(AlmanacApplication.application, getString(R.string.fateAddUserFileSuccessTip))
                dismiss()
            } else {
                // On failure the confirm text and clickability are restored so the user can try
                // again.
                viewBinding.tvConfirm.text = getString(R.string.base_dialog_confirm)
                viewBinding.tvConfirm.isClickable = true
            }

        }

    }

}
