/*
 * Collects a wish text and a wisher's name for one enshrined god, submits them to the server and,
 * once the server accepts, stores the wish in the local database. initViews reads the god id and
 * the user-god id from the launching intent, then initData loads the god's picture and name, the
 * current user id and the request client, and opens the keyboard. The top bar's right menu runs
 * nextClick, which checks the network and both fields, asks for confirmation in a dialog and sends
 * the request. WishCallback handles the reply: on success it saves a Wish, updates the user-god
 * row and leaves through onBackPressed. mGodId, mUsergodid and userId are filled in initViews and
 * initData and are read again by the callback.
 */
package com.velviria.almanac.qifu.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import user.UserManager
import almanac.api.NoopResponseCallback
import almanac.api.WishApiClient
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.expansion.showToastRes
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.Wish
import com.velviria.almanac.qifu.databinding.LingjiQifutaiXuyuanMainBinding
import com.velviria.almanac.qifu.dialog.BaseDialog
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuIconUtil
import com.velviria.almanac.qifu.util.QifuIntentFactory
import com.velviria.almanac.qifu.util.StatEventNames
import com.velviria.almanac.qifu.util.StatReporter
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.umeng.analytics.MobclickAgent
import imageloader.FlowerLoader
import error.ErrorInfo
import oms.mmc.util.NetworkUtil
import org.json.JSONException
import org.json.JSONObject

class MakeWishActivity : BindingBaseUI<LingjiQifutaiXuyuanMainBinding>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * God id from the "godId" extra, 0 when the extra is absent; used for the database lookups,
     * the request and the saved Wish.
     */
    private var mGodId: Int = 0
    /**
     * usergod  的id（我供奉的神）
     */
    private var mUsergodid: Long = 0
    /**
     * 用户id
     */
    private var userId = ""
    /**
     * Stays null when UserManager has no user; userId is then left unchanged.
     */
    private var userInfo: TalvavanUserInFo? = null
    /**
     * Assigned as the last step of initData; the confirm handler in nextClick dereferences it with
     * !!, so it must be set before a wish is submitted.
     */
    private var mRequestManager: WishApiClient? = null

    private fun initData() {
        // Any exception here is only printed, and every assignment after the failing step is
        // skipped.
        try {
            val userGod = QifuDatabase.queryGodById(mGodId)
            // Loads the god's image from its url into the header view and passes an icon resource
            // that QifuIconUtil picks from the god's numeric id.
            FlowerLoader.getInstance().loadImage(this, userGod.url, viewBinding.xuyuanDaxianIv, QifuIconUtil.getIconRes(this, userGod.id.toInt()), null)
            // Looks the same god up a second time to put its name into the prompt text.
            viewBinding.xuyuanDaxianContent.setText(getString(R.string.qifu_wish_text23, QifuDatabase.queryGodById(mGodId).name))
            userInfo = UserManager.getInstance().userInfo
            // The keyboard request is posted to the edit text's queue with a 300 ms delay, so it
            // runs after initViews has returned rather than during setup.
            viewBinding.xuyuanContentEdittext.postDelayed({ showKeyboard(viewBinding.xuyuanContentEdittext) }, 300)
            userInfo?.let {
                userId = it.userId
            }
            mRequestManager = WishApiClient.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * done点击
     */
    private fun nextClick() {
        StatReporter.onEvent("我的祈福_许愿：v1024_myqifu_xuyuan")
        // The network check comes first, so no dialog is shown and nothing is sent while offline.
        if (!NetworkUtil.isNetworkAvailable(this, false)) {
            Toast.makeText(this@MakeWishActivity, getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show()
            return
        }
        // Trimming every char up to ' ' also strips tabs and newlines, so input like "  \n"
        // becomes "" and counts as empty below.
        val wishContent = viewBinding.xuyuanContentEdittext.text.toString().trim { it <= ' ' }
        val wishName = viewBinding.qifuAddwishEt.text.toString().trim { it <= ' ' }
        // Both the wish text and the name must be non-empty after trimming; otherwise only a toast
        // is shown.
        if (!TextUtils.isEmpty(wishContent) && !TextUtils.isEmpty(wishName)) {
            val dialog = BaseDialog(this)
            dialog.setContentView(R.layout.qifu_xuyuan_dialog)
            val tv = dialog.findViewById<View>(R.id.xuyuan_text) as TextView
            val confirmButton = dialog.findViewById<View>(R.id.xuyuan_confirm_button) as Button
            val cancelButton = dialog.findViewById<View>(R.id.xuyuan_cancel_button) as Button
            tv.setText(R.string.qifu_wish_text18)
            confirmButton.setText(R.string.qifu_wish_text27)
            cancelButton.setText(R.string.qifu_wish_text19)
            // The loading indicator shown here is cleared only in WishCallback, on success, on a
            // bad status or on an error.
            confirmButton.setOnClickListener {
                StatReporter.onEvent("我的祈福_确定许愿：v1024_myqifu_xuyuan_ok")
                dialog.dismiss()
                showLoading()
                //友盟愿望输入情况
                MobclickAgent.onEvent(this@MakeWishActivity, StatEventNames.requestFlowConvert, StatEventNames.hasWishInput)
                // The same trimmed strings that are sent are also handed to WishCallback, so the
                // locally saved Wish matches the request.
                mRequestManager!!.submitWishContent(mUsergodid, mGodId, wishContent, wishName, userId, WishCallback(wishContent, wishName))
            }
            cancelButton.setOnClickListener {
                StatReporter.onEvent("我的祈福_取消许愿：v1024_myqifu_xuyuan_cancle")
                dialog.dismiss()
            }
            dialog.show()
        } else {
            showToastRes(R.string.qifu_addwish_noempty)
        }
    }

    /**
     * 显示键盘
     *
     * @param et 输入框
     */
    private fun showKeyboard(et: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, 0)
    }

    /**
     * The extras must be read before initData, because initData looks the god up by mGodId.
     */
    override fun initViews() {
        val intent = intent
        mGodId = intent.getIntExtra("godId", 0)
        // Defaults to 0 when the "usergodId" extra is missing.
        mUsergodid = intent.getLongExtra("usergodId", 0)
        initData()
        viewBinding.vBaseTopView.setLeftIconClick(View.OnClickListener{
            onBackPressed()
        })
        // The right menu acts as the done button and starts the submit flow.
        viewBinding.vBaseTopView.setRightMenuClick(View.OnClickListener{
            nextClick()
        })
        viewBinding.xuyuanCheckbox.setOnCheckedChangeListener(this)
    }

    /**
     * 下一步回调监听
     */
    private inner class WishCallback
    /**
     * 创建一个WishCallback对象的构造方法
     *
     * @param content  祈福的内容
     * @param wishName 祈福人的姓名
     */
        (
            /**
             * 祈福的内容
             */
            private val content: String,
            /**
             * 祈福人的姓名
             */
            private val wishName: String) : NoopResponseCallback() {

        // A status of 1 means the server accepted the wish; any other status or unparsable JSON
        // hides the loading and shows a network toast.
        override fun onSuccess(result: String) {
            try {
                val jsonObject = JSONObject(result)
                if (1 == jsonObject.optInt("status")) {
                    showToastRes(R.string.qifu_wish_go_success)
                    //保存祈福到数据库
                    val context = jsonObject.optJSONObject("content")
                    // optInt returns 0 when "wishid" is missing; the value becomes the local
                    // Wish's id and may be linked to the user god below.
                    val wishid = context!!.optInt("wishid").toLong()
                    val wish = Wish()
                    wish.userName = wishName
                    wish.content = content
                    // Stored in seconds: for example, 12,345 ms becomes 12.
                    wish.create_time = System.currentTimeMillis() / 1000
                    wish.godid = mGodId
                    wish.usergodid = mUsergodid
                    wish.id = wishid
                    wish.userid = "" + userId
                    QifuDatabase.saveWish(wish)
                    val usergod = QifuDatabase.queryUserGodById(mUsergodid)
                    // The user god's wishid is written only while it is still 0, so the first
                    // accepted wish stays linked and later wishes do not replace it.
                    if (usergod != null && usergod.wishid == 0) {
                        usergod.wishid = wishid.toInt()
                        QifuDatabase.saveUserGod(usergod)
                    }
                    // Clears the is_init flag on the first accepted wish; this may save the same
                    // row a second time after the wishid update.
                    if (usergod != null && usergod.is_init == 1) {
                        usergod.is_init = 0
                        QifuDatabase.saveUserGod(usergod)
                    }
                    hideLoading()
                    // Leaves the screen through QifuIntentFactory.finishWithResult once the
                    // loading indicator is hidden.
                    onBackPressed()
                } else {
                    hideLoading()
                    showToastRes(R.string.lingji_netword_unusual)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                hideLoading()
                showToastRes(R.string.lingji_netword_unusual)
            }
        }

        // Transport or HTTP failures show the message carried by ErrorInfo instead of the fixed
        // network toast.
        override fun onError(httpError: ErrorInfo) {
            hideLoading()
            showToast(httpError.msg)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

    }

    override fun onBackPressed() {
        QifuIntentFactory.finishWithResult(this)
    }

    override fun onClick(v: View) {

    }
    companion object {
        const val SUCCESS_CODE = 100
        const val FAILURE_CODE = 200
        const val CANCEL_CODE = 300
        const val TYPE_MAKE_WISH = 0
        const val SUCCESS_ADDGOD_CODE = 110
        /**
         * 自定义神佛
         */
        const val TYPE_ADD_GOD = 3
    }
}
