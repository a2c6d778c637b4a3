/*
 * Hosts the two date-selection tabs in a ViewPager2 with swiping turned off: common selection at
 * position 0 and high selection at position 1, with the start tab taken from "ext_data_1". Back
 * presses first go to a resumed ZeRiHighFragment. Then, when isEnterDetail is set and KvStore does
 * not require a comment, a RateDialog is shown instead of leaving. A comment leads through
 * CommentListener to getReward or showRateSuccess, and dismissing the success dialog runs the back
 * logic again.
 */
package com.velviria.almanac.almanac.zeri

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import app.util3.KvStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityZeriMainBinding
import com.velviria.almanac.almanac.zeri.fragment.ZeRiCommonFragment
import com.velviria.almanac.almanac.zeri.fragment.ZeRiHighFragment
import com.velviria.almanac.almanac.zeri.vm.ZeRiMainVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setFullScreen
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.manager.LoginManager
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import analytics2.AnalyticsEvents
import account.VipManager
import com.lzy.okgo.model.Response as HttpResponse
import user.UserManager
import callback.ResponseCallback

@Route(path = "/almanac/activity/zerimain")
class ZeRiMainActivity : BindingBaseUI<AlcActivityZeriMainBinding>() {
    /**
     * Called when the user comments in the RateDialog. It records the comment and closes the
     * dialog. Non-VIP users then go through getReward, while VIP users go straight to the success
     * dialog.
     */
    class CommentListener(
        private val dialog: RateDialog, private val activity: ZeRiMainActivity
    ) :
        RateDialog.OnCommentListener {
        override fun onComment() {
            KvStore.setCommented(true)
            dialog.dismissAllowingStateLoss()
            if (!VipManager.isVip()) {
                activity.getReward()
            } else {
                activity.showRateSuccess()
            }
        }
    }

    private val zeRiMainVm by viewModels<ZeRiMainVm>()

    private val launcher by lazy {
        ActivityLauncher(this)
    }

    /**
     * Read only by onBackPressed: when true and no comment is required, back opens the rate dialog
     * instead of closing.
     */
    var isEnterDetail = false

    /**
     * Touches the lazy launcher in the ON_CREATE callback, so ActivityLauncher is built during
     * creation rather than on the first btnCollect click.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                launcher //强加载 launcher
            }
        })
    }

    private fun showRateDialog() {
        val title = getString(R.string.base_rate_zeri_title)
        // Inside apply, this is the dialog, so CommentListener gets the dialog to dismiss plus the
        // activity. showNow adds the dialog synchronously.
        RateDialog.newInstance(6, title).apply {
            onCommentListener = CommentListener(this, this@ZeRiMainActivity)
        }.showNow(supportFragmentManager)
    }

    private fun showRateError() {
        val dialog = RateErrorDialog(this, 6)
        // Retry calls getReward again, so a failed claim can be retried as often as the user taps.
        dialog.setListener(object: RateErrorDialog.RetryListener {
            override fun onRetry() {
                getReward()
            }
        })
        dialog.show()
    }


    /**
     * Resets the next comment time to 0. Dismissing the success dialog calls onBackPressed, so the
     * user then leaves through the same back logic.
     */
    internal fun showRateSuccess() {
        KvStore.setNextCommentTime(0)
        val dialog = RateSuccessDialog(this, 6)
        dialog.show()
        dialog.setOnDismissListener {
            onBackPressed()
        }
    }

    /**
     * A user who is not logged in gets a toast and the login flow, and AppConfig.sourceId is
     * stored as an unreceived reward. That stored value is cleared only by the success paths
     * below. A logged-in user sends the welfare task for that source id.
     */
    internal fun getReward() {
        if (!UserManager.getInstance().isLogin()) {
            ToastUtils.show(
                this,
                getString(R.string.base_rate_login_tip)
            )
            LoginManager.login()
            KvStore.setUnreceivedReward(AppConfig.sourceId)
        } else {
            ApiRequests.sendWelfareTask(AppConfig.sourceId,
                object : ResponseCallback<BaseHttpBean<String>>() {
                    override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
                        // A null or unsuccessful response in onSuccess does nothing: it neither
                        // clears the pending reward nor shows a dialog.
                        if (response != null && response.isSuccessful()) {
                            KvStore.setUnreceivedReward(null)
                            showRateSuccess()
                        }
                    }

                    override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
                        super.onError(response)
                        // Parses the raw error body as a BaseHttpBean. Code 460001 takes the same
                        // path as success. Any other code, or a body that does not parse, shows
                        // the retry dialog.
                        val result = GsonUtils.fromJson(response?.getRawResponse()?.body()?.string(), BaseHttpBean::class.java)
                        if (result != null && result.code == 460001) {
                            KvStore.setUnreceivedReward(null)
                            showRateSuccess()
                        } else {
                            showRateError()
                        }
                    }
                })
        }
    }

    override fun onBackPressed() {
        // Looks up the fragment of the selected tab through the adapter. Only a resumed
        // ZeRiHighFragment gets the back press, and the rate-dialog check below still runs
        // afterwards.
        val position = getViewBinding().tabLayout.selectedTabPosition
        val fragment = mTabAdapter.getFragment(supportFragmentManager, position)
        if (fragment?.isResumed == true) {
            when (fragment) {
                is ZeRiHighFragment -> {
                    fragment.onBackPressed()
                }
                else -> {
                }
            }
        }
        if (!KvStore.isCommentRequired() && this.isEnterDetail) {
            showRateDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * lazy defers getString until first use, when the activity already has its resources.
     */
    private val tabs: List<String> by lazy {
        listOf(getString(R.string.zeri_normal), getString(R.string.zeri_high))
    }

    /**
     * Position 1 creates ZeRiHighFragment and every other position creates ZeRiCommonFragment; the
     * tab title passed as data is not used.
     */
    private val mTabAdapter = object : BaseFragmentPagerAdapter<String>(this@ZeRiMainActivity) {
        override fun onCreateFragment(data: String, position: Int): Fragment {
            return if (position == 1) {
                //高级择日
                ZeRiHighFragment()
            } else {
                //常用择日
                ZeRiCommonFragment()
            }
        }
    }

    override fun initBinding(binding: AlcActivityZeriMainBinding) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen(true)
        zeRiMainVm.showDialog(this)

        getViewBinding().run {
            //状态栏高度
            titleLayout.run {
                // Keeps the start, end and bottom padding, and replaces the top padding with the
                // status bar height so the title sits below the status bar in full-screen mode.
                setPadding(
                    paddingStart,
                    getStatusBarHeight(context),
                    paddingEnd,
                    paddingBottom
                )
            }

            setOnClick(ivBack) { onBackPressed() }

            setOnClick(btnCollect) { view ->
                val intent = Intent(view.context, ZeriCollectActivity::class.java)
                // On RESULT_OK from ZeriCollectActivity, sets updateResultList on the shared view
                // model to true; any other result changes nothing.
                launcher.launch(intent) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        zeRiMainVm.updateResultList.value = true
                    }
                }
            }

            //tab默认显示
            val tabState: Int = intent.getIntExtra("ext_data_1", 0)

            val pager = viewPager
            //关闭viewPager左右滑动事件
            pager.isUserInputEnabled = false
            pager.adapter = mTabAdapter

            // tabs.size is 2, so both tab fragments stay alive offscreen and keep their state when
            // switching tabs.
            val offscreenPageLimit = tabs.size
            if (offscreenPageLimit != -1) {
                pager.offscreenPageLimit = offscreenPageLimit
            }

            //取出 ViewPager2 内部的 RecyclerView，关闭越界效果并加大缓存
            var recyclerView: RecyclerView? = null
            // Finds the first RecyclerView child of the ViewPager2; if there is none, the tweaks
            // below are skipped.
            for (index in 0 until pager.childCount) {
                val childAt = pager.getChildAt(index)
                if (childAt is RecyclerView) {
                    recyclerView = childAt
                    break
                }
            }
            recyclerView?.run {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                // Allows up to 32767 detached item views to stay cached, so pages are not rebound
                // when they come back.
                setItemViewCacheSize(Short.MAX_VALUE.toInt())
            }
            val tabLayout = getViewBinding().tabLayout
            //tabs
            tabLayout.bindPagerWithTabs(
                pager,
                true,
                object : TabSelectionListener {
                    // Inflates each tab's custom view with its title. When the position equals
                    // tabState, it selects that page without animation, so a tabState outside 0..1
                    // leaves the default page.
                    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                        tab.customView = BaseTitleTabBinding.inflate(layoutInflater).apply {
                            tvTab.text = tabs[position]
                        }.root

                        if (tabState == position) {
                            getViewBinding().viewPager.setCurrentItem(position, false)
                        }
                    }

                    // The selected tab is bold at full alpha and the other tab is at 0.5. Each
                    // change is logged under V543_zeri_type, with source "811" for tab 0 and "42"
                    // otherwise.
                    override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                        tab.customView?.let {
                            BaseTitleTabBinding.bind(it)?.run {
                                tvTab.paint.isFakeBoldText = selected
                                tvTab.alpha = if (selected) 1f else 0.5f
                            }
                        }

                        AnalyticsEvents.onEventWithSource(
                            this@ZeRiMainActivity, "V543_zeri_type",
                            if (tab.position == 0) "811" else "42"
                        )
                    }
                })

            // Gives the adapter its two entries; onCreateFragment is then called for them by
            // position.
            mTabAdapter.resetData(tabs)
        }
        AnalyticsEvents.onEvent(this, "V543_zeri_main")
    }
}
