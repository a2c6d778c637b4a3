/*
 * Runs the compass screen: the date, index and tag passed to start() go into CompassViewModel, and
 * the view model's LiveData then drives the title, compass image, direction mode, audio list and
 * floating ad. CompassSensorManager sends azimuth, pitch and roll to the level labels, the
 * direction texts and NewCompassView on every reading, except while the lock button is selected.
 * The toolbar buttons change NewCompassView directly: scale, base line, lucky directions and full
 * screen. showAndExitFull switches between the normal and full-screen layouts, and leaving full
 * screen can open the rating dialog. That dialog leads to getReward, which either asks the user to
 * log in or sends a welfare request whose result opens a success or error dialog.
 */
package com.velviria.almanac.almanac.luopan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.LuoPanAudioAdapter
import com.velviria.almanac.almanac.databinding.AlcItemLuopanBinding
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassBinding
import com.velviria.almanac.almanac.luopan.activity.CompassAiActivity
import com.velviria.almanac.almanac.luopan.activity.CompassSkinActivity
import com.velviria.almanac.almanac.luopan.vm.CompassViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.findActivity
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.manager.LoginManager
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.NewCompassView
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import app.config.AppConfig
import app.util3.KvStore
import util.toDPI
import account.VipManager
import analytics2.AnalyticsEvents
import image.loadImage
import app.almanac.adapter.ViewBindingAdapter2
import java.util.Calendar
import kotlin.math.sin
import oms.mmc.fast.multitype.RAdapter
import user.UserManager
import callback.ResponseCallback
import com.lzy.okgo.model.Response as HttpResponse

@Route(path = "/almanac/activity/compass")
class CompassActivity : BindingBaseUI<AlmanacActivityCompassBinding>() {
    companion object {
        /**
         * Packs the date millis, list index and compass tag into the extras that initBinding reads
         * back. NEW_TASK is added only when the context is not an Activity, because Android needs
         * a task to start an activity from such a context.
         */
        fun start(context: Context, calendar: Long, index: Int, compassTag: String?) {
            val intent = Intent(context, CompassActivity::class.java).apply {
                putExtra("DATE", calendar)
                putExtra("INDEX", index)
                putExtra("NAME", compassTag)
            }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Its list is replaced each time audiosLiveData emits.
     */
    private val audioAdapter by lazy { LuoPanAudioAdapter() }
    private val viewModel: CompassViewModel by viewModels()
    /**
     * Created on first access, which is the setOrientationListener call in initViews.
     */
    private val compassSensorManager by lazy { CompassSensorManager(this) }

    //pageConfig
    private val pageConfig by lazy { getDefaultPageConfig() }

    override fun initBinding(binding: AlmanacActivityCompassBinding) {
        // With no DATE extra the current time is used, with no INDEX extra 0 is used, and NAME may
        // be null. All three reach the view model before it is bound to the layout.
        val calendar = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        val index = intent.getIntExtra("INDEX", 0)
        val tag = intent.getStringExtra("NAME")
        viewModel.init(calendar, index, tag)
        binding.vm = viewModel
        val adapter = RAdapter()
        // A row click passes the Compass and the canUse flag that bindItem worked out for that
        // row. The view model decides what to do with a locked item.
        adapter.register(Compass::class.java, CompassItemAdapter { compass, canUse ->
            viewModel.onCompassClick(this@CompassActivity, compass, canUse)
        })
        binding.compassAdapter = adapter
        //pageConfig
        binding.blockAdapter = createBlockAdapter(RAdapter(), pageConfig)
    }

    /**
     * 显示或退出全屏
     */
    private fun showAndExitFull(isFull: Boolean) {
        // isSelected on ivFullScreen is the only record of full-screen state. The ivFullScreen
        // click handler reads it to decide which way to toggle.
        viewBinding.ivFullScreen.isSelected = isFull
        viewBinding.blockBottom.isVisible = !isFull
        viewBinding.blockFullExit.isVisible = isFull
        viewBinding.ivCompassDirectionBg.isVisible = isFull
        // Scrolling is turned off in full screen so drags reach the compass, which also starts
        // handling touch on the next line.
        viewBinding.scrollView.setScrollingEnabled(!isFull)
        // 罗盘
        viewBinding.compassView.setIsNeedHandleTouchEvent(isFull)
        if (isFull) {
            viewBinding.ivFullScreen.text = "复位"
            viewBinding.compassView.setScale(0f)
            viewBinding.rgDirection.isVisible = false
            viewBinding.tvDirection.isVisible = false
        } else {
            viewBinding.ivFullScreen.text = "全屏"
            viewBinding.compassView.resetScale()
            // On leaving full screen the direction group comes back only if lucky directions are
            // still enabled. This keeps them hidden when the user has switched them off.
            if (viewBinding.compassView.isFangWeiEnabled()) {
                viewBinding.rgDirection.isVisible = true
                viewBinding.tvDirection.isVisible = true
            }
        }
    }

    private fun initGuide() {
        // Starts non-clickable so the guide image does not catch touches when the guide is
        // skipped.
        viewBinding.ivGuide.isClickable = false
        var isShow = KvStore.getBoolean("compass_guide", false)
        // Once the "compass_guide" flag is stored, the guide is skipped and the view model's
        // dialog shows at once. Otherwise the dialog waits until the guide is tapped, and that tap
        // stores the flag so the guide shows only until it has been dismissed once.
        if (isShow) {
            viewModel.showDialog(this)
            return
        }
        viewBinding.ivGuide.setImageResource(R.drawable.alc_img_luopan_guide)
        viewBinding.ivGuide.isClickable = true
        viewBinding.ivGuide.setOnClick {
            KvStore.putValue("compass_guide", true)
            viewBinding.ivGuide.isGone = true
            viewModel.showDialog(this)

        }
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V550_luopan_main")
        initGuide()
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setTitleClick {
            // 选择日期
            viewModel.showDatePickerDialog(this)
            AnalyticsEvents.onEvent(this, "V550_luopan_title")
        }
        // 标题栏的指南针按钮
        viewBinding.titleBar.setRightMenuClick {
            AnalyticsEvents.onEvent(this, "V550_luopan_right")
            viewModel.showFeiXingUI(it.context)
        }
        //  "选择日期"标题的右键头
        viewBinding.titleBar.fullBinding.titleText.apply {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.base_title_text_indicator, 0)
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.WHITE))
        }
        viewBinding.statusView.setOnRetryClickListener {
            loadData()
        }
        // 指南针容器的宽度和高度
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val compassLayoutParams = viewBinding.compassView.layoutParams
                compassLayoutParams.width = viewBinding.root.width
                compassLayoutParams.height = viewBinding.root.height
                viewBinding.compassView.layoutParams = compassLayoutParams
                viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // While the helper view still has zero width, the listener stays registered and waits for
        // a later layout. After the compass gets the helper's size and its top and bottom, the
        // listener is removed.
        viewBinding.vCompassMeasureHelper.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewBinding.vCompassMeasureHelper.width > 0) {
                    viewBinding.compassView.setCompassLayout(
                        viewBinding.vCompassMeasureHelper.width,
                        viewBinding.vCompassMeasureHelper.height,
                        viewBinding.vCompassMeasureHelper.top,
                        viewBinding.vCompassMeasureHelper.bottom
                    )
                    viewBinding.vCompassMeasureHelper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        viewBinding.compassView.setOnFullScreenListener(object : NewCompassView.OnFullScreenListener {
            override fun onOrientationChanged() {

            }

            // Only entering full screen is applied from the compass view. Leaving it goes through
            // ivFullScreen or btnFullExit, and those are also the paths that may show the rating
            // dialog.
            override fun onFullScreenChanged(isFullScreen: Boolean) {
                if (isFullScreen) {
                    showAndExitFull(isFullScreen)
                }
            }

            override fun onDirectionChanged() {

            }
        })
        //AI罗盘
        viewBinding.btnAiCompass.setOnClick {
            // compassData may not have a value yet. In that case the AI screen receives a null
            // JSON argument.
            val compass = viewModel.compassData.value
            CompassAiActivity.start(
                it.context, compass?.parcelableToJson()
            )
        }
        // 罗盘放大
        viewBinding.ivScaleBig.setOnClick {
            // Each click passes a fixed factor: 1.1f here and 0.9f for the shrink button.
            viewBinding.compassView.setScale(1.1f)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_big")
        }
        // 罗盘缩小
        viewBinding.ivScaleSmall.setOnClick {
            viewBinding.compassView.setScale(0.9f)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_small")
        }
        viewBinding.ivBaseLine.setOnClick {
            viewBinding.compassView.setOpenBaseLine(!viewBinding.compassView.isOpenBaseLine())
        }
        // 罗盘皮肤
        viewBinding.ivCompassSkin.setOnClick {
            CompassSkinActivity.start(it.context)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_theme")
        }
        // 全屏
        viewBinding.ivFullScreen.setOnClick {
            // show and exit full screen
            showAndExitFull(!viewBinding.ivFullScreen.isSelected)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_full")
            if (!viewBinding.ivFullScreen.isSelected) {
                showRateDialog()
            }
        }
        // 默认是吉神方位
        viewBinding.compassView.setFangWeiEnable(true)
        //吉神方位，默认开启；如果当前是全屏状态，直接隐藏
        viewBinding.ivLuck.setOnClick {
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_jishen")
            viewBinding.compassView.setFangWeiEnable(!viewBinding.compassView.isFangWeiEnabled())
            // After the toggle, the group stays hidden while full screen is active (blockFullExit
            // visible) or when lucky directions are now off. Otherwise it is shown.
            if (viewBinding.blockFullExit.isVisible || !viewBinding.compassView.isFangWeiEnabled()) {
                viewBinding.rgDirection.isVisible = false
                viewBinding.tvDirection.isVisible = false
            } else {
                viewBinding.rgDirection.isVisible = true
                viewBinding.tvDirection.isVisible = true
            }
        }
        viewBinding.ivCalibration.setOnClick {
            //指南针校准
            CompassCalibrateUI.start(it.context)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_jiaozhun")
        }
        // 退出全屏
        viewBinding.btnFullExit.setOnClick {
            // exit full screen
            showAndExitFull(false)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_fullexit")
            showRateDialog()
        }
        // 锁定
        viewBinding.ivLock.setOnClick {
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_lock")
            // The sensor listener checks this flag and skips updates while it is selected. The
            // last readings stay frozen on screen.
            viewBinding.ivLock.isSelected = !it.isSelected
            viewBinding.ivLock.text = if (viewBinding.ivLock.isSelected) "解鎖" else "鎖定"
        }
        // Cai starts selected, which matches the direction observer's fallback index 4.
        viewBinding.checkCai.isSelected = true
        viewBinding.checkYing.setOnClick {
            setDirectSelect(viewBinding.checkYing)
            viewModel.onChangeDirection(DirectionType.Yin)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_yin")
        }
        viewBinding.checkYang.setOnClick {
            setDirectSelect(viewBinding.checkYang)
            viewModel.onChangeDirection(DirectionType.Yang)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_yang")
        }
        viewBinding.checkXi.setOnClick {
            setDirectSelect(viewBinding.checkXi)
            viewModel.onChangeDirection(DirectionType.Xi)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_xi")
        }
        viewBinding.checkSheng.setOnClick {
            setDirectSelect(viewBinding.checkSheng)
            viewModel.onChangeDirection(DirectionType.Sheng)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_sheng")
        }
        viewBinding.checkCai.setOnClick {
            setDirectSelect(viewBinding.checkCai)
            viewModel.onChangeDirection(DirectionType.Cai)
            AnalyticsEvents.onEvent(findActivity(), "V550_luopan_cai")
        }
        // 默认非全屏
        showAndExitFull(false)
        // The lock check comes first, so no label or compass update happens while locked. Pitch
        // and roll are treated as degrees. For example, a roll of 30 gives sin(30°) = 0.5 as the
        // first tilt component sent to the compass view.
        compassSensorManager.setOrientationListener { azimuth, pitch, roll ->
            // 判断是否锁定了如果锁定数据不用刷新
            if (viewBinding.ivLock.isSelected) return@setOrientationListener
            // The bounds are strict. A pitch of 5 shows 正常 (normal), while a pitch of exactly -10
            // or 10 shows 倾斜 (tilted).
            viewBinding.tvLevelHorizontal.appendOrientation(-10f, 10f, "水平:", pitch)
            viewBinding.tvLevelVertical.appendOrientation(-10f, 10f, "垂直:", roll)
            viewBinding.tvCompassDirection.text = viewModel.getDirection(azimuth)
            viewBinding.tvCompassPosition.text = viewModel.getFangWei(azimuth)
            viewBinding.compassView.setOrientation(azimuth, doubleArrayOf(sin(Math.toRadians(roll.toDouble())), sin(Math.toRadians(pitch.toDouble()))))
        }
        viewModel.almanacData.observe(this) {
            viewBinding.titleBar.setBarTitleTextSize(18f)
            viewBinding.titleBar.setBarTitle(it.solar.formatCalendar("yyyy年MM月dd日"))
            // Each new almanac day refreshes the title and also recomputes the lucky directions
            // drawn on the compass.
            viewBinding.compassView.setFangWei(viewModel.getFangWei(it))
        }
        // Maps the direction type to the compass view's index 0–4. Cai, and any other value, falls
        // into the else branch as 4.
        viewModel.directionData.observe(this) { direct ->
            viewBinding.compassView.setDirection(
                when (direct) {
                    DirectionType.Yin -> 0
                    DirectionType.Yang -> 1
                    DirectionType.Xi -> 2
                    DirectionType.Sheng -> 3
                    else -> 4
                }
            )
        }
        viewModel.compassBitmap.observe(this) {
            viewBinding.compassView.setCompassBitmap(it, R.mipmap.almanac_luopan_default, false)
        }
        // 播放声音
        viewModel.audiosLiveData.observe(this) {
            audioAdapter.resetNotify(it)
        }
        // 浮窗
        viewModel.floatingData.observe(this) { item ->
            viewBinding.ivFloating.isVisible = !item.adList.isNullOrEmpty()
            if (!item.adList.isNullOrEmpty()) {
                val content = item.adList!![0]
                // 图片
                viewBinding.ivFloating.loadImage(content.img)
                // 位置和大小
                val params = viewBinding.ivFloating.layoutParams as ViewGroup.MarginLayoutParams
                params.width = content.width.toDPI()
                params.height = content.height.toDPI()
                params.rightMargin = item.right.toDPI()
                params.bottomMargin = item.bottom.toDPI()
                viewBinding.ivFloating.layoutParams = params
                // 点击事件
                viewBinding.ivFloating.setOnClick {
                    pageConfig.getAdClickListener()?.bindAdContent(item, 0, content)
                }
            }
        }
        // Access hides the compass list. All rows are then rebound so that bindItem checks
        // canUsePan again and updates each lock overlay.
        VipManager.fengshuiAccess.observe(this) {
            viewBinding.rvCompass.isGone = it
            viewBinding.compassAdapter?.notifyItemRangeChanged(0, viewBinding.compassAdapter?.itemCount ?: 0)
        }
        // A compass received by broadcast is opened with canUse set to true, without the VIP check
        // used for list clicks.
        BroadcastManager.registerCompassReceiver(this) {
            viewModel.onCompassClick(viewBinding.root.context, it, true)
        }
        // Called after every observer is registered, so the first results reach the views. The
        // status view's retry calls this same method.
        loadData()
    }

    /**
     * 方位单选按钮
     */
    private fun setDirectSelect(view: View) {
        // Clears all five options and then selects the given one, so exactly one direction button
        // is ever selected.
        viewBinding.checkYing.isSelected = false
        viewBinding.checkYang.isSelected = false
        viewBinding.checkSheng.isSelected = false
        viewBinding.checkCai.isSelected = false
        viewBinding.checkXi.isSelected = false
        view.isSelected = true
    }

    /**
     * 显示好评
     */
    private fun showRateDialog() {
        //评论过了
        if (KvStore.isCommentRequired()) {
            // When KvStore.isCommentRequired() is true, no dialog is shown.
            return
        }
        val dialog = RateDialog.newInstance(7, getString(R.string.base_rate_compass_title))
        // After a comment, the state is saved and the dialog closed. A non-VIP user then goes
        // through getReward, while a VIP user sees the success dialog directly.
        dialog.onCommentListener = (object : RateDialog.OnCommentListener {
            override fun onComment() {
                KvStore.setCommented(true)
                dialog.dismissAllowingStateLoss()
                if (!VipManager.isVip()) {
                    getReward()
                } else {
                    showRateSuccess()
                }
            }
        })
        // showNow commits the fragment right away instead of queuing the transaction.
        dialog.showNow(supportFragmentManager)
    }

    /**
     * 领取奖励失败
     */
    private fun showRateError() {
        val rateErrorDialog = RateErrorDialog(this, 7)
        // Retrying calls getReward again. That can end in this same dialog, so the user may retry
        // as many times as they like.
        rateErrorDialog.setListener(object : RateErrorDialog.RetryListener {
            override fun onRetry() {
                getReward()
            }
        })
        rateErrorDialog.show()
    }

    /**
     * 领取奖励成功
     */
    private fun showRateSuccess() {
        // Sets the next comment time to 0 before the success dialog appears.
        KvStore.setNextCommentTime(0)
        val rateErrorDialog = RateSuccessDialog(this, 7)
        rateErrorDialog.show()
    }

    /**
     * 获取奖励
     */
    private fun getReward() {
        // A logged-out user gets a toast and a login prompt. The sourceId is stored as an
        // unreceived reward, and no request is sent.
        if (!UserManager.getInstance().isLogin) {
            ToastUtils.show(this, getString(R.string.base_rate_login_tip))
            LoginManager.login()
            KvStore.setUnreceivedReward(AppConfig.sourceId)
            return
        }
        ApiRequests.sendWelfareTask(AppConfig.sourceId, object : ResponseCallback<BaseHttpBean<String>>() {
            override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
                // Only a non-null, successful response clears the stored reward and shows success.
                // Any other response passed here is ignored.
                if (response != null && response.isSuccessful) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                }
            }

            override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
                super.onError(response)
                // The error body is parsed as a BaseHttpBean. Code 460001 is handled the same way
                // as success, and a null result or any other code shows the retry dialog.
                val result = response?.rawResponse?.body()?.string()
                val baseHttpBean = GsonUtils.fromJson(result, BaseHttpBean::class.java)
                if (baseHttpBean != null && baseHttpBean.code == 460001) {
                    KvStore.setUnreceivedReward(null)
                    showRateSuccess()
                } else {
                    showRateError()
                }
            }
        })
    }

    /**
     * 显示水平状态（正常、倾斜）
     */
    private fun TextView.appendOrientation(min: Float, max: Float, prefix: String, data: Float) {
        // Resetting the text to the prefix on every reading keeps the label from growing with each
        // sensor update.
        text = prefix
        if (data > min && data < max) {
            appendAbsoluteSize("正常", Color.parseColor("#4C9F36"))
        } else {
            appendAbsoluteSize("倾斜", Color.parseColor("#ff3600"))
        }
    }

    private fun loadData() {
        viewModel.loadCompassData()
    }

    /**
     * An inner class, so its rows can read VipManager at bind time. Clicks are passed on through
     * onPicker and not handled here.
     */
    private inner class CompassItemAdapter(private val onPicker: (Compass, Boolean) -> Unit) : ViewBindingAdapter2<Compass, AlcItemLuopanBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcItemLuopanBinding {
            return AlcItemLuopanBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: AlcItemLuopanBinding, data: Compass, holder: RecyclerHolder) {
            // canUse is recomputed on every bind, so a rebind after an access change refreshes it.
            // A locked item gets a translucent black color filter and shows the lock icon, while 0
            // removes the filter.
            val canUse = VipManager.canUsePan(data.tag)
            binding.ivLuoPan.setColorFilter(if (canUse) 0 else Color.parseColor("#99000000"))
            binding.ivLock.isGone = canUse
            binding.ivLuoPan.loadImage(data.thumbnail)
            binding.tvName.text = data.title
            binding.root.setOnClick {
                onPicker.invoke(data, canUse)
            }
        }
    }
}
