/*
 * Shows gods in two ViewPager tabs, each a GodListFragmet with category 1 or 2, and lets the user
 * add a god through an intro dialog. initViews gets the API client, user id and loading dialog,
 * then posts initData, which builds the tabs and reads launch extras to pick a tab or open a
 * dialog. When the add request succeeds, a UserGod row with its heart score is saved, broadcasts
 * go out, and the activity finishes with result 900 carrying the new user-god id.
 */
package com.velviria.almanac.qifu.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.FragmentAdapter
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.expansion.showToastRes
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.databinding.QifuGodsViewPagerLayoutBinding
import com.velviria.almanac.qifu.dialog.GodIntroduceDialog
import com.velviria.almanac.qifu.fragment.GodListFragmet
import com.velviria.almanac.qifu.util.BroadcastController
import com.velviria.almanac.qifu.util.FudeUtils
import com.velviria.almanac.qifu.util.LoadingDialog
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.StatEventNames
import com.velviria.almanac.qifu.util.StatReporter
import com.umeng.analytics.MobclickAgent
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import error.ErrorInfo
import oms.mmc.util.AppConfig
import org.json.JSONException
import org.json.JSONObject
import user.UserManager

class GodListActivity : BindingBaseUI<QifuGodsViewPagerLayoutBinding>() {

    /**
     * Set only by addThisGod, which dismisses it right after starting MakeWishActivity.
     */
    private var introduceDialog: GodIntroduceDialog? = null

    private var mRequestManager: WishApiClient? = null
    /**
     * Stays empty unless the user was logged in when initViews ran; it is sent to submitFeedback
     * as it is.
     */
    private var mUserId = ""

    private var adapter: FragmentAdapter? = null


    /**
     * Each showGodIntroDialog call replaces this, so the request callbacks dismiss whichever
     * dialog the field holds when they run.
     */
    var dialog: GodIntroduceDialog? = null

    var mWaitDialog: LoadingDialog? = null

    /**
     * Set only after a successful add and a parsed response; it makes onBackPressed return a
     * result instead of a plain back.
     */
    internal var mIsAddSuccess = false
    internal var mUsergodid: Long = 0


    private val handler = Handler(Looper.getMainLooper())

    // Saves the newly added god locally with its initial heart score
    private fun addHearValuse(mUsergodid: Long, id: Int, wishid: Int) {
        // Both times are in seconds, and operator_time is one day earlier: now = 1,000,000 gives
        // operator_time = 913,600.
        val now = System.currentTimeMillis() / 1000
        val operator_time = now - 24 * 60 * 60

        // Only the user-god id, god id, the two times and wishid come from the arguments; every
        // other field starts at 0, -1 or "".
        val userGod = UserGod(
            mUsergodid, id, 0, operator_time, 1,
            now, wishid, 0, 0, 0, 0L, -1, 0L,
            -1, 0L, -1,
            0L, -1, 0L, -1,
            0L, -1, 0L,
            0, -1, 0L, "", -1,
            0L,
            -1, 0L
        )
        // With wishid 0 the hearts are the code-0 score alone; with any other wishid the code-1
        // score is added.
        if (wishid == 0) {
            userGod.hearts = FudeUtils.getScoreByCode(0)
        } else {
            userGod.hearts = FudeUtils.getScoreByCode(0) + FudeUtils.getScoreByCode(1)
        }
        QifuDatabase.saveUserGod(userGod)
    }

    private fun initData() {
        adapter = FragmentAdapter(supportFragmentManager, this)
        val taoyi = Bundle()
        taoyi.putInt(CATEGORY_KEY, 1)
        val xiongjin = Bundle()
        xiongjin.putInt(CATEGORY_KEY, 2)
        // Tab names follow the "android:switcher:<viewId>:<index>" tag pattern, so a pager with id
        // 5 gives "android:switcher:5:0" and "android:switcher:5:1".
        adapter!!.addTab(
            makeFragmentName(getViewBinding().viewPager.id, 0L),
            GodListFragmet::class.java,
            taoyi
        )
        adapter!!.addTab(
            makeFragmentName(getViewBinding().viewPager.id, 1L),
            GodListFragmet::class.java,
            xiongjin
        )

        getViewBinding().viewPager.adapter = adapter
        getViewBinding().tabLayout.setViewPager(
            getViewBinding().viewPager,
            resources.getStringArray(R.array.qifu_god_category)
        )
        // Uses the tab count (two), so both category pages stay alive while the user swipes.
        getViewBinding().viewPager.offscreenPageLimit = adapter!!.count
        getViewBinding().viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> StatReporter.onEvent("恭请神明_选择道教神明：v1024_gqsm_shen_dao")
                    1 -> StatReporter.onEvent("恭请神明_选择佛教神明：v1024_gqsm_shen_fo")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // With -1 defaults: type 101 and no id opens tab 0; type 102 and no id opens tab 1; 101
        // with an id opens the dialog on the current tab; 102 with an id moves to tab 1 first. Any
        // other type does nothing.
        val cardId = intent.getIntExtra("qifu_newyear_id", -1)
        val cardType = intent.getIntExtra("qifu_newyear_type", -1)
        if (cardType == 101 && cardId == -1) {
            getViewBinding().viewPager.currentItem = 0
        } else if (cardType == 102 && cardId == -1) {
            getViewBinding().viewPager.currentItem = 1
        } else if (cardType == 101) {
            showGodIntroDialog(QifuDatabase.queryGodById(cardId))
        } else if (cardType == 102) {
            getViewBinding().viewPager.currentItem = 1
            showGodIntroDialog(QifuDatabase.queryGodById(cardId))
        }

        val bundle = intent.getBundleExtra("DATA_KEY")
        if (bundle != null) {
            intent.putExtra(
                "DATA_KEY",
                null as Bundle?
            )//将intent的传值信息设置为空，不然每次获得intent的传值时候都能获得传的值，一直在多次重复实现这一模块
            // godtype 1 or 2 maps to tab index 0 or 1; a missing key reads as 0.
            val godid = bundle.getInt("godid")
            val godtype = bundle.getInt("godtype")
            getViewBinding().viewPager.currentItem = godtype - 1
            showGodIntroDialog(QifuDatabase.queryGodById(godid))
        }
    }

    private fun makeFragmentName(viewId: Int, index: Long): String {
        return "android:switcher:$viewId:$index"
    }

    /**
     * Result code 900 and the usergodid extra are what the caller receives after a successful add.
     */
    private fun onBackRefresh() {
        val dataIntent = Intent()
        dataIntent.putExtra("usergodid", mUsergodid)
        setResult(900, dataIntent)
        finish()
    }

    /**
     * The dialog is shown before the god is bound. The type from its add listener is sent as text
     * to the server and also saved as the god id in the local row.
     */
    fun showGodIntroDialog(god: God?) {
        dialog = GodIntroduceDialog(this)
        dialog?.show()

        dialog?.bindGod(god)

        dialog?.setAddListener { type ->
            mWaitDialog?.show()
            mRequestManager?.let {
                it.submitFeedback(
                    mUserId, "" + type, "", "0",
                    object : NoopResponseCallback() {
                        override fun onSuccess(result: String) {
                            if (AppConfig.DEBUG) {
                                " wish type= ,result$result"
                            }
                            // Logged on every success callback, even when the server reports an
                            // error code.
                            MobclickAgent.onEvent(
                                this@GodListActivity,
                                StatEventNames.userAddWish,
                                StatEventNames.wishAddSuccessCount
                            )

                            val data = ResponseParser.parseResponse(result)
                            // Both dialogs close before the result is checked, so every outcome
                            // closes them.
                            dialog!!.dismiss()
                            mWaitDialog!!.hide()
                            if (data.isSuccess()) {
                                try {
                                    val `object` = JSONObject(data.getData())
                                    // optInt falls back to 0, so a missing wishid or usergodid
                                    // becomes 0.
                                    val id = `object`.optInt("wishid", 0).toLong()
                                    mUsergodid = `object`.optInt("usergodid", 0).toLong()
                                    // An existing local row gets the new wishid first;
                                    // addHearValuse then saves a second UserGod with the same
                                    // user-god id.
                                    val userGod = QifuDatabase.queryUserGodById(mUsergodid)
                                    if (userGod != null) {
                                        userGod.wishid = id.toInt()
                                        QifuDatabase.saveUserGod(userGod)
                                    }
                                    addHearValuse(mUsergodid, type, id.toInt())
                                    // If JSONException is thrown, this flag stays false, so the
                                    // onBackPressed below does a plain back with no result.
                                    mIsAddSuccess = true
                                    BroadcastController.sendGongdexianBroadcast(baseContext)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                                if (god != null) {
                                    MobclickAgent.onEvent(
                                        baseContext,
                                        "V550_qifu_gongqingshenming_click",
                                        god.name
                                    )
                                }

                                showToastRes(this@GodListActivity, R.string.qifu_addgod_success)
                                // With the flag set this calls onBackRefresh and finish(); the
                                // broadcast below still runs because finish does not stop this
                                // method.
                                onBackPressed()
                                BroadcastController.sendFreshGodBroadcast(
                                    applicationContext, mUsergodid
                                )
                            } else if (data.getCode() == 21009) {
                                showToastRes(this@GodListActivity, R.string.qifu_xuyuan_tip3)
                            } else if (data.getCode() == 21012 || data.getCode() == 21013) {
                                showToastRes(this@GodListActivity, R.string.qifu_xuyuan_tip4)
                            } else {
                                showToastRes(this@GodListActivity, R.string.lingji_netword_unusual)
                            }
                        }

                        override fun onError(httpError: ErrorInfo) {
                            dialog!!.dismiss()
                            mWaitDialog!!.hide()
                            showToastRes(this@GodListActivity, R.string.lingji_netword_unusual)
                        }
                    })
            }
        }
    }

    /**
     * The back key and the top-bar back icon both go through here, so a successful add always
     * returns its result before closing.
     */
    override fun onBackPressed() {
        if (mIsAddSuccess) {
            onBackRefresh()
        } else
            super.onBackPressed()
    }

    /**
     * Opens MakeWishActivity with request code 100, wish type 3, and zero user-god and wish ids,
     * then closes the passed dialog.
     */
    fun addThisGod(godId: Int, dialog: GodIntroduceDialog) {
        this.introduceDialog = dialog
        val i = Intent(this, MakeWishActivity::class.java)
        i.putExtra("godId", godId.toInt())
        i.putExtra("usergodId", 0.toLong())
        i.putExtra("wishId", 0)
        i.putExtra("wishType", 0 + 3)
        startActivityForResult(i, 100)
        introduceDialog!!.dismiss()
    }

    companion object {
        const val KEY_REFRESHGOD = "refrshgod"

        //---------------------当前展示的item类型---------------------------------------------------------
        const val CATEGORY_KEY = "category"
    }

    override fun initViews() {
        StatReporter.onEvent("进入恭请神明：v1024_gqsm_enter")

        // These run before the delayed initData, so the client, user id and loading dialog are
        // ready before any intro dialog can be opened.
        if (mRequestManager == null)
            mRequestManager = WishApiClient.getInstance()
        if (UserManager.getInstance().isLogin())
            mUserId = UserManager.getInstance().getUserId()

        if (mWaitDialog == null)
            mWaitDialog = LoadingDialog(this)

        // initData and the "wucaishen" extra run 50 ms later on the main looper. If initData
        // already opened a dialog from the card or DATA_KEY extras, a second dialog opens on top
        // of it.
        handler.postDelayed({
            initData()
            if (intent != null) {
                val wucaishenId = intent.getIntExtra("wucaishen", -1)
                if (wucaishenId != -1)
                    showGodIntroDialog(QifuDatabase.queryGodById(wucaishenId))
            }
        }, 50)

        getViewBinding().vBaseTopView.setLeftIconClick {
            onBackPressed()
        }

    }
}
