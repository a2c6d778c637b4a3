/*
 * Edits or creates one reminder in a bottom-anchored dialog. initViews reads a RemindBean, or
 * builds a default one from the TYPE and EXTRA1 arguments, and copies its fields into the form.
 * The user's picks are kept in the private fields while the form is open. The remindType decides
 * which date input is shown: the type, hour and minute wheels for day and week reminders, or the
 * month, year or life picker otherwise. On save the form is validated, getRemindTime turns the
 * visible input into a timestamp and a repeat flag, the picks are written into the bean, and the
 * bean goes to onSaveListener.
 */
package oms.mmc.almanac.gm.remind.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.util.OverlayPermissionUtil
import app.almanac.display.DateUtils
import keyboard.hideKeyboardIfActive
import remind2.RemindPrefs
import screen.getScreenHeight
import screen.getScreenWidth
import service.ServiceLocator
import app.wheel.NumberWheelAdapter
import app.wheel.TextWheelAdapter
import java.util.Calendar
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindIconAdapter
import oms.mmc.almanac.gm.remind.adapter.RemindSheetAdapter
import oms.mmc.almanac.gm.remind.adapter.RemindTimeAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.bean.RemindMinute
import oms.mmc.almanac.gm.remind.bean.RemindSheetItem
import oms.mmc.almanac.gm.remind.bean.RemindType
import oms.mmc.almanac.gm.remind.databinding.RemindDialogEditBinding
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutBottomsheetBinding

class EditRemindDialog : BaseBindingDialog<RemindDialogEditBinding>() {

    /**
     * Mirrors RemindBean.lunar while the dialog is open; tvSwitch flips it and pushes it to the
     * month, year and life pickers, and save writes it back as 1 or 0.
     */
    private var isLunar = false
    /**
     * Held so the minute adapter's click callback can close the sheet that showRemindMinutes
     * opened most recently.
     */
    private var minuteDialog: BottomSheetDialog? = null
    /**
     * Minutes of advance notice from the minute sheet; seeded from the bean in initViews and
     * written to advancedBy on save.
     */
    private var currentAdvancedBy = 0
    private var soundDialog: BottomSheetDialog? = null
    /**
     * Current icon and color pair, seeded from the bean; the grid adapter may set them to null,
     * and the save checks reject that.
     */
    private var selectIcon: String? = "sl_remind_icon_shoucang"
    private var selectColor: String? = "#C65C40"
    /**
     * Index into R.array.remind_sounds, set from the bean and then by the sound sheet.
     */
    private var currentRemindSound = 0
    /**
     * Set as a side effect of every getRemindTime call, so at save it matches the wheels or picker
     * at that moment.
     */
    private var currentIsRepeat = false

    var onSaveListener: OnSaveListener? = null
        @JvmName("onSaveListenerValue") set

    /** The setter form its callers use. */
    fun setOnSaveListener(listener: OnSaveListener?) {
        onSaveListener = listener
    }
    /**
     * Renamed for the same reason as onSaveListener's setter, leaving the name free for
     * setOnDismissListener.
     */
    var onDismissListener: OnDismissListener? = null
        @JvmName("onDismissListenerValue") set

    /** The setter form its callers use. */
    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    /**
     * Hides the soft keyboard before the dialog closes so it isn't left showing over the host
     * screen.
     */
    override fun dismiss() {
        context.hideKeyboardIfActive()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // Full screen width, 80% of screen height, anchored to the bottom, so a 2000 px tall
        // screen gives a 1600 px window. The edited attributes object is assigned back so the
        // window applies it.
        dialog.window?.attributes?.apply {
            width = getScreenWidth()
            height = (dialog.context.getScreenHeight() * 0.8f).toInt()
            gravity = Gravity.BOTTOM
            dialog.window!!.attributes = this
        }
        dialog.window?.attributes?.windowAnimations = R.style.dialogAnimation
        // A tap outside the window doesn't close it, so unsaved input isn't lost by a stray touch.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Runs for each way the dialog closes, including dismissNow from the close button, so
     * onDismissListener hears about all of them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        context.hideKeyboardIfActive()
        onDismissListener?.onDismiss()
    }

    override fun initViews(binding: RemindDialogEditBinding) {

        // currentBean is a var captured by the click lambdas below; because ivClose can set it to
        // null, those lambdas reach it through safe calls.
        var currentBean = arguments?.getSerializable("Data") as RemindBean?
        val typeCode = arguments?.getInt("TYPE", 0) ?: 0
        val type = arguments?.getSerializable("EXTRA1") as RemindType?

        if (currentBean == null) {
            currentBean = RemindBean().apply {
                remindTime = System.currentTimeMillis()
                remindWay = "0"
                remindType = typeCode
                advancedBy = 0
                remindSound = 1
                color = type?.color
                icon = type?.icon
                title = type?.title
            }
        }

        binding.apply {

            etTitle.setText(currentBean.title ?: "")

            isLunar = currentBean.lunar == 1

            // Builds the date input for this remindType and rewrites currentBean.remindTime with
            // the seconds cleared.
            initWheelView(currentBean)

            // needRemind goes straight into the bean as the switch moves, unlike most other picks,
            // which wait for save.
            swIsRemind.isChecked = (currentBean.needRemind == 1)
            swIsRemind.setOnCheckedChangeListener { _, isChecked ->
                currentBean?.needRemind = if (isChecked) 1 else 0
            }

            val minutes = resources.getStringArray(R.array.remind_minutes)
            // The sheet offers 0, 5, 10, 15, 20 and 30 minutes at label indexes 0 to 5; 30 / 5 is
            // 6, so 30 needs its own case, while 20 maps to index 4 by division.
            currentAdvancedBy = currentBean.advancedBy
            // The display index is advancedBy / 5, so 15 minutes shows minutes[3]; 30 minutes shows
            // minutes[5].
            tvRemindTime.text = minutes[if (currentBean.advancedBy == 30) 5 else currentBean.advancedBy / 5]
            tvRemindTime.setOnClick {
                showRemindMinutes()
            }


            tvRemindFloat.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            // The underlined overlay link shows only while the overlay permission is missing; a
            // tap requests the permission and opens the float guide.
            tvRemindFloat.visibility = if (!OverlayPermissionUtil.checkOverlayPermission(requireContext(), false)) VISIBLE else GONE
            tvRemindFloat.setOnClick {
                OverlayPermissionUtil.requestOverlayPermission(requireActivity())
                ServiceLocator.getInstance().getFloatHelper().openFloatGuide(context)
            }

            // remindWay is a comma list of codes: 0 for notification, 1 for float window, 2 for
            // full screen.
            cbNotification.isChecked = currentBean.remindWay?.contains("0") == true
            cbFloatWindow.isChecked = currentBean.remindWay?.contains("1") == true
            cbFullScreen.isChecked = currentBean.remindWay?.contains("2") == true

            // Rebuilds remindWay from the boxes in fixed order, so a stored "2,0" becomes "0,2".
            currentBean.remindWay = getRemindWay()

            // Each box refuses to be the last one unchecked: it shows a toast and rechecks itself,
            // and that recheck calls the same listener with isChecked true, which does nothing.
            cbNotification.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && !cbFloatWindow.isChecked && !cbFullScreen.isChecked) {
                    showAppToast("請至少選擇一種提醒方式")
                    cbNotification.isChecked = true
                }
            }
            cbFloatWindow.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && !cbNotification.isChecked && !cbFullScreen.isChecked) {
                    showAppToast("請至少選擇一種提醒方式")
                    cbFloatWindow.isChecked = true
                }
            }
            cbFullScreen.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && !cbNotification.isChecked && !cbFloatWindow.isChecked) {
                    showAppToast("請至少選擇一種提醒方式")
                    cbFullScreen.isChecked = true
                }
            }

            currentRemindSound = currentBean.remindSound
            val remindSounds = resources.getStringArray(R.array.remind_sounds)
            // remindSound indexes remind_sounds directly; the sound sheet offers values 0 to 2.
            tvRemindSound.text = remindSounds[currentBean.remindSound]
            tvRemindSound.setOnClick {
                showRemindSounds()
            }

            // The inline grid shows only the 16 presets that initIcons returns.
            rvIcon.adapter = iconAdapter
            rvIcon.addItemDecoration(GridDecoration().setSizeDp(7f, 7f))
            iconAdapter.resetNotify(initIcons())
            // When the grid can no longer scroll toward its end and comes to rest,
            // RemindIconDialog opens for the wider choice.
            rvIcon.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        showIconDialog()
                    }
                }
            })
            // A missing color or icon on the bean falls back to the first preset pair, both for
            // the grid highlight and for the selection that save uses.
            val color = currentBean.color ?: "#C65C40"
            val icon = currentBean.icon ?: "sl_remind_icon_shoucang"

            iconAdapter.setCurrent(color, icon)
            selectIcon = currentBean.icon ?: "sl_remind_icon_shoucang"
            selectColor = currentBean.color ?: "#C65C40"

            // Pinned (topping == 1) shows the accent color and the pinned drawable; any other
            // value shows grey and the unpinned one.
            tvTopping.setTextColor(Color.parseColor(if(currentBean.topping == 1) "#C65C40" else "#A0A0A0"))
            ivTopping.setImageResource(if(currentBean.topping == 1) R.drawable.remind_icon_topping else R.drawable.remind_icon_untopping)
            // Toggling writes topping into the bean at once and redraws both views with the same
            // rule.
            llTopping.setOnClickListener {
                currentBean?.topping = if (currentBean?.topping == 1) 0 else 1
                tvTopping.setTextColor(Color.parseColor(if(currentBean?.topping == 1) "#C65C40" else "#A0A0A0"))
                ivTopping.setImageResource(if(currentBean?.topping == 1) R.drawable.remind_icon_topping else R.drawable.remind_icon_untopping)
            }
            // Drops the edited bean and closes at once, without calling onSaveListener.
            ivClose.setOnClick {
                currentBean = null
                dismissNow()
            }

            // The solar/lunar switch applies only to month (2), year (3) and life (4) reminders,
            // whose pickers take a lunar mode.
            tvSwitch.visibility = if(currentBean?.remindType == 2 || currentBean?.remindType == 3 || currentBean?.remindType == 4) VISIBLE else GONE
            // The label names the mode a tap switches to, so the solar text shows while isLunar is
            // true.
            tvSwitch.text = getString(if (isLunar) R.string.remind_switch_solar else R.string.remind_switch_lunar)

            tvSwitch.setOnClick {
                isLunar = !isLunar
                currentBean?.lunar = if (isLunar) 1 else 0
                tvSwitch.text = getString(if (isLunar) R.string.remind_switch_solar else R.string.remind_switch_lunar)
                viewBinding?.monthPicker?.setIsLunar(isLunar)
                viewBinding?.yearPicker?.setIsLunar(isLunar)
                viewBinding?.lifePicker?.setDateType(isLunar)
            }
            // Checks run in this order and stop at the first failure: blank title, missing icon,
            // missing color, then a life-birthday reminder set in the future.
            tvSave.setOnClick {
                val title = etTitle.text.toString().trim()
                if (title.isBlank()) {
                    showAppToast("請輸入主題")
                    return@setOnClick
                }

                if (selectIcon.isNullOrBlank()) {
                    showAppToast("請選擇圖標")
                    return@setOnClick
                }

                if (selectColor.isNullOrBlank()) {
                    showAppToast("請選擇圖標")
                    return@setOnClick
                }

                // judgeBirthday calls getRemindTime as well, so currentIsRepeat is already
                // recomputed before the bean is filled.
                if (!judgeBirthday(currentBean)) {
                    showAppToast("出生日不能超过当前时间")
                    return@setOnClick
                }

                currentBean?.apply {

                    // getRemindTime reads the visible wheels or picker and sets currentIsRepeat,
                    // so it has to run before repeat is assigned below.
                    this.remindTime = getRemindTime(currentBean)
                    this.title = title
                    this.icon = selectIcon
                    this.color = selectColor
                    this.remindSound = currentRemindSound
                    this.advancedBy = currentAdvancedBy
                    this.repeat = if (currentIsRepeat) 1 else 0
                    this.updatedAt = System.currentTimeMillis()
                    this.remindWay = this@EditRemindDialog.getRemindWay()
                    // id 0 marks a reminder not yet stored, so only then is createdAt stamped;
                    // updatedAt changes on every save.
                    if (this.id == 0) {
                        this.createdAt = System.currentTimeMillis()
                    }
                }
                currentBean?.lunar = if (isLunar) 1 else 0
                // This handler doesn't dismiss the dialog; closing after a save is left to the
                // listener.
                onSaveListener?.onSave(currentBean!!)
            }
        }
    }

    /**
     * Appends one code per checked box in fixed order: notification alone gives "0,", notification
     * plus full screen gives "0,2", and all three give "0,1,2". initViews reads it back with
     * contains, so the separators don't change what it finds.
     */
    private fun getRemindWay(): String {
        var remindWay = ""
        if (viewBinding?.cbNotification?.isChecked == true) {
            remindWay += "0,"
        }
        if (viewBinding?.cbFloatWindow?.isChecked == true) {
            remindWay += "1,"
        }
        if (viewBinding?.cbFullScreen?.isChecked == true) {
            remindWay += "2"
        }
        return remindWay
    }


    /**
     * Turns the current input into epoch milliseconds, starting from bean.remindTime or now, and
     * sets currentIsRepeat on the way. Day and week types rebuild the date from today plus the
     * wheels; month, year and life take the time from their picker, or now if it has none.
     */
    private fun getRemindTime(bean: RemindBean?): Long {
        val currentTimeCalendar = Calendar.getInstance()
        currentTimeCalendar.firstDayOfWeek = RemindPrefs.weekFirst

        val calendar = (if(bean != null) calendarFromMillis(bean.remindTime) else null) ?: Calendar.getInstance()
        calendar.firstDayOfWeek = RemindPrefs.weekFirst
        when(bean?.remindType) {
            0 -> {
                // day
                // 設置 日期
                calendar.set(Calendar.YEAR, currentTimeCalendar.get(Calendar.YEAR))
                calendar.set(Calendar.MONTH, currentTimeCalendar.get(Calendar.MONTH))
                calendar.set(Calendar.DATE, currentTimeCalendar.get(Calendar.DATE))

                val weekType = viewBinding?.wheelType?.currentItem

                if (weekType == 0) {
                    currentIsRepeat = true
                } else {
                    currentIsRepeat = false
                    if (weekType != 1) {
                        calendar.add(Calendar.DATE, 1)
                    }
                }
                // The hour wheel index is the hour itself (0 to 23) and the minute wheel index
                // counts 5-minute steps, so indexes 14 and 7 give 14:35.
                val hour   = (viewBinding?.wheelHour?.currentItem)   ?: currentTimeCalendar.get(Calendar.HOUR_OF_DAY)
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                val minute = (viewBinding?.wheelMinute?.currentItem) ?: 0
                calendar.set(Calendar.MINUTE, minute * 5)
            }
            1 -> {
                // week
                // 設置 日期
                calendar.set(Calendar.YEAR, currentTimeCalendar.get(Calendar.YEAR))
                calendar.set(Calendar.MONTH, currentTimeCalendar.get(Calendar.MONTH))
                calendar.set(Calendar.DATE, currentTimeCalendar.get(Calendar.DATE))

                val weekType = viewBinding?.wheelType?.currentItem
                if (weekType == 0) {
                    // 每週
                    currentIsRepeat = true
                    // The wheelWeek index plus 1 gives the Calendar DAY_OF_WEEK value, so index 0
                    // is Calendar.SUNDAY (1).
                    calendar.set(Calendar.DAY_OF_WEEK, (viewBinding?.wheelWeek?.currentItem ?: 0) + 1)
                } else {
                    currentIsRepeat = false
                    // Keeping today's WEEK_OF_MONTH places the chosen weekday in this week, whose
                    // start follows RemindPrefs.weekFirst; index 2 then adds 7 days for next week.
                    calendar.set(Calendar.WEEK_OF_MONTH, currentTimeCalendar.get(Calendar.WEEK_OF_MONTH))
                    calendar.set(Calendar.DAY_OF_WEEK, (viewBinding?.wheelWeek?.currentItem ?: 0) + 1)
                    if (weekType != 1) {
                        calendar.add(Calendar.DATE, 7)
                    }
                }
                val hour = (viewBinding?.wheelHour?.currentItem) ?: currentTimeCalendar.get(Calendar.HOUR_OF_DAY)
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                val minute = (viewBinding?.wheelMinute?.currentItem) ?: 0
                calendar.set(Calendar.MINUTE, minute * 5)
            }
            2 -> {
                // Month, year and life reminders take both the time and the repeat flag from their
                // picker views; life reminders never repeat.
                calendar.timeInMillis = viewBinding?.monthPicker?.getRemindTime()?.timeInMillis ?: System.currentTimeMillis()
                currentIsRepeat = viewBinding?.monthPicker?.isRepeat() ?: false
            }
            3 -> {
                calendar.timeInMillis = viewBinding?.yearPicker?.remindTime?.timeInMillis ?: System.currentTimeMillis()
                currentIsRepeat = viewBinding?.yearPicker?.getRepeat() ?: false
            }
            else -> {
                currentIsRepeat = false
                calendar.timeInMillis = viewBinding?.lifePicker?.remindTime?.timeInMillis ?: System.currentTimeMillis()
            }
        }
        // Clears the seconds carried over from the starting value, so the picked hour and minute
        // define the time.
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Labels for the type wheel. Day, week and month types get three entries (every, this, next).
     * Any other type gets one entry per year, from the current year up to the current year plus
     * RemindPrefs.maxAge minus the age from the stored birthday; age 30 and maxAge 100 give 71
     * entries.
     */
    private fun getWheelType(type: Int?): List<String> {
        val days = arrayListOf<String>()
        if (type == 0) {
            days.add("每日")
            days.add("今天")
            days.add("明天")
        } else if (type == 1) {
            days.add("每週")
            days.add("本週")
            days.add("下週")
        } else if (type == 2) {
            days.add("每月")
            days.add("本月")
            days.add("下月")
        } else {
            val currentTimeCalendar = Calendar.getInstance()
            val currentYear = currentTimeCalendar.get(Calendar.YEAR)
            val birthday = RemindPrefs.birthday
            val birthCalendar = Calendar.getInstance().also { it.timeInMillis = birthday }
            val start = currentYear
            val end = start + RemindPrefs.maxAge - DateUtils.getAge(birthday)

            for (i in start..end) {
                days.add("${i}年")
            }
        }
        return days
    }

    /**
     * Twelve labels from 0 to 55 in steps of 5; a wheel index i stands for i * 5 minutes.
     */
    private fun getMinutes(): List<String> {
        val days = arrayListOf<String>()
        for (i in 0 .. 55 step 5) {
            days.add("${i}分")
        }
        return days
    }

    /**
     * Sets up the type and minute wheels for every type, then shows either the wheel row (day and
     * week) or the matching picker. It positions the wheels from the bean's time and writes that
     * time back with the seconds cleared. It has to run after the binding exists, since every view
     * access goes through viewBinding.
     */
    private fun initWheelView(bean: RemindBean?) {
        val currentTimeCalendar = Calendar.getInstance()
        currentTimeCalendar.firstDayOfWeek = RemindPrefs.weekFirst


        val calendar = (if(bean != null) calendarFromMillis(bean.remindTime) else null) ?: Calendar.getInstance()
        calendar.firstDayOfWeek = RemindPrefs.weekFirst


        val typeAdapter = TextWheelAdapter(requireActivity())

        viewBinding?.wheelType?.apply {
            visibleItems = 3
            isCyclic = false
            viewAdapter = typeAdapter
        }

        // Items are set after the adapter is attached to the wheel; the year list for other types
        // depends on RemindPrefs.
        typeAdapter.setItems(getWheelType(bean?.remindType))

        val minuteAdapter = TextWheelAdapter(requireActivity())
        viewBinding?.wheelMinute?.apply {
            visibleItems = 3
            isCyclic = false
            viewAdapter = minuteAdapter
        }
        minuteAdapter.setItems(getMinutes())


        when(bean?.remindType) {
            0 -> {
                // day
                viewBinding?.llWheel?.visibility = VISIBLE
                viewBinding?.monthPicker?.visibility = GONE
                viewBinding?.lifePicker?.visibility = GONE
                viewBinding?.yearPicker?.visibility = GONE

                viewBinding?.wheelWeek?.visibility = GONE
                viewBinding?.wheelMinute?.visibility = VISIBLE

                // New reminders (id 0) and repeating ones start at index 0; other reminders start
                // at today (1) if the date is today, and at index 2 otherwise.
                if (bean?.repeat == 1 || (bean?.id ?: 0) == 0) {
                    viewBinding?.wheelType?.currentItem = 0
                } else if (DateUtils.isToday(calendar)) {
                    viewBinding?.wheelType?.currentItem = 1
                } else {
                    viewBinding?.wheelType?.currentItem = 2
                }
            }
            1 -> {
                // week
                viewBinding?.llWheel?.visibility = VISIBLE
                viewBinding?.monthPicker?.visibility = GONE
                viewBinding?.lifePicker?.visibility = GONE
                viewBinding?.yearPicker?.visibility = GONE

                viewBinding?.wheelMinute?.visibility = VISIBLE
                viewBinding?.wheelWeek?.visibility = VISIBLE

                val weeks = resources.getStringArray(R.array.alc_week_long)
                val weekAdapter = TextWheelAdapter(requireActivity()).also {
                    it.setItems(weeks.toList())
                }
                viewBinding?.wheelWeek?.apply {
                    visibleItems = 3
                    isCyclic = false
                    viewAdapter = weekAdapter
                }
                // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 gives the wheel index; this is
                // the inverse of the + 1 in getRemindTime.
                val weekOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                viewBinding?.wheelWeek?.currentItem = weekOfWeek - 1

                if (bean?.repeat == 1 || (bean?.id ?: 0) == 0) {
                    viewBinding?.wheelType?.currentItem = 0
                } else {
                    if (DateUtils.isSameWeek(calendar, Calendar.getInstance())) {
                        viewBinding?.wheelType?.currentItem = 1
                    } else {
                        viewBinding?.wheelType?.currentItem = 2
                    }
                }

                // Updates currentIsRepeat as soon as the type wheel moves; getRemindTime
                // recomputes both the flag and the date from the wheels again at save.
                viewBinding?.wheelType?.addChangingListener { _, _, newValue ->
                    when(newValue) {
                        0 -> {
                            // 每周
                            currentIsRepeat = true
                        }
                        1 -> {
                            // 本周
                            currentIsRepeat = false
                            calendar.set(Calendar.WEEK_OF_MONTH, currentTimeCalendar.get(Calendar.WEEK_OF_MONTH))
                            calendar.set(Calendar.DAY_OF_WEEK, (viewBinding?.wheelWeek?.currentItem ?: 0) + 1)

                        }
                        else -> {
                            // 下周
                            currentIsRepeat = false
                            calendar.set(Calendar.WEEK_OF_MONTH, currentTimeCalendar.get(Calendar.WEEK_OF_MONTH))
                            calendar.set(Calendar.DAY_OF_WEEK, (viewBinding?.wheelWeek?.currentItem ?: 0) + 1)
                            calendar.add(Calendar.DATE, 7)
                        }
                    }
                }

            }
            2 -> {
                // month
                viewBinding?.llWheel?.visibility = GONE
                viewBinding?.monthPicker?.visibility = VISIBLE
                viewBinding?.lifePicker?.visibility = GONE
                viewBinding?.yearPicker?.visibility = GONE
                // The picker receives the whole bean; getRemindTime later reads its remindTime and
                // repeat state back.
                viewBinding?.monthPicker?.setRemindBean(bean)
            }
            3 -> {
                // year
                viewBinding?.llWheel?.visibility = GONE
                viewBinding?.monthPicker?.visibility = GONE
                viewBinding?.lifePicker?.visibility = GONE
                viewBinding?.yearPicker?.visibility = VISIBLE
                viewBinding?.yearPicker?.setRemindBean(bean)
            }
            else -> {
                // life
                viewBinding?.llWheel?.visibility = GONE
                viewBinding?.monthPicker?.visibility = GONE
                viewBinding?.lifePicker?.visibility = VISIBLE
                viewBinding?.yearPicker?.visibility = GONE
                viewBinding?.lifePicker?.setRemindBean(bean)
            }
        }

        // The hour wheel is cyclic, so scrolling past 23 wraps to 0; its adapter counts 0 to 23
        // with the hour unit label.
        val numberAdapter = NumberWheelAdapter(
           requireActivity(),
            resources.getString(R.string.remind_unit_hour)
        )
        //hour
        viewBinding?.wheelHour?.apply {
            visibleItems = 3
            isCyclic = true
            viewAdapter = numberAdapter
        }
        numberAdapter.setMaxValue(23)
        calendar.set(Calendar.SECOND, 0)
        // post defers the positioning to a later pass of the UI queue. The minute index truncates,
        // so a stored 10:37 shows index 7 and saves as 10:35.
        viewBinding?.wheelHour?.post {
            viewBinding?.wheelHour?.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY))
            viewBinding?.wheelMinute?.setCurrentItem(calendar.get(Calendar.MINUTE) / 5)
        }
        // Written immediately, before the posted block runs; it keeps the stored minute and only
        // clears the seconds.
        bean?.remindTime = calendar.timeInMillis
    }

    /**
     * Serves the inline grid; a tap stores the tapped pair, and a null item clears both fields,
     * which save then rejects.
     */
    private val iconAdapter: RemindIconAdapter by lazy {
        RemindIconAdapter(false) { item, _ ->
            selectIcon = item?.icon
            selectColor = item?.color
        }
    }

    /**
     * Parses the embedded preset list with Gson; a parse error gives an empty list, and otherwise
     * only the first 16 presets reach the inline grid.
     */
    private fun initIcons(): List<RemindIcon> {
        val json = """[{"color":"#C65C40","icon":"sl_remind_icon_shoucang"},{"color":"#A6667E","icon":"sl_remind_icon_chifan"},{"color":"#C65C40","icon":"sl_remind_icon_jucan"},{"color":"#A33230","icon":"sl_remind_icon_lianai"},{"color":"#9E8078","icon":"sl_remind_icon_youxi"},{"color":"#469AFA","icon":"sl_remind_icon_shengri"},{"color":"#373B55","icon":"sl_remind_icon_wuxiu"},{"color":"#5EA995","icon":"sl_remind_icon_daka"},{"color":"#5E5F75","icon":"sl_remind_icon_gongzuo"},{"color":"#8B6D52","icon":"sl_remind_icon_huankuan"},{"color":"#9A5945","icon":"sl_remind_icon_guangjie"},{"color":"#CC9856","icon":"sl_remind_icon_gongzi"},{"color":"#884E31","icon":"sl_remind_icon_jinianri"},{"color":"#3D4E52","icon":"sl_remind_icon_gouwu"},{"color":"#2C293D","icon":"sl_remind_icon_yundong"},{"color":"#98AD76","icon":"sl_remind_icon_kanju"},{"color":"#59E2B1","icon":"sl_remind_icon_xuexi"},{"color":"#F6DA48","icon":"sl_remind_icon_liugou"},{"color":"#8AF6BC","icon":"sl_remind_icon_heshui"},{"color":"#EAE10D","icon":"sl_remind_icon_cunqian"},{"color":"#A6667E","icon":"sl_remind_icon_juhui"},{"color":"#C65C41","icon":"sl_remind_icon_fangzu"},{"color":"#A33231","icon":"sl_remind_icon_yaohao"},{"color":"#9E8079","icon":"sl_remind_icon_huibao"},{"color":"#373B56","icon":"sl_remind_icon_tijian"},{"color":"#5EA996","icon":"sl_remind_icon_lvyou"},{"color":"#5E5F76","icon":"sl_remind_icon_baoxian"},{"color":"#8B6D53","icon":"sl_remind_icon_kaoshi"},{"color":"#9A5946","icon":"sl_remind_icon_biye"},{"color":"#DA230A","icon":"sl_remind_icon_jiehun"},{"color":"#884E32","icon":"sl_remind_icon_maiche"},{"color":"#3D4E53","icon":"sl_remind_icon_maifang"},{"color":"#2C293D","icon":"sl_remind_icon_jiejia"},{"color":"#DA550A","icon":"sl_remind_icon_yiyuan"},{"color":"#DA170A","icon":"sl_remind_icon_cexueya"},{"color":"#F6DA49","icon":"sl_remind_icon_chiyao"},{"color":"#A6667E","icon":"sl_remind_icon_paojiao"},{"color":"#C65C42","icon":"sl_remind_icon_sanbu"},{"color":"#A33232","icon":"sl_remind_icon_pashan"},{"color":"#9E8080","icon":"sl_remind_icon_juhui"},{"color":"#B26938","icon":"sl_remind_icon_dapai"},{"color":"#373B57","icon":"sl_remind_icon_jiesong"},{"color":"#5EA997","icon":"sl_remind_icon_cexuetang"},{"color":"#5E5F77","icon":"sl_remind_icon_chizhai"},{"color":"#8B6D54","icon":"sl_remind_icon_qifu"},{"color":"#9A5947","icon":"sl_remind_icon_shouzu"},{"color":"#DA230A","icon":"sl_remind_icon_yanglaojin"},{"color":"#2C293D","icon":"sl_remind_icon_laonianrenzheng"},{"color":"#DA550A","icon":"sl_remind_icon_shengwa"},{"color":"#DA170A","icon":"sl_remind_icon_tiaowu"},{"color":"#0AA8DA","icon":"sl_remind_icon_diaoyu"},{"color":"#A6667E","icon":"sl_remind_icon_daojishi"},{"color":"#9E8081","icon":"sl_remind_icon_biaoqian"},{"color":"#B26939","icon":"sl_remind_icon_tixing"},{"color":"#373B58","icon":"sl_remind_icon_qingjia"},{"color":"#5EA998","icon":"sl_remind_icon_rizhi"},{"color":"#5E5F78","icon":"sl_remind_icon_shenpi"},{"color":"#8B6D55","icon":"sl_remind_icon_waichu"},{"color":"#9A5948","icon":"sl_remind_icon_shangban"},{"color":"#DA230A","icon":"sl_remind_icon_kaihui"},{"color":"#884E34","icon":"sl_remind_icon_ditiechuxing"},{"color":"#3D4E55","icon":"sl_remind_icon_shangke"},{"color":"#2C293D","icon":"sl_remind_icon_yinyue"},{"color":"#DA550A","icon":"sl_remind_icon_changge"},{"color":"#DA170A","icon":"sl_remind_icon_lifa"},{"color":"#0AA8DA","icon":"sl_remind_icon_huazhuang"},{"color":"#A6667E","icon":"sl_remind_icon_dadianhua"},{"color":"#9E8082","icon":"sl_remind_icon_dida"},{"color":"#B26940","icon":"sl_remind_icon_chongdian"},{"color":"#A6667E","icon":"sl_remind_icon_paizhao"},{"color":"#9E8083","icon":"sl_remind_icon_yuedu"},{"color":"#B26941","icon":"sl_remind_icon_xinnian"}]"""
        val icons: List<RemindIcon>? = if(json.isNotEmpty()) {
            try {
                val type = object: TypeToken<List<RemindIcon>>() {}.type
                Gson().fromJson<List<RemindIcon>>(json, type)
            }catch (e: Exception) {
                null
            }
        } else null
        return icons?.subList(0, 16) ?: arrayListOf()
    }

    /**
     * Created once and reused each time the sheet opens; a tap stores item.minutes, shows its
     * title in tvRemindTime and closes the sheet held in minuteDialog.
     */
    private val minuteAdapter: RemindTimeAdapter by lazy {
        RemindTimeAdapter { item ->
            currentAdvancedBy = item.minutes
            viewBinding?.tvRemindTime?.text = item.title
            minuteDialog?.dismiss()
        }
    }
    /**
     * Builds a new bottom sheet on each call, pairing each minute value with the remind_minutes
     * label at the index that initViews uses for display.
     */
    private fun showRemindMinutes() {
        val minutes = resources.getStringArray(R.array.remind_minutes)
        val minuteDatas = arrayListOf<RemindMinute>()
        minuteDatas.add(RemindMinute(0, minutes[0]))
        minuteDatas.add(RemindMinute(5, minutes[1]))
        minuteDatas.add(RemindMinute(10, minutes[2]))
        minuteDatas.add(RemindMinute(15, minutes[3]))
        minuteDatas.add(RemindMinute(20, minutes[4]))
        minuteDatas.add(RemindMinute(30, minutes[5]))
        minuteDialog = BottomSheetDialog(requireContext(), R.style.base_bottom_sheet_dialog)
        val binding = RemindLayoutBottomsheetBinding.inflate(layoutInflater, null, false).also {
            it.rvList.adapter = minuteAdapter
            it.rvList.addItemDecoration(LinearDecoration().setSizeDp(1f))
            minuteAdapter.resetNotify(minuteDatas)
        }
        minuteDialog?.setContentView(binding.root)
        minuteDialog?.show()
    }

    /**
     * Created once; a tap stores item.type as the sound index, shows its title and closes the
     * sheet held in soundDialog.
     */
    private val soundAdapter: RemindSheetAdapter by lazy {
        RemindSheetAdapter { item ->
            currentRemindSound = item.type
            viewBinding?.tvRemindSound?.text = item.title
            soundDialog?.dismiss()
        }
    }

    /**
     * Offers sound indexes 0 to 2 with the matching remind_sounds titles, in a new bottom sheet on
     * each call.
     */
    private fun showRemindSounds() {
        val sounds = resources.getStringArray(R.array.remind_sounds)
        val soundDatas = arrayListOf<RemindSheetItem>()
        soundDatas.add(RemindSheetItem(0, sounds[0]))
        soundDatas.add(RemindSheetItem(1, sounds[1]))
        soundDatas.add(RemindSheetItem(2, sounds[2]))
        soundDialog = BottomSheetDialog(requireContext(), R.style.base_bottom_sheet_dialog)
        val binding = RemindLayoutBottomsheetBinding.inflate(layoutInflater, null, false).also {
            it.rvList.adapter = soundAdapter
            it.rvList.addItemDecoration(LinearDecoration().setSizeDp(1f))
            soundAdapter.resetNotify(soundDatas)
        }
        soundDialog?.setContentView(binding.root)
        soundDialog?.show()
    }

    private fun showIconDialog() {
        // Opens RemindIconDialog with the current pair; a pick there updates both fields and the
        // inline grid highlight. showNow adds it to the child fragment manager synchronously.
        val iconDialog = RemindIconDialog.newInstance(selectColor, selectIcon)
                .apply {

                    setOnItemSelectListener(object: RemindIconDialog.OnItemSelectListener {

                        override fun onItemSelected(remindIcon: RemindIcon) {
                            this@EditRemindDialog.selectColor = remindIcon.color
                            this@EditRemindDialog.selectIcon = remindIcon.icon
                            this@EditRemindDialog.iconAdapter.setCurrent(remindIcon.color, remindIcon.icon)
                        }
                    })
                }
        iconDialog.showNow(childFragmentManager)
    }

    /**
     * Returns false only when extend contains life_birthday and the computed time lies after now,
     * so a birthday can't be in the future; all other reminders pass. The getRemindTime call also
     * updates currentIsRepeat.
     */
    private fun judgeBirthday(remindBean: RemindBean?): Boolean {
        val remindTime = getRemindTime(remindBean)

        val extend = remindBean?.extend
        if (!extend.isNullOrBlank() && extend.contains("life_birthday") && remindTime> System.currentTimeMillis()) {
            return false
        }
        return true
    }

    /**
     * A fun interface, so callers can pass a lambda; it receives the filled bean on each save that
     * passes the checks.
     */
    fun interface OnSaveListener {
        fun onSave(bean: RemindBean)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {

        /**
         * For a new reminder: type becomes the default bean's remindType, and the RemindType
         * supplies its color, icon and title.
         */
        fun createWithType(type: Int, remindType: RemindType? = null): EditRemindDialog {
            val dialog = EditRemindDialog()
            dialog.arguments = Bundle().apply {
                putInt("TYPE", type)
                putSerializable("EXTRA1", remindType)
            }
            return dialog
        }

        /**
         * For editing: the bean is read back under Data; a null bean makes initViews build a
         * default with TYPE 0, the day type.
         */
        fun createWithBean(bean: RemindBean?): EditRemindDialog {
            val dialog = EditRemindDialog()
            dialog.arguments = Bundle().apply {
                putSerializable("Data", bean)
            }
            return dialog
        }
    }
}
