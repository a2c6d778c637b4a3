/*
 * Shows a day-fortune page for the record currently held in RecordModelCache, plus a horizontal
 * picker of records, a bottom banner, the Bazi VIP expiry line and a rate-for-reward flow.
 * RecordModelCache.recordLiveData drives everything: each emission calls loadData, which asks the
 * view model for that record's day data. The same emission also updates the picker selection and
 * the banner visibility. archivesList fills the picker, and scrolling to its right end requests
 * the next page. isShowBottomUnlock is written by the pageBottomData observer and read by the
 * record and VIP observers. EventBus and the local receiver are registered in initViews and
 * released in onDestroy, so the two calls must stay paired.
 */
package com.velviria.almanac.fate.fragment

import account.RecordModelCache
import account.VipManager
import android.content.BroadcastReceiver
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import analytics2.AnalyticsEvents
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import callback.ResponseCallback
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.event.LoginEvent
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.event.UpdateArchivesEvent
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.BaziYunShiMainActivty
import com.velviria.almanac.fate.adapter.UserPickAdapter
import com.velviria.almanac.fate.databinding.BaziFragmentYunshiBinding
import com.velviria.almanac.fate.dialog.FateAddUserFileDialog
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.fate.viewModel.BaziYunShiViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.manager.LoginManager
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import app.config.AppConfig
import de.greenrobot.event.EventBus
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import fate.AdBlockBinder
import fate.QifuBinder
import com.lzy.okgo.model.Response as HttpResponse
import image.loadImage
import java.util.Calendar
import app.json.JsonHolder
import app.nav.ModuleNavigator
import app.nav.ModuleRouter
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import org.json.JSONObject
import app.theme.AppThemeStore
import user.UserManager
import app.util3.DensityUtils
import app.util3.KvStore

class BaziYunShiFragment : BaseBindingFragment<BaziFragmentYunshiBinding>() {

    /**
     * `.also` runs on the Lazy delegate while the fragment is being constructed, so the observer
     * is attached before any lifecycle event. Reading `launcherLazy.value` in onCreate runs the
     * lazy initializer at that point instead of on first use.
     */
    private val launcher by lazy { ActivityLauncher(this) }.also { launcherLazy ->
        // Creates the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                launcherLazy.value
            }
        })
    }

    private val mViewModel by viewModels<BaziYunShiViewModel>()

    private val pageConfig by lazy { getDefaultPageConfig() }


    /**
     * The pick callback saves only when the name or id differs from the current record, so tapping
     * the already-selected record does not save it again.
     */
    private val userAdapter by lazy {
        UserPickAdapter(launcher) { item ->
            if (item.name != RecordModelCache.recordLiveData.value?.name || item.id != RecordModelCache.recordLiveData.value?.id) {
                RecordModelCache.saveRecord(item)
            }
        }
    }

    /**
     * Becomes true only when the bottom config has an ad. While it is false, the banner image
     * stays GONE whatever the record or VIP state is.
     */
    private var isShowBottomUnlock = false

    private var isShowComment = false

    private var mBro: BroadcastReceiver? = null
    /**
     * Starts true so the scroll-end paging cannot fire before the first list arrives. The
     * archivesList observer clears it.
     */
    private var isLoadingUser = true

    /**
     * Becomes false after the first loadData call, so only the first day request gets `true`.
     */
    private var isFirst = true
    override fun initViews() {
        EventBus.getDefault().register(this)
        // Either broadcast reloads the day data for whatever record is current, which may be null.
        mBro = activity?.registerLocalReceiver(
            listOf("com.velviria.almanac.fate.success", "com.velviria.user_lib.defaultUserChange")
        ) { _, _ ->
            loadData(RecordModelCache.recordLiveData.value)
        }
        viewBinding.vm = mViewModel
        initTodayView()
        // An empty or null adList hides the banner. Otherwise only the first ad is used.
        mViewModel.pageBottomData.observe(this) {
            if (it?.adList.isNullOrEmpty()) {
                isShowBottomUnlock = false
                viewBinding.ivBottomUnlock.visibility = View.GONE
            } else {
                val ad = it?.adList?.get(0)
                if (ad != null) {
                    loadImage(viewBinding.ivBottomUnlock, ad.img)
                    val set = ConstraintSet()
                    set.clone(viewBinding.llBottomUnlock)
                    // Sets the image's aspect from the ad size; for example, width 750 and height
                    // 120 give the ratio "750:120".
                    set.setDimensionRatio(viewBinding.ivBottomUnlock.id, "${ad.width}:${ad.height}")
                    set.applyTo(viewBinding.llBottomUnlock)
                    //底部置底广告
                    viewBinding.llBottomUnlock.setOnClickListener {
                        ModuleNavigator.openPage(activity, ad.content)
                    }
                    isShowBottomUnlock = true
                }
            }
        }
        // The first page is requested before the observer is attached. The observer still receives
        // the result, because LiveData hands a newly attached observer its latest value.
        mViewModel.loadRecordList(true)
        mViewModel.archivesList.observe(this) { list ->
            isLoadingUser = false
            userAdapter.resetNotify(list)
            // Scans from the end and stops at the first id match, so the highest matching index is
            // selected. When nothing matches, currentSelect keeps its old value.
            for (i in (userAdapter.itemCount - 1) downTo 0) {
                if (list[i].id == RecordModelCache.recordLiveData.value?.id) {
                    userAdapter.currentSelect = i
                    break
                }
            }
            // Shown at most once per install, only when the sole record is the sample (the list ends
            // with the add row) and Bazi VIP is inactive. The flag is stored only when the dialog is
            // actually shown.
            if (list.size == 2 && RecordModelCache.isSampleRecordCurrent()) {
                if (!KvStore.getBoolean("key_show_user_dialog", false)) {
                    if (!VipManager.isBaziActive()) {
                        FateAddUserFileDialog().show(activity?.supportFragmentManager)
                        ToastUtils.show(activity, "當前檔案是示例 請添加個人檔案")

                        KvStore.putValue("key_show_user_dialog", true)
                    }
                }
            }
        }

        // When a horizontal scroll settles and the list cannot move further right, the next page
        // is requested. isLoadingUser blocks repeat requests until archivesList emits again.
        viewBinding.rvUser.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollHorizontally(1)) {
                        //最后一个
                        if (!isLoadingUser) {
                            isLoadingUser = true
                            mViewModel.loadRecordList(false, true)
                        }
                    }
                }
            }
        })
        viewBinding.tvBottomAdd.visibility = if (RecordModelCache.isSampleRecordCurrent()) View.VISIBLE else View.GONE
        // `it!!` throws if a null record is emitted. loadData runs first and accepts null.
        RecordModelCache.recordLiveData.observe(this) {
            loadData(it)
            userAdapter.setCurrentUser(it!!)

            // The banner shows only when an ad was loaded and the current record has no
            // calculation yet.
            if (isShowBottomUnlock) {
                if (!RecordModelCache.hasCalculation()) {
                    viewBinding.ivBottomUnlock.visibility = View.VISIBLE
                } else {
                    viewBinding.ivBottomUnlock.visibility = View.GONE
                }
            } else {
                viewBinding.ivBottomUnlock.visibility = View.GONE
            }
            viewBinding.tvBottomAdd.visibility = if (RecordModelCache.isSampleRecordCurrent()) View.VISIBLE else View.GONE
        }
        initClick()
        // Shown only while Bazi VIP is active. The VIP observer below sets it to VISIBLE on every
        // emission.
        viewBinding.llLimitTime.visibility = if (VipManager.isBaziActive()) View.VISIBLE else View.GONE
        viewBinding.tvLimit.text =
            getString(R.string.fate_user_unlock_limit, ((VipManager.baziLive.value?.expiredAt ?: 0L) * 1000).calendarFromMillis().formatCalendarDate("yyyy年MM月dd日HH時mm分"))
        VipManager.baziLive.observe(this) {
            viewBinding.llLimitTime.visibility = View.VISIBLE
            // Without an active VIP, the row switches to the unlock prompt and shows the open
            // button instead of the expiry date.
            if (!VipManager.isBaziActive()) {
                viewBinding.tvLimit.text = getString(R.string.fate_user_unlock)
                viewBinding.tvXuFei.text = getString(R.string.fate_open)
                viewBinding.tvXuFei.visibility = View.VISIBLE
            } else {
                if (!RecordModelCache.hasCalculation()) {
                    viewBinding.ivBottomUnlock.visibility = View.VISIBLE
                } else {
                    viewBinding.ivBottomUnlock.visibility = View.GONE
                }
                viewBinding.tvLimit.text = getString(
                    R.string.fate_user_unlock_limit,
                    ((VipManager.baziLive.value?.expiredAt ?: 0L) * 1000).calendarFromMillis().formatCalendarDate("yyyy年MM月dd日HH時mm分")
                )
                viewBinding.tvXuFei.visibility = View.GONE
            }

        }

        // The bottom margin is 52dp for the default theme and 60dp otherwise. It is applied only
        // outside BaziYunShiMainActivty and recomputed on theme change below.
        if (activity !is BaziYunShiMainActivty) {
            val lp = viewBinding.llBottomUnlock.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = DensityUtils.dpToPx(if (AppThemeStore.loadTheme().isDefault) 52 else 60)
            viewBinding.llBottomUnlock.layoutParams = lp
        }
    }

    private fun initClick() {
        viewBinding.llLimitTime.setOnClickListener {
            BaziVIPActivity.start(activity)
        }
        viewBinding.tvBottomAdd.setOnClickListener {
            ModuleRouter.startRecordSelection(launcher)
        }
    }


    /**
     * Releases the receiver and EventBus subscription taken in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterLocalReceiver(mBro)
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and parameter type, and
     * calls it on the main thread.
     */
    fun onEventMainThread(event: UseAppThemeEvent) {
        // This check matches the BaziYunShiMainActivty check in initViews.
        if (activity !is BaziYunShiMainActivty) {
            val lp = viewBinding.llBottomUnlock.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = DensityUtils.dpToPx(if (AppThemeStore.loadTheme().isDefault) 52 else 60)
            viewBinding.llBottomUnlock.layoutParams = lp
        }
    }

    /**
     * The show event is logged only while the fragment is visible. The rate prompt appears at most
     * once per fragment instance, once the stored Bazi count reaches 3. The flag is set even when
     * showRateDialog returns early.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible) {
            AnalyticsEvents.onEvent(activity, "V596_bazi_main_show")
        }
        if (isVisible && KvStore.getBaziCount() >= 3 && !isShowComment) {
            showRateDialog()
            isShowComment = true
        }
    }

    /**
     * Also logs the show event when a pager marks this page visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            AnalyticsEvents.onEvent(activity, "V596_bazi_main_show")
        }
    }

    private fun initTodayView() {
        viewBinding.rvUser.adapter = userAdapter
        viewBinding.rvUser.addItemDecoration(LinearDecoration().setSizeDp(10f).setBorderLeft(10f).footerLine(true))

        // Each item class is bound to the holder that renders it in the shared content adapter.
        mViewModel.mainAdapter.register(DayChartHolder.DayChartItem::class.java, DayChartHolder(launcher, true))
        mViewModel.mainAdapter.register(DayYunHolder.DayYunItem::class.java, DayYunHolder())
        mViewModel.mainAdapter.register(FateDayShiChenHolder.ShiChenItem::class.java, FateDayShiChenHolder())
        mViewModel.mainAdapter.register(DayTagHolder.DayTagItem::class.java, DayTagHolder())
        mViewModel.mainAdapter.register(FateQuestionHolder.QuestionItem::class.java, FateQuestionHolder())
        mViewModel.mainAdapter.register(QifuBinder.QifuItem::class.java, QifuBinder())
        // The middle lambda adds AdBlockBinder to the binder list. The last lambda picks a binder
        // class for each block from the "customize_layout" key in its extend JSON.
        createBlockAdapter(requireActivity(), mViewModel.mainAdapter, pageConfig, { _, items ->
            items.add(AdBlockBinder(pageConfig))
        }) {
            if (it.json == null) {
                it.json = JsonHolder()
            }
            val json = it.json
            var type: String? = null
            if (json != null) {
                val extend = it.extend
                if (!TextUtils.isEmpty(extend)) {
                    try {
                        // The parsed JSON is cached on the block, so extend is parsed at most once
                        // per block.
                        if (json.data == null) {
                            json.data = JSONObject(extend)
                        }
                        val data = json.data
                        if (data != null) {
                            type = data.opt("customize_layout") as String?
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }

            // Only "cards_columns4" uses AdBlockBinder. A null or any other value uses
            // BlockViewBinder.
            if (type == "cards_columns4") AdBlockBinder::class else BlockViewBinder::class
        }
        viewBinding.rvContent.adapter = mViewModel.mainAdapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
    }

    /**
     * An archive change reloads the record list from its first page.
     */
    fun onEventMainThread(event: UpdateArchivesEvent) {
        mViewModel.loadRecordList(true)
    }

    /**
     * Login reloads the record list from its first page.
     */
    fun onEventMainThread(event: LoginEvent) {
        mViewModel.loadRecordList(true)
    }

    private fun loadData(recordModel: RecordModel?) {
        // The day request always uses the current time.
        val date = Calendar.getInstance()
        mViewModel.requestDayYunShi(recordModel, date, isFirst)
        isFirst = false
    }

    private fun showRateDialog() {
        // Returns without showing anything when KvStore.isCommentRequired() is true.
        if (KvStore.isCommentRequired()) return
        val dialog = RateDialog.newInstance(1, getString(R.string.base_rate_bazi_title))
        dialog.onCommentListener = RateCommentListener(dialog, this)
        // showNow adds the dialog synchronously through the child fragment manager.
        dialog.showNow(childFragmentManager)
    }

    /**
     * When the user is not logged in, sourceId is stored as an unreceived reward and login is
     * started. Once logged in, the welfare task is sent.
     */
    fun getReward() {
        if (!UserManager.getInstance().isLogin) {
            ToastUtils.show(activity, getString(R.string.base_rate_login_tip))
            LoginManager.login()
            KvStore.setUnreceivedReward(AppConfig.sourceId)
            return
        }
        ApiRequests.sendWelfareTask(AppConfig.sourceId, object : ResponseCallback<BaseHttpBean<String>>() {
            override fun onSuccess(response: HttpResponse<BaseHttpBean<String>?>?) {
                // A null or unsuccessful response does nothing: no dialog is shown and the pending
                // reward stays stored.
                if (response == null || !response.isSuccessful()) {
                    return
                }
                KvStore.setUnreceivedReward(null)
                showRateSuccess()
            }

            override fun onError(response: HttpResponse<BaseHttpBean<String>?>?) {
                super.onError(response)
                val responseString = response?.raw()?.body()?.string()
                val bean = GsonUtils.fromJson(responseString, BaseHttpBean::class.java)
                // Code 460001 takes the same path as success, clearing the pending reward and
                // showing the success dialog. Any other error offers a retry that calls getReward
                // again.
                if (bean != null && bean.code == 460001) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                } else {
                    showRateError()
                }
            }
        })
    }

    private fun showRateError() {
        val dialog = RateErrorDialog(requireActivity(), 1)
        dialog.setListener(object : RateErrorDialog.RetryListener {
            override fun onRetry() {
                getReward()
            }
        })
        dialog.show()
    }

    fun showRateSuccess() {
        // Resets the next comment time to 0 before showing the success dialog. This method is also
        // called from RateCommentListener.
        KvStore.setNextCommentTime(0)
        val rateDialog = RateSuccessDialog(requireActivity(), 1)
        rateDialog.show()
    }
}
