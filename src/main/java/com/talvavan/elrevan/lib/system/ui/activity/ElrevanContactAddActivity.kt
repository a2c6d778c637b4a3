/*
 * Collects a new person's name, gender, birth date and hour, remark and optional avatar, validates
 * them, posts the person to the server and, on success, stores and announces the result. Date
 * values arrive through onDateSet from a lazily built picker popup. Text watchers filter the name
 * and remark as they are typed and re-run checkInputData without toasts. The save button first
 * rejects future dates, then saveUser calls savePerson, whose network callback saves to the
 * database, marks the person as default, sends broadcasts, stores the avatar, sets the result and
 * navigates. onCreate must bind every view before any listener fires, because the fields are read
 * with !!.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import app.elrevan.navigation.ElreVanNavigator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast
import com.talvavan.elrevan.lib.system.repository.network.NetworkRepository
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil
import com.talvavan.elrevan.lib.system.utils.ParamsBuilder
import constants.PageIds as HomePageRoles
import com.lzy.okgo.model.Response
import database.ContactDbManager
import cache.ContactManager
import user.UserManager
import login.LoginDialog
import pay.PayStatistics
import common.AvatarUtil
import contact.ContactModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.core.ElreVanBaseApplication
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiRemindReceiverUser
import oms.mmc.fortunetelling.independent.ziwei.ZiweiTracker
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.elrevan.util.ContactAvatarUtils as AvatarStorage
import android.graphics.BitmapFactory
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import util2.StringUtils
import oms.mmc.widget.DatePopupWindow as LunarDatePopupWindow
import loading.WaitDialogController
import oms.mmc.widget.LunarDateTimeView
import callback.ResponseCallback as JsonCallback
import java.io.IOException
import java.util.Calendar

/** 添加人物页面 */
class ElrevanContactAddActivity : ZiWeiBaseActionBarActivity(), View.OnClickListener, TextWatcher,
    LunarDateTimeView.OnDateSetListener, AvatarUtil.ImageChangedListener {
    /**
     * Set in onDateSet to the negation of the picker's unKnowHour flag, then passed to
     * newElrevanContact in savePerson.
     */
    private var isUnknownTime: Boolean = false
    /**
     * True only when the launching intent's action equals ACTION_ADD_PERSON; when false, onCreate
     * hides the chart-type row and relabels the save button.
     */
    private var isFromMain: Boolean = false

    /** 头像图片 */
    private var mBitmap: Bitmap? = null

    // 出生输入选择
    private var mMingPanGroup: RadioGroup? = null
    private var mGenderGroup: RadioGroup? = null
    private var mNameEditText: EditText? = null
    private var mDateBtn: Button? = null
    private var mRemarkEdt: EditText? = null
    private var mSaveBtn: Button? = null

    /**
     * Created in onCreate; activity results and permission results are forwarded to it, and it
     * reports a chosen image back through onReceivedChangedImg.
     */
    private var mAvatarUtil: AvatarUtil? = null
    private var mHeadImageView: ImageView? = null
    // 日历选择
    private var mYear: Int = 0
    /**
     * One-based month: setupViewData adds 1 to Calendar.MONTH and savePerson subtracts 1 again.
     */
    private var mMonthOfYear: Int = 0
    private var mDayOfMonth: Int = 0
    /**
     * Stays 0 until onDateSet runs, so savePerson then builds the calendar at hour 0.
     */
    private var mHour: Int = 0

    /**
     * Picker type from onDateSet, reset to 0 in setupViewData, forwarded unchanged to
     * newElrevanContact.
     */
    private var mType: Int = 0

    /**
     * Used only to hide the keyboard before the date popup opens or when a gender button is
     * tapped.
     */
    private var imm: InputMethodManager? = null

    // 弹层
    private var mPopupWindow: LunarDatePopupWindow? = null
    private var mSelectLLy: LinearLayout? = null
    /**
     * Destroyed in onDestroy when non-null.
     */
    private var mFullScreenAdView: FullScreenAdView? = null
    private var canShowAd: Boolean = false

    companion object {

        /**
         * Compared with the launching intent's action in setupViewData to set isFromMain.
         */
        const val ACTION_ADD_PERSON = "oms.mmc.elrevan.ACTION_ADD_PERSON"

        // cJk是否含中文等非英文字符，含则不过滤，不会输入表情
        fun isCjkChar(c: Char): Boolean {
            // True only for the three CJK ideograph blocks listed; 'A' or a digit returns false,
            // and each half of an emoji's surrogate pair lies in a surrogate block, so it returns
            // false too.
            val sub = Character.UnicodeBlock.of(c)
            return (sub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS //中日韩
                    || sub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || sub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
        }

        // 除英文字母以外全部去除。
        fun removeNonLetters(text: String): String {
            // Keeps ASCII letters only, e.g. "a1 !" becomes "a"; digits, spaces and accented
            // letters are all removed.
            return text.replace("[^a-zA-Z]".toRegex(), "")
        }
    }

    /**
     * 校验用户提交的文字内容
     *
     * @param showMsg 是否显示错误提示
     * @return 是否文字校验通过
     */
    private fun checkInputData(showMsg: Boolean): Boolean {
        // Checks run in order (empty name, empty date button text, remark longer than 20 chars),
        // and the first failure returns false. A toast appears only when showMsg is true. An empty
        // remark or one of exactly 20 chars passes.
        if (StringUtils.isEmpty(mNameEditText!!.text.toString())) {
            if (showMsg)
                Toast.makeText(this, R.string.elrevan_plug_add_person_tips_name, Toast.LENGTH_SHORT).show()
            return false
        } else if (StringUtils.isEmpty(mDateBtn!!.text.toString())) {
            if (showMsg)
                Toast.makeText(this, R.string.elrevan_plug_add_person_tips_date, Toast.LENGTH_SHORT).show()
            return false
        } else if (!StringUtils.isEmpty(mRemarkEdt!!.text.toString())) {
            // Length counts UTF-16 units, so each half of a surrogate pair counts toward the 20
            // limit.
            if (mRemarkEdt!!.text.toString().length > 20) {
                if (showMsg)
                    Toast.makeText(this, R.string.elrevan_plug_add_person_tips_remark, Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }


    /**
     * Called from onTextChanged with the inserted range (start, count). It rebuilds the field from
     * the untouched text before and after that range plus a filtered copy of the insertion,
     * keeping only CJK ideographs and ASCII letters. Example: the field holds "ab" and "1c" is
     * typed at 2, so the insertion filters to "c" and the field becomes "abc".
     */
    private fun filterTxt(editText: EditText?, s: CharSequence, start: Int, before: Int, count: Int) {
        val leftTxt = editText!!.text.toString()
        if (TextUtils.isEmpty(leftTxt)) {
            return
        }
        // 用于输入的内容
        val insertStrBuilder = StringBuilder()

        // w1 is the text before the insertion and w2 is the text after it, so only newly typed
        // characters are filtered.
        val w1 = leftTxt.subSequence(0, start)
        val w2 = leftTxt.subSequence(start + count, s.length)
        // 这里主要实现的是 中英混合 过滤表情
        if (count >= 1) {
            val input = leftTxt.subSequence(start, start + count)
            val cs = input.length
            for (i in 0 until cs) {
                val c = input[i]
                if (isCjkChar(c)) {
                    insertStrBuilder.append(c)
                } else {
                    // A non-CJK char survives only if removeNonLetters leaves it unchanged,
                    // meaning it is an ASCII letter.
                    val ascii = removeNonLetters("" + c)
                    if (ascii != null && ascii != "") {
                        insertStrBuilder.append(ascii)
                    }
                }
            }
            val inputs = insertStrBuilder.toString()

            val left = inputs
            val filter = left.trim { it <= ' ' }
            val result = "$w1$filter$w2"
            // setText fires onTextChanged again. On that pass the text is already filtered, so the
            // result equals leftTxt and the recursion stops here.
            if (result != leftTxt) {
                editText.setText(result)
                // setText resets the cursor, so it is moved back to the end.
                setCursorEnd(editText)
            }
        }
    }

    /**
     * Builds the picker once, with this activity as its date listener (onDateSet), and reuses it
     * afterwards. Touching outside the popup does not dismiss it.
     */
    private val popupWindows: LunarDatePopupWindow
        get() {
            if (mPopupWindow == null) {
                mPopupWindow = LunarDatePopupWindow(this, this)
                mPopupWindow!!.setCancelOnTouchOutside(false)
            }
            return mPopupWindow!!
        }

    /**
     * 保存人物
     */
    private fun savePerson() {
        // 截取掉 姓名 左右两侧空格
        val name = mNameEditText!!.text.toString().trim { it <= ' ' }
        // A whitespace-only name trims to empty and is replaced by a default name string.
        var newName: String = name
        if (StringUtils.isEmpty(newName)) {
            newName = getString(R.string.elrevan_plug_addperson_no_name)
        }
        // Any checked id other than radio_male, including no selection (-1), leaves mSex at 0.
        val sex = mGenderGroup!!.checkedRadioButtonId
        var mSex = 0   // 1=男 0=女
        if (sex == R.id.radio_male) {
            mSex = 1
        }
        val c = Calendar.getInstance()
        // Calendar months are zero-based, so mMonthOfYear 3 is set as 2 (March). Minutes and
        // seconds are zeroed, and milliseconds are cleared next, so equal inputs give equal times.
        c.set(mYear, mMonthOfYear - 1, mDayOfMonth, mHour, 0, 0)
        c.set(Calendar.MILLISECOND, 0)// clear MILLISECOND

        val remark = mRemarkEdt!!.text.toString().trim { it <= ' ' }

        val user = ElrevanContact.newElrevanContact(
            newName,
            mSex,
            c,
            isUnknownTime,
            mType,
            ContactModel.getDefault(),
            ArrayList(),
            remark
        )
        // 本地校验
        val contactDb = ContactDbManager.getInstance()
        // The local duplicate check happens before any network call and stops the save with a
        // toast.
        if (contactDb.exists(user)) {
            Toast.makeText(activity, R.string.elrevan_tips_exist_user, Toast.LENGTH_SHORT).show()
            return
        }
        // 提交数据
        val params = ParamsBuilder.getInstance().build(user, true)
        try {
            // The wait dialog is hidden again in onSuccess, in onError, or in the IOException
            // branch.
            showWaitDialog(activity.getString(R.string.elrevan_plug_watting))
            // The request is tagged with this activity, and onDestroy cancels requests carrying
            // that tag.
            NetworkRepository.getInstance().request(this, params).execute(object : JsonCallback<ElrevanContact?>() {
                override fun onSuccess(response: Response<ElrevanContact?>?) {
                    // Statistics are recorded on every success callback, before the body is
                    // checked.
                    saveStatistics()
                    hideWaitDialog()
                    val contact = response?.body()
                    // A null body or a contact with an empty id is treated as needing login; the
                    // login dialog shows and nothing is saved locally.
                    if (contact == null) {
                        showLoginDialog()
                        return
                    }
                    if (TextUtils.isEmpty(contact.id)) {
                        showLoginDialog()
                        return
                    }


                    val contactDb = ContactDbManager.getInstance()
                    // Order after a valid response: database save, default-person preference,
                    // ContactManager, two broadcasts, avatar file, result intent, navigation,
                    // finish.
                    contactDb.save(contact)
                    // 设置新加入的人物为默认人物
                    val ziContext = ElreVanBaseApplication.getContext()
                    val preferences = PreferenceManager.getDefaultSharedPreferences(ziContext)
                    val editor = preferences.edit()
                    // Overwrites any earlier id under this key, making the new contact the default
                    // person.
                    editor.putString("main_yuncheng_person_ids", contact.id)
                    editor.apply()
                    // 触发添加人物
                    ContactManager.getInstance()?.addContact(contact)
                    // 通知主页面添加一个人物
                    var intent = Intent()
                    intent.action = "talvavan_elrevan_refresh_person"
                    activity.sendBroadcast(intent)
                    // 广播
                    intent = Intent()
                    intent.action = "mmc.talvavan.elrevan.action.click"
                    activity.sendBroadcast(intent)

                    // 保存到本地文件
                    if (mBitmap != null) {
                        // The avatar file is keyed by the server-returned contact_digest and is
                        // written only if an image was picked.
                        AvatarStorage.saveAvatar(activity, mBitmap!!, contact.contact_digest)
                    }
                    intent = Intent()
                    intent.putExtra("contact", contact)
                    // The caller receives result code 1 with the saved contact under the extra
                    // "contact".
                    setResult(1, intent)
                    ElreVanNavigator.navigate(activity, "mingpan_zi_shen", true)
                    finish()
                }

                // Both login callbacks are empty, so after logging in nothing is retried and the
                // user must tap save again.
                private fun showLoginDialog() {
                    PayStatistics.showLogin(activity, object : LoginDialog.Callback {
                        override fun onLoginSuccess() {

                        }

                        override fun onLoginCancel() {

                        }
                    })
                }

                override fun onError(response: Response<ElrevanContact?>?) {
                    super.onError(response)
                    hideWaitDialog()
                    if (response == null) {
                        return
                    }
                    // Only code 401 with the message "Unauthorized" logs the user out and defers
                    // routeAfterLogin. Every other error shows the login dialog. A null response
                    // only hides the wait dialog.
                    if (response.code() == 401 && "Unauthorized" == response.message()) {
                        UserManager.getInstance().logout(activity)
                        PayStatistics.runAfterLogin(activity) { routeAfterLogin(this@ElrevanContactAddActivity) }
                    } else {
                        showLoginDialog()
                    }
                }

                // Opens the user-info screen if a user is logged in, otherwise the login screen.
                private fun routeAfterLogin(activity: ElrevanContactAddActivity) {
                    if (UserManager.getInstance().isLogin()) {
                        UserManager.getInstance().getLoginHelper().openUserInfo(activity.activity, false)
                    } else {
                        UserManager.getInstance().getLoginHelper().openLogin(activity.activity)
                    }
                }
            })
        } catch (e: IOException) {
            // An IOException from execute only hides the dialog; the user sees no message.
            e.printStackTrace()
            hideWaitDialog()
        }

    }


    // 回调用于统计
    private fun saveStatistics() {
        // "pan" is 1 when the liunianpan radio is checked, otherwise 0.
        val eventParams = Bundle()
        eventParams.putString("content", "确定排盘")
        eventParams.putString(
            "pan",
            "" + if (mMingPanGroup!!.checkedRadioButtonId == R.id.radio_liunianpan) 1 else 0
        )
        AnalyticsUtil.logEventWithBundle(this, "queding_paipan", eventParams)
    }

    /**
     * 保存用户
     */
    private fun saveUser() {
        // savePerson returns as soon as the request is queued, or after a duplicate toast, so the
        // reminder action and tracking below run regardless of the outcome.
        savePerson()
        ZiWeiRemindReceiverUser.sendAction(this, "add_person_action")

        ZiweiTracker.onPersonAdded(this)
        StatisticsManager.getInstance().trackEvent(
            activity,
            HomePageRoles.HOME_PAGE_ROLES_ADD_ROLE_CONFIRM, HomePageRoles.HOME_PAGE_ROLES_ADD_ROLE_CONFIRM_ARG
        )

    }

    private fun setupViewData() {
        mType = 0
        val c = Calendar.getInstance()
        mYear = c[Calendar.YEAR]
        mMonthOfYear = c[Calendar.MONTH] + 1
        mDayOfMonth = c[Calendar.DAY_OF_MONTH]
        if (ACTION_ADD_PERSON == intent.action) {
            isFromMain = true
        }
    }

    private fun showDateDialog() {
        val newPop = popupWindows
        newPop.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAvatarUtil!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        val i = v.id
        // Views are dispatched by identity for the save button and avatar, and by id for the date
        // button.
        if (v === mSaveBtn) {
            if (checkInputData(true)) {
                val calendar = Calendar.getInstance()
                val currentYear = calendar[Calendar.YEAR]
                val currentMonth = calendar[Calendar.MONTH] + 1
                val currentDay = calendar[Calendar.DAY_OF_MONTH]
                // Rejects future dates: a later year, a later month of the current year, or a
                // later day of the current month. Example: if today is month 5 day 10, then month
                // 5 day 11 is rejected while month 4 day 11 passes.
                if (mYear > currentYear) {
                    Toast.makeText(this, R.string.elrevan_plug_analysis_tips_time, Toast.LENGTH_SHORT).show()
                    return
                }
                if (mMonthOfYear > currentMonth && currentYear == mYear) {
                    Toast.makeText(this, R.string.elrevan_plug_analysis_tips_time, Toast.LENGTH_SHORT).show()
                    return
                }
                if (mDayOfMonth > currentDay && currentYear == mYear) {
                    if (mMonthOfYear == currentMonth) {
                        Toast.makeText(this, R.string.elrevan_plug_analysis_tips_time, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                saveUser()
            }
        } else if (i == R.id.add_person_date_btn) {
            // The keyboard is hidden first so the bottom popup is not covered.
            imm!!.hideSoftInputFromWindow(mNameEditText!!.windowToken, 0)
            showDateDialog()
        } else if (v === mHeadImageView) {
            mAvatarUtil!!.showPicker()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.elrevan_plug_activity_add_person)
        // setupViewData must run before the isFromMain check below, since it sets that flag from
        // the intent.
        setupViewData()
        this.setDisplayHomeAsUpEnabled(true)
        this.setDisplayShowHomeEnabled(true)
        mAvatarUtil = AvatarUtil(activity)
        mAvatarUtil!!.setImageChangedListener(this)
        setBarTitle(getString(R.string.elrevan_plug_add_person_title))
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
        imm = inputMethodManager as InputMethodManager
        mMingPanGroup = findViewById<View>(R.id.mingpan_group) as RadioGroup
        mGenderGroup = findViewById<View>(R.id.gender_radio_group) as RadioGroup
        mNameEditText = findViewById<View>(R.id.add_person_name_edit) as EditText
        mDateBtn = findViewById<View>(R.id.add_person_date_btn) as Button
        mRemarkEdt = findViewById<View>(R.id.add_person_remarks_edt) as EditText
        mSaveBtn = findViewById<View>(R.id.save_btn) as Button
        mHeadImageView = findViewById<View>(R.id.elrevan_plug_image_camera) as ImageView
        mSelectLLy = findViewById<View>(R.id.panlai_layout) as LinearLayout

        // When not launched with ACTION_ADD_PERSON, the row keeps its layout space but is hidden.
        if (!isFromMain) {
            mSelectLLy!!.visibility = View.INVISIBLE
            mSaveBtn!!.setText(R.string.elrevan_plug_add_person_confirm)
        }

        // 选择性别时收起键盘
        findViewById<View>(R.id.radio_male).setOnClickListener { imm!!.hideSoftInputFromWindow(mNameEditText!!.windowToken, 0) }
        findViewById<View>(R.id.radio_female).setOnClickListener { imm!!.hideSoftInputFromWindow(mNameEditText!!.windowToken, 0) }

        // The activity itself watches the name field; the remark field gets its own watcher, which
        // filters but does not re-validate.
        mNameEditText!!.addTextChangedListener(this)

        mRemarkEdt!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterTxt(mRemarkEdt, s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        mSaveBtn!!.setOnClickListener(this)
        mDateBtn!!.setOnClickListener(this)
        mHeadImageView!!.setOnClickListener(this)
        // Silent validation; the returned value is discarded.
        checkInputData(false)
        StatisticsManager.getInstance().trackEvent(
            activity,
            HomePageRoles.HOME_PAGE_ROLES_ADD_ROLE_PAGE_ID, ElrevanContactAddActivity::class.java.name
        )
    }

    /**
     * Shared by showWaitDialog and hideWaitDialog across the request lifecycle.
     */
    private val waitDialog = WaitDialogController()

    private fun showWaitDialog(message: String) = waitDialog.dialogHolder.show(this, message, false)

    private fun hideWaitDialog() = waitDialog.dialogHolder.dismiss()

    fun setCursorEnd(edit: EditText?) {
        // 取得EditText控件中的可编辑对象，这个对象只支持文本撰写。
        val et = edit!!.text
        // Only a Spannable supports Selection; the cursor is placed after the last character.
        if (et is Spannable) {
            Selection.setSelection(et, et.length)// 将光标锁定在 输入字符串的最后位置
        }
    }

    public override fun useFragment(): Boolean {
        return true
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Filters name input with the same rules as the remark.
        filterTxt(mNameEditText, s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        // Re-validates without toasts; the result is not used.
        checkInputData(false)
    }

    /**
     * Stores the picked values, with the month taken as one-based to match savePerson's minus one.
     * Setting the date button's text to lunarDate is what lets checkInputData's date check pass.
     */
    override fun onDateSet(picker: com.velviria.almanac.base.view.dailog.DatePickerView?, type: Int, year: Int, monthOfYear: Int, dayOfMonth: Int, hour: Int, lunarDate: String, unKnowHour: Boolean) {
        mYear = year
        mMonthOfYear = monthOfYear
        mDayOfMonth = dayOfMonth
        mType = type
        mDateBtn!!.text = lunarDate
        mHour = hour
        checkInputData(false)
        isUnknownTime = !unKnowHour
    }

    override fun onDestroy() {
        // Pending requests tagged with this activity are cancelled before the base class tears
        // down.
        NetworkRepository.getInstance().cancel(this)
        if (mFullScreenAdView != null) {
            mFullScreenAdView!!.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // Back arrow: the back event is tracked, then the activity finishes and the event is
            // consumed.
            android.R.id.home -> {
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    HomePageRoles.HOME_PAGE_ROLES_ADD_ROLE_BACK, HomePageRoles.HOME_PAGE_ROLES_ADD_ROLE_BACK_ARG
                )
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the avatar helper can continue its camera or gallery flow after a
        // permission prompt.
        mAvatarUtil!!.permissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onReceivedChangedImg(imgPath: String) {
        // An empty path is ignored. decodeFile returns null for an unreadable file, which leaves
        // no avatar to save in onSuccess.
        if (!TextUtils.isEmpty(imgPath)) {
            mBitmap = BitmapFactory.decodeFile(imgPath)
            mHeadImageView!!.setImageBitmap(mBitmap)
        }
    }



}
