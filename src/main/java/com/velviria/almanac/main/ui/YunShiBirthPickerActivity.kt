/*
 * Lets the user pick a birth date and hour on a solar or lunar wheel picker, previews the matching
 * ganzhi pillars and zodiac animal, then hands the chosen time on to the gender screen. The
 * picker's wheels are the one source of the date: getBirthday builds a Calendar from them, and
 * showGanZhi and calcAnimalIndex both convert that Calendar to lunar form. Changing listeners
 * refresh the ganzhi text on every wheel step, while scroll-finished listeners move the zodiac
 * dial only once a wheel stops. Skip leads to the notification guide or home, and back always
 * leads to the notification guide.
 */
package com.velviria.almanac.main.ui

import android.content.Intent
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToastRes
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.NotifyGuideActivity
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityYunshiBirthPickerBinding
import app.almanac.datepicker.CalendarUtils
import oms.mmc.numerology.Lunar
import oms.mmc.numerology.LunarCalendarConvert as LunarUtils
import oms.mmc.widget.WheelView
import java.util.Calendar

class YunShiBirthPickerActivity : BindingBaseUI<MainActivityYunshiBirthPickerBinding>() {

    /**
     * Mirrors the solar/lunar radio group and is sent with the birthday, so the next screen knows
     * which calendar was chosen.
     */
    private var isLunar = false

    /**
     * Together with month and day, seeds the wheels, so the picker opens on 2000-01-01 at 00:00.
     */
    private var currentYear = 2000

    private var currentMonth = 1

    private var currentDay = 1

    override fun initBinding(binding: MainActivityYunshiBirthPickerBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V614_welcome_birthday_show")

        viewBinding.pickerView.maxYear = Calendar.getInstance()[Calendar.YEAR]
        viewBinding.pickerView.setDateOpts(1048560L)
        viewBinding.pickerView.setDayUnit("日")
        viewBinding.pickerView.setYearUnit("年")
        viewBinding.pickerView.setDate(currentYear, currentMonth, currentDay, 0, 0)


        viewBinding.rbSolar.isChecked = !isLunar
        viewBinding.rbLunar.isChecked = isLunar

        // The solar button switches the picker to dateType 1 and any other checked id to dateType
        // 2, and getBirthday reads that type on every later call.
        viewBinding.rgSolarLunar.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbSolar -> {
                    isLunar = false
                    viewBinding.pickerView.dateType = 1
                }
                else -> {
                    isLunar = true
                    viewBinding.pickerView.dateType = 2
                }
            }
        }

        // Places the dial for the seeded date before any listener exists; every later update uses
        // the one-argument form.
        viewBinding.shengXiaoPanView.selectIndex(calcAnimalIndex(), false)

        showGanZhi()

        viewBinding.pickerView.yearWheelView.setSelectionDivider(null)
        viewBinding.pickerView.monthWheelView.setSelectionDivider(null)
        viewBinding.pickerView.dayWheelView.setSelectionDivider(null)
        viewBinding.pickerView.hourView.setSelectionDivider(null)

        // Runs on every step of the year wheel, so the ganzhi preview follows the wheel even while
        // it is still scrolling.
        viewBinding.pickerView.yearWheelView.addChangingListener { wheelView, oldValue, newValue ->
            showGanZhi()
            currentYear = 1901 + newValue
        }

        // The zodiac dial moves only when a wheel stops, not on each intermediate step.
        viewBinding.pickerView.yearWheelView.addScrollingListener(object : WheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheelView: WheelView?) {
            }

            override fun onScrollingFinished(wheelView: WheelView?) {
                viewBinding.shengXiaoPanView.selectIndex(calcAnimalIndex())
            }
        })

        viewBinding.pickerView.monthWheelView.addScrollingListener(object : WheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheelView: WheelView?) {
            }

            override fun onScrollingFinished(wheelView: WheelView?) {
                viewBinding.shengXiaoPanView.selectIndex(calcAnimalIndex())
            }

        })

        viewBinding.pickerView.dayWheelView.addScrollingListener(object : WheelView.OnWheelScrollListener {
            override fun onScrollingStarted(wheelView: WheelView?) {
            }

            override fun onScrollingFinished(wheelView: WheelView?) {
                viewBinding.shengXiaoPanView.selectIndex(calcAnimalIndex())
            }

        })

        viewBinding.pickerView.monthWheelView.addChangingListener { _, _, _ -> showGanZhi() }

        viewBinding.pickerView.dayWheelView.addChangingListener { _, _, _ -> showGanZhi() }

        viewBinding.pickerView.hourView.addChangingListener { _, _, _ -> showGanZhi() }

        viewBinding.titleBar.setLeftIconClick {
            finish()
        }

        // Marks the guided flow as seen, then opens the notification guide if it has not been
        // shown yet, otherwise home with the "ads" extra set to true.
        viewBinding.titleBar.setRightMenuClick {
            YunShiGuideActivity.markShowed()
            AnalyticsEvents.onEventWithSource(this, "V614_welcome_skip_click", "birthday")
            if (!NotifyGuideActivity.isGuideShowed()) {
                startActivity(Intent(this, NotifyGuideActivity::class.java))
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("ads", true)
                startActivity(intent)
            }
            finish()
        }

        viewBinding.tvNext.setOnClickListener {
            val calendar = getBirthday()

            // A null calendar counts as 0 ms, so only a built date later than now shows the tip
            // and stops here.
            if ((calendar?.timeInMillis ?: 0L) > Calendar.getInstance().timeInMillis) {
                showToastRes(R.string.main_birthday_tips)
                return@setOnClickListener
            }
            AnalyticsEvents.onEvent(this, "V614_welcome_birthday_click")
            val intent = Intent(this, YunShiGenderActivity::class.java)
            // The birthday travels as epoch milliseconds, falling back to 0 when no calendar was
            // built.
            intent.putExtra("birthday", calendar?.timeInMillis ?: 0L)
            intent.putExtra("isLunar", isLunar)
            startActivity(intent)
        }
    }

    /**
     * Back does not return to the previous screen; it always goes on to the notification guide and
     * closes this one.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, NotifyGuideActivity::class.java))
        finish()
    }

    /**
     * 生辰八字
     */
    private fun showGanZhi() {
        // When no calendar can be built, the four labels keep their previous text.
        val birthday = getBirthday() ?: return

        val lunar = LunarUtils.solarToLunar(birthday)
        val year = Lunar.getLunarYearGanzhi(this, lunar)
        val month = Lunar.getLunarMonthGanzhi(this, lunar)
        val day = Lunar.getLunarDayGanzhi(this, lunar)
        val time = Lunar.getLunarTimeGanzhi(this, lunar)

        viewBinding.tvYear.text = "${year}年"
        viewBinding.tvMonth.text = "${month}月"
        viewBinding.tvDay.text = "${day}日"
        viewBinding.tvHour.text = "${time}时"
    }

    /**
     * 计算生肖
     */
    private fun calcAnimalIndex(): Int {
        // The animal index comes from the lunar form of the current selection and is what the dial
        // selects.
        val lunar = LunarUtils.solarToLunar(getBirthday())
        return lunar.animal
    }

    /**
     * 当前选择日期
     */
    private fun getBirthday(): Calendar? {
        // The dateType set by the radio group goes along with the wheel values, so the same fields
        // are built as solar or lunar.
        return CalendarUtils.buildCalendar(viewBinding.pickerView.dateType,
                viewBinding.pickerView.year,
                viewBinding.pickerView.monthOfYear,
                viewBinding.pickerView.dayOfMonth,
                viewBinding.pickerView.hourOfDay,
                viewBinding.pickerView.minute,
                "")
    }
}
