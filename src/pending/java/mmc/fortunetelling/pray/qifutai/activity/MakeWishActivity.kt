/*
 * Lets the user write a wish to one god and submit it to the server, then records the accepted
 * wish locally. The launching intent supplies the god id and user-god id, and initData uses them
 * to show that god's image and name from QifuDatabase. Tapping the top bar's right action runs
 * nextClick, which checks the network and both text fields, asks for confirmation, and calls
 * submitWish with a WishCallback. On a success status the callback saves a Wish row, updates the
 * matching user god's wishid and is_init flags, hides the loading view and navigates back.
 * initData must run first, because it sets userId and mRequestManager, which the confirm handler
 * reads.
 */
package mmc.fortunetelling.pray.qifutai.activity

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LingjiQifutaiXuyuanMainBinding
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.widget.BaseTopView
import com.velviria.almanac.widget.TopBarListener
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.umeng.analytics.MobclickAgent

import fj.HttpCallback
import fj.QifuRepository

import hc.HttpError

import jb.ImageLoader

import com.velviria.almanac.qifu.dao.Wish
import mmc.fortunetelling.pray.qifutai.util.GodImageOptions
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.QifuNavigator
import mmc.fortunetelling.pray.qifutai.util.NetworkUtils
import mmc.fortunetelling.pray.qifutai.util.QifuEventKeys
import mmc.fortunetelling.pray.qifutai.util.AlertUtils

import mmc.qifumainview.view.ConfirmDialog

import org.json.JSONException
import org.json.JSONObject

import user.UserManager as AccountManager

class MakeWishActivity : BindingBaseUI<LingjiQifutaiXuyuanMainBinding>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned only at the end of initData's try block, so it stays null if any earlier step in
     * that block throws; the confirm handler dereferences it with !!.
     */
    private var mRequestManager: QifuRepository? = null
    /**
     * Both ids default to 0 when the intent lacks the "godId" or "usergodId" extra.
     */
    private var mGodId: Int = 0
    private var mUsergodid: Long = 0


    companion object {
        const val TYPE_MAKE_WISH = 0
        const val TYPE_ADD_GOD = 3
        const val SUCCESS_CODE = 100
        const val FAILURE_CODE = 200
        const val CANCEL_CODE = 300
        const val SUCCESS_ADDGOD_CODE = 110
    }

    override fun initViews() {
        val `in` = intent
        mGodId = `in`.getIntExtra("godId", 0)
        mUsergodid = `in`.getLongExtra("usergodId", 0L)
        initData()

        // The right action submits the wish; the left action goes back through QifuNavigator
        // rather than the default back behaviour.
        val mToolbar = findViewById<View>(R.id.vBaseTopView) as BaseTopView
        mToolbar.setTopViewListener(object : TopBarListener {
            override fun onRightClick() {
                nextClick()
            }

            override fun onTitleClick() {}

            override fun onLeftClick() {
                onBackPressed()
            }

        })
        // onCheckedChanged has an empty body, so toggling this checkbox changes nothing in this
        // class.
        viewBinding.xuyuanCheckbox.setOnCheckedChangeListener(this)
    }

    private fun initData() {
        try {
            // Every step in this block, including the lookup, image load and repository fetch,
            // shares one catch that only prints the stack trace, so the screen still opens after a
            // failure.
            val god = QifuDatabase.queryGodById(mGodId)

            // 载入大仙图片
            ImageLoader.getInstance().display(this, god.url, viewBinding.xuyuanDaxianIv,
                    GodImageOptions.getOptions(this, god.id.toInt()), null)
            // 载入大仙名字

            val godname = QifuDatabase.queryGodById(mGodId).name
            viewBinding.xuyuanDaxianContent.text = getString(R.string.qifu_wish_text23, godname)
            userInfo = AccountManager.getInstance().userInfo
            viewBinding.xuyuanContentEdittext.postDelayed({ showKeyboard(viewBinding.xuyuanContentEdittext) }, 300)
            // When no user is logged in, userId stays the empty string and is sent as it is.
            if (userInfo != null) {
                userId = userInfo!!.userId
            }
            mRequestManager = QifuRepository.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 提交许愿
    private fun nextClick() {
        AlertUtils.onEvent("我的祈福_许愿：v1024_myqifu_xuyuan")
        // The network check runs before the fields are read, so an offline tap only shows a long
        // toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.qifu_netwrok_unavailable),
                    Toast.LENGTH_LONG).show()
            return
        }
        var wishContent = viewBinding.xuyuanContentEdittext.text.toString()
        // trim { it <= ' ' } strips spaces and control characters from both ends, e.g. "  wish\n"
        // becomes "wish", so a field holding only whitespace counts as empty.
        wishContent = wishContent.trim { it <= ' ' }
        var wishName = viewBinding.qifuAddwishEt.text.toString()
        wishName = wishName.trim { it <= ' ' }



        // Both the wish text and the name are required; if either is empty, no dialog is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(wishContent) || TextUtils.isEmpty(wishName)) {
            ToastUtils.showToast(this, R.string.qifu_addwish_noempty)
        } else {
            val dialog = ConfirmDialog(this)
            dialog.setContentView(R.layout.qifu_xuyuan_dialog)
            val textView = dialog.findViewById<View>(R.id.xuyuan_text) as TextView
            val confirmBut = dialog.findViewById<View>(R.id.xuyuan_confirm_button) as Button
            val cancelBut = dialog.findViewById<View>(R.id.xuyuan_cancel_button) as Button
            textView.setText(R.string.qifu_wish_text18)
            confirmBut.setText(R.string.qifu_wish_text27)
            cancelBut.setText(R.string.qifu_wish_text19)
            val finalWishName = wishName
            confirmBut.setOnClickListener {
                AlertUtils.onEvent("我的祈福_确定许愿：v1024_myqifu_xuyuan_ok")
                dialog.dismiss()
                showLoading()
                MobclickAgent.onEvent(this@MakeWishActivity, QifuEventKeys.EVENT_ID, QifuEventKeys.EVENT_VALUE)
                // The dialog is dismissed and loading is shown before the asynchronous call;
                // WishCallback calls hideLoading on success and in onError.
                mRequestManager!!.submitWish(mUsergodid, mGodId, wishContent, finalWishName, userId, WishCallback(wishContent, finalWishName))
            }
            cancelBut.setOnClickListener {
                AlertUtils.onEvent("我的祈福_取消许愿：v1024_myqifu_xuyuan_cancle")
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private var userInfo: TalvavanUserInFo? = null
    private var userId = ""

    private fun showKeyboard(edittext: EditText) {
        val inputManager = getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(edittext, 0)
    }

    override fun onClick(v: View) {
    }

    override fun onBackPressed() {
        QifuNavigator.goBack(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

    }

    /**
     * Holds the same trimmed content and name that were sent, so the locally saved Wish matches
     * the submitted one.
     */
    private inner class WishCallback(private val content: String, private val wishName: String) : HttpCallback() {

        override fun onSuccess(s: String) {
            try {
                val jsonObject = JSONObject(s)
                val status = jsonObject.optInt("status")
                // Only status 1 counts as success; any other value, or a missing field (optInt
                // gives 0), shows the network-unusual toast.
                if (1 == status) {
                    ToastUtils.showToast(this@MakeWishActivity, R.string.qifu_wish_go_success)
                    // The server's new wish id is read from the "content" object and becomes the
                    // local row's primary id.
                    val wishId = jsonObject.optJSONObject("content")!!.optInt("wishid").toLong()
                    val wish = Wish()
                    wish.userName = wishName
                    wish.content = content
                    // Stored in seconds, e.g. 1700000000123 ms becomes 1700000000.
                    wish.create_time = System.currentTimeMillis() / 1000
                    wish.godid = mGodId
                    wish.usergodid = mUsergodid
                    wish.id = wishId
                    wish.userid = "" + userId
                    QifuDatabase.saveWish(wish)
                    val userGod = BuddhaGodUtils.getUserGodById(mUsergodid)
                    // wishid is written only while it is still 0, so the first wish saved for this
                    // user god is kept and later ones do not replace it.
                    if (userGod != null && userGod.wishid != null && userGod.wishid == 0) {
                        userGod.wishid = wishId.toInt()
                        QifuDatabase.saveUserGod(userGod)
                    }
                    // Clears an is_init value of 1 to 0 once a wish has been made; this can be a
                    // second save of the same row.
                    if (userGod != null && userGod.is_init != null && userGod.is_init == 1) {
                        userGod.is_init = 0
                        QifuDatabase.saveUserGod(userGod)
                    }
                    hideLoading()
                    onBackPressed()
                } else {
                    ToastUtils.showToast(this@MakeWishActivity, R.string.lingji_netword_unusual)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                ToastUtils.showToast(this@MakeWishActivity, R.string.lingji_netword_unusual)
            }

        }

        /**
         * Shows the error message carried by HttpError rather than a fixed string.
         */
        override fun onError(httpError: HttpError) {
            hideLoading()
            ToastUtils.showToastMessage(this@MakeWishActivity, httpError.errorMessage)
        }

    }
}
