/*
 * Collects a wish for one lamp list entry and submits it through LampApi: the blesser's name, a
 * solar or lunar birthday, and the wish text. initViews reads the list id and the needDaoLiang
 * flag from the launching intent, then wires the title bar, the birthday field and the confirm
 * button. The birthday field opens a LunarDateTimePopup, and its callback fills birthdayType and
 * birthdayLong. On a successful reply, save broadcasts an update, hands the parsed MyLampModel
 * back to the caller and closes the screen.
 */
package galmerio.activity

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.ext.ExtUtils
import app.dialog.LoadingDialog
import app.lamp.LampApi
import app.util3.KvStore
import com.lzy.okgo.callback.StringCallback
import com.google.gson.Gson
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToastRes
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QfmdWishContentBinding
import com.lzy.okgo.model.Response as HttpResponse
import galmerio.model.MyLampModel
import oms.mmc.widget.LunarDateTimePopup
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.HashMap

class LampWishActivity : BindingBaseUI<QfmdWishContentBinding>() {

    private var birthdayType = "0" //0阳历，1阴历
    /**
     * Birthday as Unix seconds in string form; it stays blank until a date is picked, and the
     * confirm check relies on that.
     */
    private var birthdayLong = ""
    private var listId: String? = ""
    /**
     * Created on the first tap and reused afterwards, so later taps reopen the same popup.
     */
    private var timePopupWindow: LunarDateTimePopup? = null
    private var isNeedDaoLiang = false
    override fun initViews() {
        listId = intent.getStringExtra("listId")
        isNeedDaoLiang = intent.getBooleanExtra("needDaoLiang", false)
        if (TextUtils.isEmpty(listId)) {
            Toast.makeText(this, "listid为空", Toast.LENGTH_SHORT).show()
            finish()
        }
        initView()
    }


    private fun initView() {
        ExtUtils.setStatusBarLightMode(this, false)
        viewBinding.actionBar.qfmdTitleLeftView.setOnClickListener { finish() }
        viewBinding.actionBar.qfmdTitleNameView.setText(R.string.md_fill_info)
        viewBinding.actionBar.qfmdTitleRightView.isVisible = false
        viewBinding.actionBar.qfmdMainTopBg.setBackgroundResource(R.drawable.qifu_main_top_bg2)
        // Returning false lets the field still handle the touch, while the date popup takes the
        // place of typing.
        viewBinding.qfmdWishBirthday.setOnTouchListener { _: View?, _: MotionEvent? ->
            viewBinding.qfmdWishBirthday.clearFocus()
            viewBinding.qfmdWishBirthday.setInputType(InputType.TYPE_NULL)  //禁止弹出键盘
            val imm: InputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(viewBinding.qfmdWishBirthday.windowToken, 0)
            showDateDialog()
            false
        }
        viewBinding.qfmdWishOk.setOnClickListener {
            AnalyticsEvents.onEvent(applicationContext,
                "明灯_灯_点灯：v1024_qfmd_qingdengge_diandeng_diandeng_OK");

            if (viewBinding.qfmdWishName.getText().isNullOrBlank()) {
                showToastRes(this, R.string.md_shuru_name)
                return@setOnClickListener
            }
            // Checked through birthdayLong rather than the field's text, so only a date set by the
            // popup passes.
            if (birthdayLong.isBlank()) {
                showToastRes(this, R.string.md_shuru_birthday)
                return@setOnClickListener
            }
            if (viewBinding.qfmdWishContent.text.isNullOrBlank()) {
                showToastRes(this, R.string.md_shuru_xinyuan)
                return@setOnClickListener
            }
            save()
        }
    }

    private fun save() {
        val map: HashMap<String, String> = HashMap()
        map.put("wish_birthday", birthdayLong)
        map.put("wish_islunar", birthdayType)
        map.put("wish_bless", viewBinding.qfmdWishName.getText().toString().trim())
        map.put("wish_content", viewBinding.qfmdWishContent.getText().toString().trim())
        // wish_name is always sent empty; the name the user typed goes under wish_bless.
        map.put("wish_name", "")
        // Dismissed in onFinish, which the callback runs once the request has ended.
        val dialog = LoadingDialog(this)
        dialog.show()
        LampApi.checkAppUpdate(this, listId, map, object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                try {
                    val result = response?.body() ?: ""
                    val jsonObject = JSONObject(result)
                    // A status other than "1", or a content without lamp_id, leaves the screen
                    // open with no message.
                    if ("1" == jsonObject.getString("status")) {
                        val model = Gson().fromJson<MyLampModel>(jsonObject.getString("content"), MyLampModel::class.java)
                        if (model != null && model.lamp_id != null) {
                            val intent = Intent()
                            // Sent before finishing so listeners for this action can refresh;
                            // needComment is added only when KvStore.isCommentRequired() returns
                            // false.
                            intent.action = "qifumingdeng_update"
                            if (isNeedDaoLiang) {
                                intent.putExtra("needDaoLiang", true)
                            }
                            if (!KvStore.isCommentRequired()) {
                                intent.putExtra("needComment", true)
                            }
                            sendBroadcast(intent)
                            val resultIntent = Intent()
                            // The caller receives the parsed lamp under "data" together with
                            // RESULT_OK.
                            resultIntent.putExtra("data", model)
                            setResult(RESULT_OK, resultIntent)
                            this@LampWishActivity.finish()
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON, or a missing status or content key, is only logged, and the
                    // screen stays open.
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                dialog.dismiss()
            }
        })
    }

    private fun showDateDialog() {
        if (timePopupWindow == null) {
            timePopupWindow = LunarDateTimePopup(this, 1990) { _, islunar, year, month, date, hour, time, _ ->
                val c = Calendar.getInstance()
                // Calendar months are zero-based, so a picked month 3 becomes index 2; minutes and
                // seconds are zeroed in the device's time zone.
                c.set(year, month - 1, date, hour, 0, 0)
                viewBinding.qfmdWishBirthday.setText(time)
                birthdayType = islunar.toString()
                // Integer division drops the leftover milliseconds from getInstance, e.g.
                // 631152000123 ms becomes "631152000".
                birthdayLong = (c.timeInMillis / 1000).toString()
                viewBinding.qfmdWishBirthday.clearFocus()
            }
        }
        timePopupWindow!!.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 0)
    }
}
