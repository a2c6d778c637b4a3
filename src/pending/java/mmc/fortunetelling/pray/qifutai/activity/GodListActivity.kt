/*
 * Shows gods in two ViewPager tabs, for categories 1 and 2, and lets the user add a god from an
 * intro dialog. initViews sets up the repository, user id and wait dialog, then after 50 ms
 * initData builds the tabs, picks a tab from intent extras and may open the intro dialog. The
 * dialog's add button sends addGod with a WishCallback. On success the callback saves the user god
 * and its hearts locally, sends broadcasts, sets mIsAddSuccess and goes back. Going back then
 * finishes with result 900, carrying mUsergodid.
 */
package mmc.fortunetelling.pray.qifutai.activity

import com.velviria.almanac.qifu.util.QifuDatabase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.FragmentAdapter
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuGodsViewPagerLayoutBinding
import com.velviria.almanac.widget.BaseTopView
import com.velviria.almanac.widget.TopBarListener
import com.umeng.analytics.MobclickAgent
import network.ApiResultParser
import network.HttpCallback
import network.QifuRepository
import model.ApiResult
import http.HttpError
import com.velviria.almanac.qifu.dao.God
import mmc.fortunetelling.pray.qifutai.dialog.GodDialog
import mmc.fortunetelling.pray.qifutai.fragment.GodListFragmet
import mmc.fortunetelling.pray.qifutai.util.AlertUtils
import mmc.fortunetelling.pray.qifutai.util.BroadcastController
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.HeartUtils
import mmc.fortunetelling.pray.qifutai.util.QifuEventKeys
import mmc.fortunetelling.pray.qifutai.util.WaitDialog
import oms.mmc.util.AppConfig
import org.json.JSONException
import org.json.JSONObject
import user.UserManager as AccountManager

class GodListActivity : BindingBaseUI<QifuGodsViewPagerLayoutBinding>() {

    /**
     * Holds only the most recently shown intro dialog; WishCallback dismisses it with `!!`, so a
     * request must only start after showGodIntroDialog has set it.
     */
    var dialog: GodDialog? = null//神明介绍dialog
    private lateinit var adapter: FragmentAdapter
    /**
     * Once true, onBackPressed returns a result through onBackRefresh instead of plain back
     * navigation.
     */
    var mIsAddSuccess = false
    private val handler = Handler(Looper.getMainLooper())
    private var mUserId = ""
    private var introduceDialog: GodDialog? = null   //添加神明时存储的简介dialog
    var mWaitDialog: WaitDialog? = null
    private var mRequestManager: QifuRepository? = null
    /**
     * Set from the server response in WishCallback and returned to the caller in onBackRefresh.
     */
    var mUsergodid = 0L


    /**
     * 初始化心愿值并保存到本地
     */
    fun addHearValuse(userGodId: Long, godId: Int, wishId: Int) {
        // Times are in seconds; the fourth constructor value is set one day earlier, e.g.
        // 1700000000 gives 1699913600.
        val currentTime = System.currentTimeMillis() / 1000
        val usergod = UserGod(userGodId, godId, 0, currentTime - 86400, 1, currentTime, wishId, 0, 0, 0, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, 0, -1, 0L, "", -1, 0L, -1, 0L)
        // A record without a wish gets the level-0 heart value; with a wish it also gets the
        // level-1 value added.
        if (wishId == 0) {
            usergod.hearts = HeartUtils.getHeartValue(0)
        } else {
            usergod.hearts = HeartUtils.getHeartValue(0) + HeartUtils.getHeartValue(1)
        }
        QifuDatabase.saveUserGod(usergod)
    }

    private fun initData() {
        adapter = FragmentAdapter(supportFragmentManager, this)

        val args = Bundle()
        // Each tab's fragment receives its category number, 1 or 2, under CATEGORY_KEY.
        args.putInt(CATEGORY_KEY, 1)
        val args2 = Bundle()
        args2.putInt(CATEGORY_KEY, 2)
        adapter.addTab(makeFragmentName(getViewBinding().viewPager.id, 0), GodListFragmet::class.java, args)
        adapter.addTab(makeFragmentName(getViewBinding().viewPager.id, 1), GodListFragmet::class.java, args2)

        getViewBinding().viewPager.adapter = adapter

        val tabs = resources.getStringArray(R.array.qifu_god_category)
        getViewBinding().tabLayout.setViewPager(getViewBinding().viewPager, tabs)
        // With a limit equal to the tab count (2), neither fragment is released while the user
        // swipes.
        getViewBinding().viewPager.offscreenPageLimit = adapter.count
        // 神明id
        val newyearGodId = intent.getIntExtra("qifu_newyear_id", -1)
        val newyearGodType = intent.getIntExtra("qifu_newyear_type", -1)
        // Only type 101 or 102 changes anything. With id -1 only the tab switches. With a real id,
        // type 101 stays on tab 0 and type 102 moves to tab 1, and both open the intro dialog.
        if (newyearGodType == 101 && newyearGodId == -1) {
            //跳转到道教页面
            getViewBinding().viewPager.currentItem = 0
        } else if (newyearGodType == 102 && newyearGodId == -1) {
            //跳转到佛教页面
            getViewBinding().viewPager.currentItem = 1
        } else if (newyearGodType == 101) {
            showGodIntroDialog(QifuDatabase.queryGodById(newyearGodId))
        } else if (newyearGodType == 102) {
            getViewBinding().viewPager.currentItem = 1
            showGodIntroDialog(QifuDatabase.queryGodById(newyearGodId))
        }

        //按传入的Bundle切换页面并显示神明介绍
        val bundle = intent.getBundleExtra("DATA_KEY")
        if (bundle != null) {
            // Clearing the extra keeps a later read of this intent from reopening the same dialog.
            intent.putExtra("DATA_KEY", null as Bundle?)
            val id = bundle.getInt("godid")
            val type = bundle.getInt("godtype")
            // godtype is 1-based, so type 1 selects tab 0 and type 2 selects tab 1.
            getViewBinding().viewPager.currentItem = type - 1
            showGodIntroDialog(QifuDatabase.queryGodById(id))
        }
        getViewBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Logs an analytics event for tab 0 or tab 1; other positions log nothing.
            override fun onPageSelected(arg0: Int) {
                when (arg0) {
                    0 -> AlertUtils.onEvent("恭请神明_选择道教神明：v1024_gqsm_shen_dao")
                    1 -> AlertUtils.onEvent("恭请神明_选择佛教神明：v1024_gqsm_shen_fo")
                }
            }
        })
    }

    /**
     * @param position ViewPager的id
     * @param itemId 页面序号
     * @return fragment名字
     */
    private fun makeFragmentName(position: Int, itemId: Long): String {
        // Builds a tag in the "android:switcher:viewId:itemId" form, e.g. view id 5 and item 1
        // give "android:switcher:5:1".
        return "android:switcher:$position:$itemId"
    }

    private fun onBackRefresh() {
        val intent = Intent()
        intent.putExtra("usergodid", mUsergodid)
        // Result code 900 with the new user god id lets the caller refresh; the id is 0 if no add
        // succeeded.
        setResult(900, intent)
        finish()
    }

    /**添加此神明*/
    fun addThisGod(godId: Int, introduceDialog: GodDialog?) {
        // Opens MakeWishActivity for a new user god (usergodId 0, wishId 0, wishType 3) with
        // request code 100, then closes the given dialog. That dialog must be non-null.
        this.introduceDialog = introduceDialog
        val intent = Intent(this, MakeWishActivity::class.java)
        intent.putExtra("godId", godId)
        intent.putExtra("usergodId", 0L)
        intent.putExtra("wishId", 0)
        intent.putExtra("wishType", 3)
        this.startActivityForResult(intent, 100)
        this.introduceDialog!!.dismiss()    //关闭简介dialog
    }

    /**
     * 恭请神明结果回调
     */
    internal class WishCallback(
        private val activity: GodListActivity,
        private val godId: Int,
        private val god: God?
    ) : HttpCallback() {

        /**
         * Runs after addGod returns; both dialogs are dismissed before the result is checked.
         */
        override fun onSuccess(result: String) {
            if (AppConfig.DEBUG) {
                " wish type= ,result$result"
            }
            MobclickAgent.onEvent(
                activity, QifuEventKeys.EVENT_ID,
                QifuEventKeys.EVENT_LABEL
            )

            val apiResult: ApiResult = ApiResultParser.parse(result)
            activity.dialog!!.dismiss()
            activity.mWaitDialog!!.dismiss()
            if (apiResult.isSuccess()) {
                try {
                    val json = JSONObject(apiResult.data())
                    // optInt falls back to 0 when a key is missing, so a partial response still
                    // proceeds with id 0.
                    val wishid = json.optInt("wishid", 0).toLong()
                    activity.mUsergodid = json.optInt("usergodid", 0).toLong()
                    // An existing local record first gets the new wish id; addHearValuse then
                    // saves a freshly built record under the same user god id.
                    val usergod = QifuDatabase.queryUserGodById(activity.mUsergodid)
                    if (usergod != null) {
                        usergod.wishid = wishid.toInt()
                        QifuDatabase.saveUserGod(usergod)
                    }
                    activity.addHearValuse(activity.mUsergodid, godId, wishid.toInt())
                    // Set only when the JSON parses; after a JSONException the toast and back step
                    // still run, but back stays a plain one.
                    activity.mIsAddSuccess = true
                    val context: Context = activity.baseContext
                    BroadcastController.sendUserGodChanged(context)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (god != null) {
                    MobclickAgent.onEvent(
                        activity.baseContext,
                        "V550_qifu_gongqingshenming_click", god.name
                    )
                }
                showToast(activity, R.string.qifu_addgod_success)
                // Because mIsAddSuccess is now true, this goes through onBackRefresh and finishes
                // with result 900.
                activity.onBackPressed()
                BroadcastController.sendRefreshBroadcast(activity.applicationContext,
                    activity.mUsergodid)
            } else if (apiResult.code() == 21009) {
                showToast(activity, R.string.qifu_xuyuan_tip3)
            } else if (apiResult.code() == 21012 || apiResult.code() == 21013) {
                showToast(activity, R.string.qifu_xuyuan_tip4)
            } else {
                showToast(activity, R.string.lingji_netword_unusual)
            }
        }

        override fun onError(error: HttpError) {
            activity.dialog!!.dismiss()
            activity.mWaitDialog!!.dismiss()
            showToast(activity, R.string.lingji_netword_unusual)
        }
    }

    override fun initViews() {
        AlertUtils.onEvent("进入恭请神明：v1024_gqsm_enter")
        // The repository and wait dialog are created once and reused for every request.
        if (mRequestManager == null) {
            mRequestManager = QifuRepository.getInstance()
        }
        // mUserId stays empty when no account is logged in, and that empty id is sent with addGod.
        if (AccountManager.getInstance().isLogin) {
            mUserId = AccountManager.getInstance().userId
        }
        if (mWaitDialog == null) {
            mWaitDialog = WaitDialog(this)
        }
        // initData and the wucaishen dialog run 50 ms later on the main looper, after the rest of
        // initViews.
        handler.postDelayed({
            initData()
            if (intent != null) {
                val wucaishen = intent.getIntExtra("wucaishen", -1)
                // An intent can open a god's intro dialog directly through the "wucaishen" extra.
                if (wucaishen != -1) showGodIntroDialog(QifuDatabase.queryGodById(wucaishen))
            }
        }, 50)
        val vBaseTopView = findViewById<BaseTopView>(R.id.vBaseTopView)
        vBaseTopView.setTopViewListener(object : TopBarListener {
            override fun onLeftClick() {

            }

            override fun onRightClick() {

            }

            override fun onBackClick() {
                onBackPressed()
            }
        })
    }

    override fun onBackPressed() {
        if (mIsAddSuccess) onBackRefresh() else super.onBackPressed()
    }


    /**
     * 神明介绍dialog
     */
    fun showGodIntroDialog(god: God?) {
        // Each call creates a new dialog and replaces the field without dismissing any earlier
        // one.
        dialog = GodDialog(this)
        dialog!!.show()
        dialog?.setGod(god)
        // Clicking add shows the wait dialog and sends the request. The callback captures this god
        // for its analytics label.
        dialog?.setOnAddClickListener { godId ->
            mWaitDialog?.show()
            mRequestManager?.addGod(mUserId, godId.toString() + "", "", "0",
                    WishCallback(this@GodListActivity, godId, god))
        }
    }

    companion object {
        const val CATEGORY_KEY = "category"
        const val KEY_REFRESHGOD = "refrshgod"

    }
}
