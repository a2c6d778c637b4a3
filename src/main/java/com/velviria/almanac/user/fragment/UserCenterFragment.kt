/*
 * Builds the user-center screen by binding a view model, a menu adapter and a block-page adapter,
 * then loading page data while the status view shows loading. Login-status changes reload the data
 * quietly unless a load is already showing, and VIP visibility is applied both from the VIP
 * observer and in onResume. Theme events delivered through EventBus swap the top background;
 * registration happens in initViews and unregistration in onDestroy. Scrolling hides ads, and a
 * main-looper handler shows them again 600 ms after the last scroll event.
 */
package com.velviria.almanac.user.fragment

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import app.json.JsonHolder
import app.nav.AdClickHandler
import app.nav.ModuleRouter
import app.theme.AppThemeStore
import app.user.binder.AdBlockBinder
import app.user.binder.MenuItemBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.MenuBean
import com.velviria.almanac.base.bean.getAdEvent
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.base.ext.setOnClickCheckLogin
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.manager.UserManager
import com.velviria.almanac.user.R
import com.velviria.almanac.user.databinding.UserFragmentUserCenterBinding
import com.velviria.almanac.user.vm.UserCenterVm
import com.velviria.almanac.util.MissionManager
import account.VipManager
import user.UserManager as LoginManager
import de.greenrobot.event.EventBus
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import org.json.JSONObject
import vip.VipStatusHelper
import service.ServiceLocator

/**
 * 我的页面
 */
class UserCenterFragment : BaseBindingFragment<UserFragmentUserCenterBinding>() {

    private val userVm by viewModels<UserCenterVm>()

    /**
     * The click interceptor answers true only when the parsed ad event's module name equals the
     * weather tab's module name; when getAdEvent gives null the comparison is against null.
     */
    private val pageConfig by lazy {
        getDefaultPageConfig(interceptClick = { _, _, adEvent ->
            val event = adEvent.getAdEvent()
            return@getDefaultPageConfig event?.modulename == Module.TabWeathers.moduleName
        })
    }

    /**
     * The loading view is shown before the request, so the login observer in initViews skips its
     * own reload while this load is running.
     */
    private fun loadData() {
        //加载数据
        viewBinding.statusView.showLoading(getString(R.string.base_status_loading))
        userVm.loadPageData()
    }

    /**
     * 设置顶部背景，读取皮肤数据
     */
    private fun setTopBgImage(data: AppThemeData? = null) {
        // A theme passed in from an event wins; without one, the stored theme is read.
        val theme = data ?: AppThemeStore.loadTheme()
        val url = theme.userBgImage
        // A default theme always gets the bundled drawable, even when it carries a background URL.
        if (url.isNullOrBlank() || theme.isDefault) {
            //默认背景
            viewBinding.ivTopBg.setImageResource(R.drawable.user_center_top_bg)
            return
        }
        viewBinding.ivTopBg.setSourcePath(url)
    }

    override fun initViews() {
        // Needed for onEventMainThread to receive theme events; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
        viewBinding.ivTopBg.setScaleMode(1, ImageView.ScaleType.FIT_XY)
        //已设置头像时，完成对应任务
        UserManager.getUserInfoLive().value?.avatar?.takeIf { it.isNotBlank() }?.let {
            MissionManager.finishMission(MissionManager.getMission("wszl"))
        }
        // 头像的顶部间距加上状态栏高度
        val layoutParams = viewBinding.ivAvatar.layoutParams as? ViewGroup.MarginLayoutParams
        val margin = layoutParams?.topMargin ?: 0
        // For example, a 16 px layout margin plus a 24 px status bar gives a 40 px top margin.
        val top = margin + getStatusBarHeight(requireContext())
        if (viewBinding.ivAvatar.layoutParams != null) {
            val currentLayout = viewBinding.ivAvatar.layoutParams as ViewGroup.MarginLayoutParams
            currentLayout.topMargin = top
            viewBinding.ivAvatar.requestLayout()
        }

        //头像设置点击事件
        viewBinding.ivAvatar.setOnClickCheckLogin {
            LoginManager.getInstance().loginHelper.login(context, false)
        }
        //点击用户名的时候，也触发头像的点击事件
        viewBinding.tvUserName.setOnClickListener {
            // Routing through the avatar means the user name shares the avatar's login check.
            viewBinding.ivAvatar.callOnClick()
        }
        //请求接口
        viewBinding.statusView.setOnRetryClickListener {
            loadData()
        }
        //VIP点击
        viewBinding.ivVip.setOnClick {
            ModuleRouter.openVipIntro(it.context)
        }
        //登录状态修改
        UserManager.getLoginStatusLive().observe(this) {
            if (viewBinding.statusView.isLoading()) {
                return@observe
            }
            // Passes true, unlike loadData, and does not put the status view into loading.
            userVm.loadPageData(true)
        }
        //初始化数据
        loadData()
        viewBinding.scrollView.setOnScrollChangeListener { _, _, _, _, _ -> // 滑动过程中
            isHideAd = true
            ServiceLocator.get().getAdManager().setAdVisible(this, false)
            if (isHideAd) {
                //延时600毫秒后显示广告
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    isHideAd = false
                    ServiceLocator.get().getAdManager().setAdVisible(this, true)
                }, 600)
            }
        }
        //VIP状态的监听
        VipManager.vipService.observe(this) {
            // The VIP entry is shown only to users who are not VIP.
            viewBinding.ivVip.visibility = if (!VipManager.isVip()) View.VISIBLE else View.GONE
            VipStatusHelper.from(activity).setVip(VipManager.isVip())
        }

        // 观察 VIP 广告块数据并调整 ImageView 尺寸
        userVm.vipBlock.observe(this) { model ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(viewBinding.clTop)
            // A block of width 300 and height 100 gives the ratio "300:100", so the image keeps a
            // 3:1 shape inside its constraints.
            constraintSet.setDimensionRatio(viewBinding.ivVip.id, "${model.width}:${model.height}")
            constraintSet.applyTo(viewBinding.clTop)

            // This replaces the VIP-intro click set earlier, so once a block arrives, taps follow
            // the block's content.
            viewBinding.ivVip.setOnClick {
                AdClickHandler().handleClick(activity, model.contentType, model.content)
            }
        }
        setTopBgImage()
    }

    /**
     * 滑动过程中是否隐藏广告
     */
    private var isHideAd = false
    /**
     * Bound to the main looper so the delayed ad-show callback runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        // Drops a pending ad-show so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 应用主题设置的时候，相对用户中心来说 1顶部的图片数据替换
     */
    fun onEventMainThread(event: UseAppThemeEvent) {
        setTopBgImage(data = event.data)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the VIP observer's work so that a status change made while away is shown on
        // return.
        viewBinding.ivVip.visibility = if (!VipManager.isVip()) View.VISIBLE else View.GONE
        VipStatusHelper.from(activity).setVip(VipManager.isVip())
    }

    override fun initBinding(binding: UserFragmentUserCenterBinding) {
        binding.vm = userVm
        // 功能列表
        binding.menuAdapter = BaseMultiTypeAdapter().apply {
            register(MenuBean::class.java, MenuItemBinder())
        }
        // 广告列表
        val activity = requireActivity()
        val pageAdapter = BaseMultiTypeAdapter()
        BCPageCommonHelper.bindPageAdapter(
            context = activity,
            adapter = pageAdapter,
            pageConfig = pageConfig,
            onAdapterBinder = { _, binders ->
                binders.add(AdBlockBinder(pageConfig))
            },
            viewBinderDecider = { data ->
                data.json = data.json ?: JsonHolder()
                var layout: String? = null
                val json = data.json
                if (json != null) {
                    val extend = data.extend
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            // 首次使用时解析扩展字段
                            if (json.data == null) {
                                // The extend text is parsed only once, and later calls reuse the
                                // cached object.
                                json.data = JSONObject(extend)
                            }
                            // A non-string value makes the cast throw; the exception is caught
                            // below and layout stays null.
                            layout = json.data?.opt("customize_layout") as String?
                        } catch (e: Exception) {
                            // On a parse or cast failure the exception is swallowed, and the item
                            // falls through to the default binder.
                            e.message
                        }
                    }
                }
                when (layout) {
                    "cards_columns4" -> {
                        // Only the exact value "cards_columns4" selects this binder; a missing
                        // extend, a missing key or any other value gives BlockViewBinder.
                        AdBlockBinder::class
                    }

                    else -> {
                        BlockViewBinder::class
                    }
                }
            }
        )
        // Set after the helper has registered its binders and the decider.
        binding.pageAdapter = pageAdapter

    }
}
