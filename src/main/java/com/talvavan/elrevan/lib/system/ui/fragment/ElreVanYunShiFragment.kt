/*
 * Shows a list of fortune content for the current record, with a bottom bar that offers an unlock
 * or a server-supplied image banner, plus a button to add a record while the sample record is
 * active. Observers on RecordModelCache and VipManager pass the current record to the view model
 * and refresh the bars. pageBottomData sets isShowBottomUnlock, which later record updates read.
 * On resume, once a stored count reaches 3, a rating dialog appears. Commenting leads either to a
 * reward request, with success or retry-able error dialogs, or, for VIP users, straight to the
 * success dialog.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.AppConfig
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import app.nav.ModuleNavigator
import app.nav.ModuleRouter
import app.permission.ServiceAccess
import app.theme.AppThemeStore
import app.util3.DensityUtils
import app.util3.KvStore
import account.RecordModelCache
import account.VipManager
import analytics2.AnalyticsEvents
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.bean.YunShiUserBean
import com.talvavan.elrevan.lib.system.bean.ElreVanVip
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanYunShiMainActivty
import com.talvavan.elrevan.lib.system.ui.adapter.LearnTipBinder
import com.talvavan.elrevan.lib.system.ui.adapter.MingPanSummaryBinder
import com.talvavan.elrevan.lib.system.ui.adapter.VipBinder
import com.talvavan.elrevan.lib.system.ui.adapter.YunShiTopMessageBinder
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanGongAnalysisBinder
import com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.manager.LoginManager
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import com.lzy.okgo.model.Response as HttpResponse
import callback.ResponseCallback
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ZwFragmentYunshiBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import user.UserManager
import image.loadImage

class ElreVanYunShiFragment : BaseElreVanFragment<ZwFragmentYunshiBinding>() {

    private val viewModel by viewModels<YunShiTabViewModel>()

    /**
     * Lazy, but the lifecycle observer in init forces it during onCreate rather than on first use,
     * so it already exists when initViews hands it to YunShiTopMessageBinder and the add button.
     */
    private val launcher: ActivityLauncher by lazy { ActivityLauncher(this) }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Creates the launcher as soon as the fragment reaches onCreate
                launcher
            }
        })
    }

    override fun initViews() {

        // Every emission of the current record reloads the content and recomputes both bars. The
        // add bar shows only while the sample record is current, and the unlock bar only while the
        // banner is allowed and full access is missing.
        RecordModelCache.recordModelLiveData.observe(this) {
            loadData(it)
            viewBinding.llBottomAdd.isVisible = RecordModelCache.isSampleRecordCurrent()
            // Starts true and becomes false only when pageBottomData has no ads, so until page
            // data arrives the unlock bar follows access alone.
            if (isShowBottomUnlock) {
                viewBinding.llBottomUnlock.isVisible = !ServiceAccess.hasFullAccess()
            } else {
                viewBinding.llBottomUnlock.isVisible = false
            }
        }

        // The adapter matches list items to binders by class, so each item type the view model
        // produces needs one of these registrations.
        mContentListAdapter.register(ElreVanVip::class.java, VipBinder())
        mContentListAdapter.register(YunShiUserBean::class.java, YunShiTopMessageBinder(launcher))
        mContentListAdapter.register(DataBean::class.java, MingPanSummaryBinder())
        mContentListAdapter.register(
            ElreVanGongAnalysisBinder.Item::class.java,
            ElreVanGongAnalysisBinder()
        )
        mContentListAdapter.register(LearnTipBinder.Item::class.java, LearnTipBinder())
        viewBinding.rvContent.adapter = mContentListAdapter
        // Puts 12dp of spacing between content items.
        viewBinding.rvContent.addItemDecoration(
            LinearDecoration()
                .setSizeDp(12f)
                .footerLine(true)
        )

        viewBinding.vm = viewModel
        // Default unlock action opens the VIP page. A banner from pageBottomData replaces this
        // listener.
        viewBinding.llBottomUnlock.setOnClickListener { ElreVanVipActivity.start(activity) }
        viewBinding.llBottomAdd.setOnClickListener { ModuleRouter.openFortuneEntry(launcher) }

        // Requested before the observer is attached. LiveData hands its latest value to a new
        // active observer, so a result posted early is still received.
        viewModel.loadPageData()
        viewModel.pageBottomData.observe(this) {
            val adList = it?.adList
            // With no ads the unlock bar is hidden and the flag is cleared, so later record
            // emissions keep it hidden.
            if (adList.isNullOrEmpty()) {
                isShowBottomUnlock = false
                viewBinding.llBottomUnlock.isVisible = false
                return@observe
            }
            // Only the first ad is used. A null first entry ends the update without changing the
            // bar.
            val adContent = it?.adList?.get(0) ?: return@observe
            viewBinding.ivBottom.loadImage(adContent.img)
            val constraint = ConstraintSet()
            constraint.clone(viewBinding.llBottomUnlock)
            // Sizes the image by the ad's own aspect ratio. For example, 750:200 at 1080px wide
            // gives a height of 1080 × 200 / 750 = 288px.
            constraint.setDimensionRatio(
                viewBinding.ivBottom.id,
                "${adContent.width}:${adContent.height}"
            )
            constraint.applyTo(viewBinding.llBottomUnlock)
            // Replaces the VIP-page click with navigation to the ad's content.
            viewBinding.llBottomUnlock.setOnClickListener {
                ModuleNavigator.openContent(activity, adContent.content)
            }
            isShowBottomUnlock = true
        }

        viewModel.pullState.observe(this) {
            // LOADING and ERROR get their own states; every other state shows the content.
            when (it.loadingState) {
                LoadingState.LOADING -> viewBinding.statusView.showLoading()
                LoadingState.ERROR -> viewBinding.statusView.setFail { }
                else -> viewBinding.statusView.showContent()
            }
        }

        // A VIP status change re-checks access for the unlock bar and reloads the content for the
        // latest record, which is null if none has been emitted yet.
        VipManager.elrevanLive.observe(this) {
            viewBinding.llBottomUnlock.isVisible = !ServiceAccess.hasFullAccess()
            loadData(RecordModelCache.recordModelLiveData.value)
        }

        // The extra margin applies only outside ElrevanYunShiMainActivty: 52dp for the default
        // theme, 60dp otherwise. At density 3, 52dp is 156px.
        if (activity !is ElrevanYunShiMainActivty) {
            val params = viewBinding.llBottom.layoutParams as RelativeLayout.LayoutParams
            val bottomMargin = if (AppThemeStore.loadTheme().isDefault) {
                52
            } else {
                60
            }

            val dp2px = DensityUtils.dp2px(bottomMargin)
            params.bottomMargin = dp2px
            viewBinding.llBottom.layoutParams = params
        }
    }

    /**
     * Content loading happens through the observers in initViews and the private overload that
     * takes a record.
     */
    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()
        // The show event is logged on resume only while the fragment is visible.
        if (isVisible) {
            AnalyticsEvents.onEvent(
                activity,
                "V596_elrevan_main_show"
            )
        }
        // The rate prompt needs a stored count of at least 3. isShowComment is set even when
        // showRateDialog returns early, so the check runs at most once per fragment instance.
        if (isVisible && KvStore.getElrevanCount() >= 3 && !isShowComment) {
            showRateDialog()
            isShowComment = true
        }
    }

    /**
     * Pager-style visibility changes log the same show event when the fragment becomes visible to
     * the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            AnalyticsEvents.onEvent(activity, "V596_elrevan_main_show")
        }
    }

    private var mContentListAdapter = RAdapter()

    private var isShowComment = false

    /**
     * The record, possibly null, goes straight to the view model, which builds the list items.
     */
    private fun loadData(userInfo: RecordModel?) {
        viewModel.loadData(userInfo)
    }

    private var isShowBottomUnlock: Boolean = true

    /**
     * A user who is not logged in gets a toast and the login flow. The source id is stored as an
     * unreceived reward, and no request is sent.
     */
    private fun getReward() {
        if (!UserManager.getInstance().isLogin) {
            ToastUtils.show(
                activity, getString(
                    oms.mmc.fortunetelling.fate.elrevan2014.library.R.string.base_rate_login_tip
                )
            )
            LoginManager.login()
            KvStore.setUnreceivedReward(AppConfig.sourceId)
            return
        }
        ApiRequests.sendWelfareTask(
            AppConfig.sourceId,
            object : ResponseCallback<BaseHttpBean<String>>() {
                override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
                    // A successful response clears the stored unreceived reward and shows the
                    // success dialog. An unsuccessful one shows nothing.
                    if (response != null && response.isSuccessful) {
                        KvStore.setUnreceivedReward(null)
                        showRateSuccess()
                    }
                }

                override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
                    super.onError(response)
                    // The raw error body is parsed as BaseHttpBean. Code 460001 is handled exactly
                    // like success, while any other code or a null parse result shows the error
                    // dialog.
                    val s = response?.rawResponse?.body()?.string()
                    val baseHttpBean = GsonUtils.fromJson(s, BaseHttpBean::class.java)
                    if (baseHttpBean?.code == 460001) {
                        KvStore.setUnreceivedReward(null)
                        showRateSuccess()
                    } else {
                        showRateError()
                    }
                }
            }
        )
    }

    private fun showRateDialog() {
        // Skipped whenever KvStore.isCommentRequired() returns true.
        if (KvStore.isCommentRequired()) {
            return
        }
        val title = getString(oms.mmc.fortunetelling.fate.elrevan2014.library.R.string.base_rate_elrevan_title)
        val rateDialog = RateDialog.newInstance(4, title)
        rateDialog.onCommentListener = object : RateDialog.OnCommentListener {
            // Marks the user as commented and closes the dialog. VIP users go straight to the
            // success dialog, and everyone else goes through the reward request.
            override fun onComment() {
                KvStore.setCommented(true)
                rateDialog.dismissAllowingStateLoss()
                if (!VipManager.isVip()) {
                    getReward()
                } else {
                    showRateSuccess()
                }
            }
        }
        // showNow commits the transaction synchronously, so the dialog is attached before this
        // method returns.
        rateDialog.showNow(childFragmentManager)
    }

    private fun showRateError() {
        RateErrorDialog(requireActivity(), 4).apply {
            setListener(object : RateErrorDialog.RetryListener {
                override fun onRetry() {
                    // Retry runs the full reward flow again, including the login check, so a
                    // repeated failure opens another error dialog.
                    getReward()
                }
            })
            show()
        }
    }

    private fun showRateSuccess() {
        // The next comment time is reset to 0 before the success dialog appears.
        KvStore.setNextCommentTime(0L)
        RateSuccessDialog(requireActivity(), 4).show()
    }
}
