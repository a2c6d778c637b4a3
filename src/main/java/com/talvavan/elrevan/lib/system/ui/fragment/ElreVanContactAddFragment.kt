/*
 * A fragment that collects a name, gender and birth date/time, then submits them as a new contact
 * to a server and stores the returned contact locally. The name field is filtered as the user
 * types. The date button opens a DatePopupWindow whose onDateSet callback fills the shared mYear,
 * mMonthOfYear, mDayOfMonth, mHour, mType and isUnknownTime fields. The save button validates the
 * input, rejects future dates and calls saveUser, which runs savePerson. savePerson checks for a
 * local duplicate, shows a wait dialog and sends the request; a valid response is saved to the
 * database, preferences and memory cache, then the activity navigates on and finishes.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import loading.WaitDialogController

import com.velviria.almanac.util.res.ToastUtils

import waitdialog.DefaultWaitDialogFactory
import waitdialog.WaitDialogFactory

import java.io.IOException
import java.util.ArrayList
import java.util.Calendar

import contact.ContactModel

import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentAddContactBinding
import oms.mmc.fortunetelling.independent.base.core.ElreVanBaseApplication
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiRemindReceiverUser
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import util2.StringUtils
import oms.mmc.widget.DatePopupWindow
import oms.mmc.widget.LunarDateTimeView

import callback.ResponseCallback

import app.elrevan.navigation.ElreVanNavigator
import constants.PageIds
import com.lzy.okgo.model.Response
import database.ContactDbManager
import com.velviria.almanac.base.ext.ExtUtils as StringResUtils
import user.UserManager
import pay.TipDialog.PayCallback
import pay.PayStatistics
import cache.ContactManager
import com.talvavan.elrevan.lib.system.repository.network.NetworkRepository
import com.talvavan.elrevan.lib.system.utils.ParamsBuilder
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiUtils

/**
 * Registers itself as the name field's TextWatcher, the click listener for save and date, and the
 * date picker's result listener.
 */
class ElreVanContactAddFragment : BaseFastFragment<FragmentAddContactBinding>(), TextWatcher, View.OnClickListener,
        LunarDateTimeView.OnDateSetListener {
    /**
     * Calendar kind from the picker's newSolarCalendar, passed to ElrevanContact; setupViewData
     * resets it to 0.
     */
    private var mType = 0
    /**
     * Birth date parts; the month is 1-based, since setupViewData adds 1 and savePerson subtracts
     * 1 before building the Calendar.
     */
    private var mYear = 0
    private var mMonthOfYear = 0
    private var mDayOfMonth = 0
    /**
     * Stays 0 until onDateSet supplies an hour.
     */
    private var mHour = 0
    private var imm: InputMethodManager? = null
    /**
     * Created once by getPopupWindows and reused on every later date tap.
     */
    private var mPopupWindow: DatePopupWindow? = null
    private var canShowAd = false
    private var mFullScreenAdView: FullScreenAdView? = null
    private var isFromMain = false // 默认不从主界面跳转过来的
    /**
     * Inverse of the picker's hasTime flag, stored with the new contact.
     */
    private var isUnknownTime = false

    /**
     * The wait dialog controller is created first so that showWaitDialog and hideWaitDialog have
     * something to act on once saving starts.
     */
    override fun initView() {
        val waitDialogFactory = onWaitDialogFactoryReady()
        mWaitDialogController = waitDialogFactory?.create(activity)
        setupViewData()
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        viewBinding.radioMale.setOnClickListener { hideSoftInput() }
        viewBinding.radioFemale.setOnClickListener { hideSoftInput() }
        viewBinding.addPersonNameEdit.addTextChangedListener(this)
        viewBinding.saveBtn.setOnClickListener(this)
        viewBinding.addPersonDateBtn.setOnClickListener(this)
        checkInputData(false)
        
        // 统计访问页面信息,用户在添加用户资料显示页面
        StatisticsManager.getInstance().trackPage(activity, PageIds.HOME_PAGE_ROLES_ADD_ROLE_PAGE_ID,
                "com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity")
    }

    /**
     * 设置默认日期，并处理是否从主页面跳转过来
     */
    private fun setupViewData() {
        // Defaults to today so a birth Calendar can still be built, though the empty date button
        // text still blocks saving until a date is picked.
        mType = 0
        val cal = Calendar.getInstance()
        // 设置默认日期
        mYear = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based: March gives 2, stored here as 3.
        mMonthOfYear = cal[Calendar.MONTH] + 1
        mDayOfMonth = cal[Calendar.DAY_OF_MONTH]
        // The constant is on the left, so a null activity or intent simply compares unequal.
        if ("oms.mmc.elrevan.ACTION_ADD_PERSON" == activity?.intent?.action) {
            isFromMain = true
        }
    }

    override fun setupViewBinding(): FragmentAddContactBinding {
        return FragmentAddContactBinding.inflate(layoutInflater)
    }
    
    /**
     * Callback with empty bodies, handed to PayStatistics.reportError by resultError.
     */
    internal class ResultErrorListener : PayCallback {
        override fun onSuccess() {}
        override fun onFailure() {}
    }

    /**
     * 检查必填数据输入是否符合规范
     *
     * @param hasChecked 检查条件不满足时，是否逐一弹出Toast提示
     * @return 条件满足，返回true，否则返回false
     */
    private fun checkInputData(hasChecked: Boolean): Boolean {
        // The name is checked before the date, so at most one toast is shown: the first rule that
        // fails.
        if (StringUtils.isEmpty(viewBinding.addPersonNameEdit.text.toString())) {
            if (hasChecked) ToastUtils.show(activity,
                    R.string.elrevan_plug_add_person_tips_name)
            return false
        }
        // The date button's text is set only by onDateSet and cleared after a successful save, so
        // empty text means no date was chosen.
        if (StringUtils.isEmpty(viewBinding.addPersonDateBtn.text.toString())) {
            if (hasChecked) ToastUtils.show(activity,
                    R.string.elrevan_plug_add_person_tips_date)
            return false
        }
        return true
    }

    /**
     * 处理时间选择对话框的回调结果数据
     */
    override fun onDateSet(view: com.velviria.almanac.base.view.dailog.DatePickerView?, newSolarCalendar: Int, year: Int, month: Int, day: Int,
            hour: Int, timeText: String, hasTime: Boolean) {
        mYear = year
        mMonthOfYear = month
        mDayOfMonth = day
        mType = newSolarCalendar
        viewBinding.addPersonDateBtn.text = timeText
        mHour = hour
        // Re-checks silently with the new date text in place.
        checkInputData(false)
        isUnknownTime = !hasTime
    }

    /**
     * 添加年月日选择界面的显示
     */
    private fun showDateDialog() {
        val popupWindows = getPopupWindows()
        if (popupWindows != null) {
            val rootView = activity?.window?.decorView
            // Anchored to the window's decor view at the bottom, with no offset.
            popupWindows.show(rootView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * 初始化并获取时间选择对话框
     */
    private fun getPopupWindows(): DatePopupWindow? {
        if (mPopupWindow == null) {
            mPopupWindow = DatePopupWindow(activity, this)
            // Touching outside does not close the picker, so it closes only through its own
            // controls.
            mPopupWindow?.setCancelOnTouchOutside(false)
        }
        return mPopupWindow
    }

    private fun setCursorEnd(text: EditText) {
        // Leaves the cursor where it is if the field's text is not Spannable.
        val spanText = text.text as? Spannable ?: return
        Selection.setSelection(spanText, spanText.length)
    }

    /**
     * 对于使用中文输入法点击输入姓名，用户选择数字自动触发过滤出按钮后，清除选择的数字等特殊字符
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Rebuilds the text as prefix + filtered insertion + suffix. Example: with "Li", typing
        // "3a" gives start 2 and count 2, the filter keeps only "a", and the field becomes "Lia"
        // with the cursor at the end.
        val text = viewBinding.addPersonNameEdit.text.toString()
        val sb = StringBuilder()
        val startText = text.subSequence(0, start)
        val endText = text.subSequence(start + count, s!!.length)
        // Deletions insert nothing (count 0), so they are never filtered.
        if (count >= 1) {
            val addStr = text.subSequence(start, start + count)
            var i = 0
            val length = addStr.length
            while (i < length) {
                val curChar = addStr[i]
                if (isChinese(curChar)) {
                    sb.append(curChar)
                } else {
                    // The one-character string comes back unchanged for an ASCII letter and empty
                    // for anything else, such as digits, spaces or punctuation.
                    val afterFilter = specialCcharactersFilter(String() + curChar)
                    if (afterFilter != "") sb.append(afterFilter)
                }
                i++
            }
            val filterText = sb.toString().trim { it <= ' ' }
            var submitText = startText.toString() + filterText + endText
            // setText calls this method again with the whole text as the insertion; that pass
            // removes nothing, so the texts match and the recursion stops.
            if (submitText != text) {
                viewBinding.addPersonNameEdit.setText(submitText)
                setCursorEnd(viewBinding.addPersonNameEdit)
            }
        }
    }

    /**
     * 只保留字母，去掉其它字符
     */
    private fun specialCcharactersFilter(regEx: String): String {
        // Strips every character outside a-z and A-Z.
        return Regex("[^a-zA-Z]").replace(regEx, "")
    }

    /**
     * Tests a single UTF-16 unit against three CJK blocks only; any other character is left to
     * specialCcharactersFilter.
     */
    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    override fun onClick(v: View?) {
        when (v) {
            // Rejects a birth date after today by comparing year, then month within the same year,
            // then day within the same month. If today is month 5, day 10, then month 5, day 11 of
            // this year is refused, while month 4, day 30 passes. The hour is not compared.
            viewBinding.saveBtn -> if (checkInputData(true)) {
                val cal = Calendar.getInstance()
                val year = cal[Calendar.YEAR]
                val month = cal[Calendar.MONTH] + 1
                val day = cal[Calendar.DAY_OF_MONTH]
                if (mYear > year) {
                    ToastUtils.show(activity, R.string.elrevan_plug_analysis_tips_time)
                    return
                }
                if (mMonthOfYear > month && year == mYear) {
                    ToastUtils.show(activity, R.string.elrevan_plug_analysis_tips_time)
                    return
                }
                if (mDayOfMonth > day && year == mYear && mMonthOfYear == month) {
                    ToastUtils.show(activity, R.string.elrevan_plug_analysis_tips_time)
                    return
                }
                saveUser()
            }
            viewBinding.addPersonDateBtn -> {
                hideSoftInput()
                showDateDialog()
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    override fun hideSoftInput() {
        // Uses the name field's window token; does nothing before initView sets imm.
        imm?.hideSoftInputFromWindow(viewBinding.addPersonNameEdit.windowToken, 0)
    }

    //保存用户并通知、统计
    private fun saveUser() {
        // savePerson returns before the network reply arrives, and also returns on a duplicate, so
        // the broadcast, refresh and statistics below run in every case.
        savePerson()
        ZiWeiRemindReceiverUser.sendAction(activity, "add_person_action")
        ZiWeiUtils.refresh(activity)

        // 统计用户确认添加命盘信息
        StatisticsManager.getInstance()
            .trackPage(activity, PageIds.HOME_PAGE_ROLES_ADD_ROLE_CONFIRM, PageIds.HOME_PAGE_ROLES_ADD_ROLE_CONFIRM_ID)
    }

    //保存并排盘当前个人信息
    private fun savePerson() {
        // Strips leading and trailing characters at or below a space, like trim(). Example: "  Li
        // " ends with start 2 and end 3, giving "Li". For all-blank input start passes end, and
        // subSequence returns an empty string.
        val sequence = viewBinding.addPersonNameEdit.text.toString()
        var start = 0
        var end = sequence.length - 1
        var startBoolean = false
        while (start <= end) {
            val startPadding = if (startBoolean) end else start
            val value = sequence[startPadding].toInt() <= ' '.toInt()
            if (!startBoolean) {
                if (!value) {
                    startBoolean = true
                } else {
                    start++
                }
            } else {
                if (!value) {
                    break
                } else {
                    end--
                }
            }
        }
        var name = sequence.subSequence(start, end + 1).toString()
        if (StringUtils.isEmpty(name)) name =
                getString(R.string.elrevan_plug_addperson_no_name)
        // 1 when the male radio is checked; female or no selection both give 0.
        val sex = if (viewBinding.genderRadioGroup.checkedRadioButtonId == R.id.radio_male) 1 else 0
        val birthTime = Calendar.getInstance()
        // Indexed assignment calls set(year, month, day, hour, minute, second), so minutes and
        // seconds become 0; milliseconds are cleared next, which keeps the stored time exact to
        // the hour.
        birthTime[mYear, mMonthOfYear - 1, mDayOfMonth, mHour, 0] = 0
        birthTime[Calendar.MILLISECOND] = 0
        val newItem: ElrevanContact = ElrevanContact.newElrevanContact(name,
                sex,
                birthTime,
                isUnknownTime,
                mType,
                ContactModel.getDefault(),
                ArrayList(), "")

        // 判断是否在本地数据库，已经存在
        val contactDbManager = ContactDbManager.getInstance()
        // The local duplicate check runs before any request, so a known contact never reaches the
        // server.
        if (contactDbManager.exists(newItem)) {
            Toast.makeText(activity, R.string.elrevan_tips_exist_user,
                    Toast.LENGTH_SHORT).show()
            return
        }
        // 构造接口参数
        val httpParams = ParamsBuilder.getInstance()
                .build(newItem, true)
        // Only an IOException thrown while starting the request is caught here; it hides the
        // dialog that was just shown.
        try {
            showWaitDialog(StringResUtils.getString(R.string.elrevan_plug_watting))
            NetworkRepository.getInstance().request(activity, httpParams)
                    .execute(object : ResponseCallback<ElrevanContact?>() {
                        override fun onSuccess(response: Response<ElrevanContact?>?) {
                            hideWaitDialog()
                            val contact = response?.body()
                            // A missing body and a body with an empty id both count as failure.
                            if (contact == null) resultError()
                            else if (TextUtils.isEmpty(contact.id)) resultError()
                            else {
                                //处理数据包括本地数据
                                ContactDbManager.getInstance().save(contact)
                                // 本地记录运程计算人
                                PreferenceManager.getDefaultSharedPreferences(ElreVanBaseApplication.getContext())
                                        .edit()
                                        .putString("main_yuncheng_person_ids", contact.id)
                                        .apply()
                                // 当前联系人进入内存
                                ContactManager.getInstance()?.addContact(contact)

                                // Clearing both fields leaves the form empty and fails
                                // checkInputData again.
                                viewBinding.addPersonNameEdit.setText("")
                                viewBinding.addPersonDateBtn.text = ""
                                //通知外部，用户信息已经添加
                                var intent = Intent()
                                // Two broadcasts: one asks listeners to refresh the person list,
                                // the other uses a click action.
                                intent.action = "talvavan_elrevan_refresh_person"
                                activity?.sendBroadcast(intent)
                                intent = Intent()
                                intent.action = "mmc.talvavan.elrevan.action.click"
                                activity?.sendBroadcast(intent)
                                intent = Intent()
                                intent.putExtra("contact", contact)
                                // Result code 1 carries the saved contact under the extra key
                                // "contact".
                                activity?.setResult(1, intent)
                                // Navigates to the "mingpan_zi_shen" page before finishing this
                                // activity.
                                activity?.let { ElreVanNavigator.navigate(it, "mingpan_zi_shen", true) }
                                activity?.finish()
                            }
                        }

                        override fun onError(response: Response<ElrevanContact?>?) {
                            super.onError(response)
                            hideWaitDialog()
                            // Only a 401 whose message is exactly "Unauthorized" clears the login
                            // and asks the user to sign in again; every other error goes to
                            // resultError.
                            if (response != null && response.code() == 401 && "Unauthorized" == response.message()) {
                                UserManager.getInstance().clearLogin(activity)
                                PayStatistics.runAfterLogin(activity) {
                                    // Inside the post-login callback, a logged-in user gets the
                                    // user info page and anyone else gets the login page.
                                    if (UserManager.getInstance().isLogin) {
                                        UserManager.getInstance().loginHelper.openUserInfo(activity, false)
                                    } else {
                                        //未登录则打开登录页
                                        UserManager.getInstance().loginHelper.openLogin(activity)
                                    }
                                }
                            } else {
                                resultError()
                            }
                        }
                    })
        } catch (e: IOException) {
            e.printStackTrace()
            hideWaitDialog()
        }
    }

    /**
     * Null until initView runs, so the wait dialog helpers do nothing before that.
     */
    private  var mWaitDialogController:  WaitDialogController? = null


    private fun resultError() {
        PayStatistics.reportError(activity, ResultErrorListener())
    }

    private fun showWaitDialog(strMessage: String) {
        mWaitDialogController?.dialogHolder?.show(activity,
                strMessage, false)
    }

    private fun hideWaitDialog() {
        mWaitDialogController?.dialogHolder?.dismiss()
    }

    private fun onWaitDialogFactoryReady(): WaitDialogFactory? {
        // Always returns a new DefaultWaitDialogFactory, so the nullable return is never null
        // here.
        return DefaultWaitDialogFactory()
    }

    override fun onDestroy() {
        // Cancels requests for the same activity that savePerson passed to request.
        NetworkRepository.getInstance().cancel(activity)
        if (mFullScreenAdView != null) mFullScreenAdView?.destroy()
        super.onDestroy()
    }
}
