/*
 * Shows the almanac tab: a RecyclerView fed by huangliVm.adapter under a collapsing app bar, with
 * a news fragment below it. The selected day lives in mainActivityVm.dateObserver. Date pickers
 * inside the per-mode holders call onDatePickerChange, which writes that value. The dateObserver
 * observer then sends it through updateHuangLiDate to the holder for the current almanacMode. Mode
 * switches, broadcasts, EventBus events and VIP changes drive the same holders again. All holders
 * are lazy and read dateObserver.value!! when first touched, so the date must already be set when
 * registerAdapterTypes runs inside initViews.
 */
package com.velviria.almanac.almanac

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import account.RecordModelCache
import account.VipManager
import app.appbar.stopAppBarFling
import app.almanac.HuangLiContract
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.almanac.card.holder.AdBlockGridBinder
import com.velviria.almanac.almanac.card.holder.DaoHuangLiBinder
import com.velviria.almanac.almanac.card.holder.DreamBinder
import com.velviria.almanac.almanac.card.holder.FeixingCardHolder
import com.velviria.almanac.almanac.card.holder.FoPageHolder
import com.velviria.almanac.almanac.card.holder.HorizontalImageBlockBinder
import com.velviria.almanac.almanac.card.holder.HourseBinder
import com.velviria.almanac.almanac.card.holder.HuangLiCardHolder
import com.velviria.almanac.almanac.card.holder.HuangLiPagerHolder
import com.velviria.almanac.almanac.card.holder.HuangLiParamsCardBinder
import com.velviria.almanac.almanac.card.holder.HuangliCardHolder
import com.velviria.almanac.almanac.card.holder.HuangliPagerHolder
import com.velviria.almanac.almanac.card.holder.AlmanacNewHuangliHolder
import com.velviria.almanac.almanac.card.holder.AlmanacPageHolder
import com.velviria.almanac.almanac.card.holder.GarraTixBinder
import com.velviria.almanac.almanac.card.holder.LuckPictureViewBinder
import com.velviria.almanac.almanac.card.holder.LuopanCardBinder
import com.velviria.almanac.almanac.card.holder.MaZuQianBinder
import com.velviria.almanac.almanac.card.holder.OmenCardHolder
import com.velviria.almanac.almanac.card.holder.QifuCardBinder
import com.velviria.almanac.almanac.card.holder.QifuCardDelegate
import com.velviria.almanac.almanac.card.holder.ShiChenBinder
import com.velviria.almanac.almanac.card.holder.ShiChenViewBinder
import com.velviria.almanac.almanac.card.holder.TipBinder
import com.velviria.almanac.almanac.card.holder.TodayYunshiHolder
import com.velviria.almanac.almanac.card.holder.VerticalRecyclerImageBinder
import com.velviria.almanac.almanac.card.holder.VipWealCardHolder
import com.velviria.almanac.almanac.card.holder.WuXingDressBinder
import com.velviria.almanac.almanac.card.holder.ZeRiBinder
import com.velviria.almanac.almanac.databinding.AlmanacFmTabHuangliBinding
import com.velviria.almanac.almanac.mvvm.HuangLiMainModel
import com.velviria.almanac.almanac.mvvm.HuangLiViewModel
import com.velviria.almanac.base.bean.RefreshAlmanacEvent
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarModeLookup
import com.velviria.almanac.config.behavior.NewsFlingBehavior
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.system.ActivityLauncher
import app.almanac.display.DateUtils
import dialog.MingliDialog
import de.greenrobot.event.EventBus
import app.json.JsonHolder
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import org.json.JSONObject
import service.ServiceLocator
import java.util.Calendar

class TabHuangLiFm : BaseBindingFragment<AlmanacFmTabHuangliBinding>() {
    /**
     * These are activity-scoped, so the date, mode and title state is shared with the activity and
     * with any other fragment that asks for the same view models.
     */
    private val huangliVm by activityViewModels<HuangLiViewModel>()
    private val mainVm by activityViewModels<HuangLiMainModel>()
    private val mainActivityVm by activityViewModels<MainActivityVm>()

    /**
     * The init block touches this property in the lifecycle's onCreate callback, so the launcher
     * exists before initViews passes it to TodayYunshiHolder.
     */
    private val launcher by lazy { ActivityLauncher(this) }

    init {
        // The observer is added in the constructor, so it is in place before the fragment's own
        // ON_CREATE event fires.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // 创建时提前初始化 launcher
                launcher
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lets onEventMainThread receive RefreshAlmanacEvent. It is paired with
        // unregister in onDestroy, so the bus holds no reference after destruction.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Drops the pending 600 ms ad-restore runnable, so it cannot call the ad service for a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * This is the last day pushed to a holder by the dateObserver observer. It is null until the
     * first emission, so the first date always goes through. After that, an emission on the same
     * day is skipped.
     */
    private var lastCalendar: Calendar? = null

    /**
     * 滑动的日历
     */
    private var isScrolling = false


    /**
     * The same callback object is handed to every mode holder. It exposes the shared view model,
     * routes card actions and opens the date picker on refresh.
     */
    private val huangLiCallBack: HuangLiContract = object : HuangLiContract {

        override fun getViewModel(): HuangLiViewModel {
            return huangliVm
        }

        override fun onCardAction(data: AlmanacData, type: Int) {
            when (type) {
                // Only action type 22 is handled, by showing the lazily built mingliDialog with
                // the card's data. Every other type is ignored.
                22 -> mingliDialog.show(data)
                else -> {
                }
            }
        }

        override fun refresh() {
            // The picked date is applied with isScrolling = false, through showDatePickerDialog.
            showDatePickerDialog()
        }
    }

    /**
     * 页面配置，拦截模式选择模块的点击
     */
    private val pageConfig by lazy {
        // The interceptor returns true only when the block's content JSON names one of the two
        // mode-picker modules. Known modes are applied directly. When the data string matches no
        // mode, the general picker opens, anchored at the root view.
        getDefaultPageConfig { _, _, vmBlock ->
            var b = false
            try {
                // If the content is null or not valid JSON, this throws. The empty catch below
                // then leaves b false, so the click is reported as not handled.
                val vmJson = JSONObject(vmBlock?.content)
                val modulename = vmJson.optString("modulename")
                when (modulename) {
                    Module.AlmanacModePicker.moduleName -> {
                        val data = vmJson.optString("data")
                        // A null result, for example when "data" is missing and optString gives an
                        // empty string, falls through to showModePicker.
                        val mode = AlmanacModeLookup.findMode(data)
                        if (mode != null) mainActivityVm.onAlmanacModePicker(mode)
                        else mainActivityVm.showModePicker(viewBinding.root)
                        b = true
                    }
                    Module.CalendarModePicker.moduleName -> {
                        val data = vmJson.optString("data")
                        val mode = CalendarModeLookup.findByCacheValue(data)
                        if (mode != null) mainActivityVm.onCalendarModePicker(mode)
                        else mainActivityVm.showModePicker(viewBinding.root)
                        b = true
                    }
                }
            } catch (throwable: Throwable) {
            }
            // The last expression is the lambda's result: true means this interceptor consumed the
            // click.
            b
        }
    }

    /**
     * 大黄历
     */
    private val bigHuangLiBinder by lazy {
        // Its date callback passes only a calendar, so onDatePickerChange uses its default
        // isScrolling = true. Like every holder here, it captures the date current at first
        // access.
        HuangliCardHolder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { onDatePickerChange(it) }
    }

    /**
     * 经典
     */
    private val classicHuangLiBinder by lazy {
        // This holder forwards its own isScrolling flag. Only ClassicMode passes that flag on to
        // setSelectedDate in updateHuangLiDate.
        HuangLiCardHolder(
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { calendar, isScrolling -> onDatePickerChange(calendar, isScrolling) }
    }


    /**
     * 传统黄历
     */
    private val traditionalHuangLiBinder by lazy {
        // This holder is also the fallback target in updateHuangLiDate and the adapter linker. It
        // is re-scrolled by the picture-data, festival-broadcast, tab and EventBus handlers.
        HuangLiPagerHolder(
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { onDatePickerChange(it) }
    }

    /**
     * 择日
     */
    private val zeRiHuangLiBinder by lazy {
        // This holder forwards its own isScrolling flag to onDatePickerChange.
        AlmanacPageHolder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { calendar, isScrolling -> onDatePickerChange(calendar, isScrolling) }
    }

    /**
     * 详细卡片
     */
    private val detailedHuangLiBinder by lazy {
        // Its single-argument callback means onDatePickerChange uses its default isScrolling =
        // true.
        HuangliPagerHolder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { onDatePickerChange(it) }
    }

    /**
     * 快速黄历
     */
    private val quickHuangLiBinder by lazy {
        // The VIP observer and the calendar-setting broadcasts also drive this holder, through
        // applySettingChange, refreshWeekIndicator and refreshMonthView.
        AlmanacNewHuangliHolder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { onDatePickerChange(it) }
    }


    /**
     * 佛历
     */
    private val foHuangLiBinder by lazy {
        // This holder forwards its own isScrolling flag to onDatePickerChange.
        FoPageHolder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { calendar, isScrolling -> onDatePickerChange(calendar, isScrolling) }
    }

    /**
     * 道历
     */
    private val daoHuangLiBinder by lazy {
        // This holder is updated through showDate, not updateDate, in updateHuangLiDate.
        DaoHuangLiBinder(
            this,
            mainActivityVm.dateObserver.value!!,
            viewBinding.rvContent,
            huangLiCallBack,
        ) { calendar, isScrolling -> onDatePickerChange(calendar, isScrolling) }
    }

    /**
     * This flag is set by the second app-bar offset listener and cleared by its delayed restore
     * runnable.
     */
    private var isHideAd = false

    /**
     * The handler is bound to the main looper, so the ad-restore runnable runs on the UI thread.
     * onDestroy clears it.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Collapses the toolbar to zero height. Assigning layoutParams back requests a new layout, so
     * the change takes effect. Only the one-shot GlobalLayoutListener calls this.
     */
    internal fun initNewsParams() {
        viewBinding.appToolbar.layoutParams.apply {
            height = 0
            viewBinding.appToolbar.layoutParams = this
        }
    }

    /**
     * The new date is written only when the day differs, so same-day picks do not notify
     * dateObserver again. isScrolling is set before the write, as the observer's
     * updateHuangLiDate reads it at once and then resets it to false.
     */
    internal fun onDatePickerChange(calendar: Calendar, isScrolling: Boolean = true) {
        if (!DateUtils.isSameDay(calendar, mainActivityVm.dateObserver.value!!)) {
            this.isScrolling = isScrolling
            //触发时间变更
            mainActivityVm.dateObserver.value = calendar
        }
    }

    override fun initViews() {
        (viewBinding.rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        viewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // Example: with totalScrollRange 600 and verticalOffset -600, the bar is fully
            // collapsed and this is true. Fling scrolling is then disabled and isNewsTitleBar
            // becomes true.
            val isFristLine = Math.abs(verticalOffset) >= totalScrollRange
            (viewBinding.appbarLayout.layoutParams as (CoordinatorLayout.LayoutParams))
                .run {
                    val behavior1 = this.behavior
                    (behavior1 as NewsFlingBehavior?)?.setScrollingEnable(!isFristLine, viewBinding.appbarLayout)
                }
            // The value is written only on a real change, so observers of isNewsTitleBar are not
            // notified on every pixel of offset.
            if (mainVm.isNewsTitleBar.value != isFristLine) {
                mainVm.isNewsTitleBar.value = isFristLine
            }
            // The float date shows only between 100 dp of offset and full collapse. Example: at
            // density 3, 100 dp is 300 px, so offset -400 of a 600 range shows it. The parent must
            // be a NewHuangLiFragment, or this cast throws.
            if (Math.abs(verticalOffset) > 100f.dp2px() && !isFristLine) {
                (parentFragment as NewHuangLiFragment).showFloatDate(true, isFristLine)
            } else {
                (parentFragment as NewHuangLiFragment).showFloatDate(false, isFristLine)
            }
        })

        // When the value is true, the app bar collapses. When it is false, the bar expands and the
        // news service, if any, decorates newsParent.
        mainVm.isNewsClickAction.run {
            observe(this@TabHuangLiFm) {
                if (!it) {
                    ServiceLocator.getInstance().getNewsService()?.decorate(viewBinding.newsParent)
                }
                viewBinding.appbarLayout.setExpanded(!it, true)
            }
        }

        // The adapter is attached before the types are registered, and registerAdapterTypes forces
        // all eight lazy holders into existence here.
        viewBinding.rvContent.adapter = huangliVm.adapter
        //注册
        registerAdapterTypes()

        // 档案变更
        RecordModelCache.recordLiveData
            .observe(viewLifecycleOwner) {
                // Archive changes from the shared record cache are forwarded to the view model for
                // as long as the view lives.
                huangliVm.onArchivesChange(it)
            }

        // The listener removes itself on first layout, so initNewsParams runs once per listener
        // added here.
        viewBinding.coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(
                viewBinding.coordinatorLayout,
                this@TabHuangLiFm
            )
        )

        viewBinding.newsParent.visibility = View.VISIBLE

        // If the news service or its fragment is null, nothing is added. commitAllowingStateLoss
        // lets the replace go through even after the state is saved, and the transaction may then
        // be lost on restore.
        ServiceLocator.getInstance().getNewsService()?.run {
            getFragment()?.run {
                this@TabHuangLiFm.childFragmentManager.beginTransaction()
                    .replace(
                        R.id.newsParent,
                        this,
                        "NewsFragment"
                    )
                    .commitAllowingStateLoss()
            }
        }

        huangliVm.loadData(requireActivity() as AppCompatActivity)
        // The page data result sets the title's left icon through mainVm.
        huangliVm.loadPageData {
            mainVm.titleLeftIcon.value = it
        }

        // 首次回调不刷新
        var isFirstPictureData = true
        // LiveData hands the current value to a new observer, so the first callback is skipped.
        // Later ones re-scroll only in TraditionalMode.
        huangliVm.pictureData.observe(this) {
            if (!isFirstPictureData && mainActivityVm.almanacMode.value == AlmanacMode.TraditionalMode) {
                traditionalHuangLiBinder.scrollToDate(mainActivityVm.dateObserver.value!!)
            }
            isFirstPictureData = false
        }
        mainActivityVm.run {
            almanacMode.observe(this@TabHuangLiFm) {
                // The mode goes to the view model at once. The current date is pushed to the
                // matching holder 100 ms later, read at that moment.
                huangliVm.onPickerMode(it)
                viewBinding.root.postDelayed({
                    updateHuangLiDate(mainActivityVm.dateObserver.value!!)
                }, 100L)
            }

            dateObserver.observe(this@TabHuangLiFm) {
                // A same-day emission skips the holder update, yet onUpdateCalendar below still
                // runs for every emission.
                lastCalendar?.run {
                    if (!DateUtils.isSameDay(it, this)) {
                        updateHuangLiDate(it)
                        lastCalendar = it
                    }
                } ?: run {
                    updateHuangLiDate(it)
                    lastCalendar = it
                }
                huangliVm.onUpdateCalendar(it)
            }
        }

        // On any VIP state change, the quick holder reapplies settings with a null key and the
        // list is rebuilt.
        VipManager.vipService.observe(this) {
            quickHuangLiBinder.applySettingChange(null, false)
            huangliVm.initList()
        }

        // 全局广播观察
        BroadcastManager.registerAlmanacModeReceiver(this) {
            // A mode received by broadcast takes the same path as a picker choice.
            mainActivityVm.onAlmanacModePicker(it)
        }
        BroadcastManager.registerCalendarSettingReceiver(this) { key, b ->
            quickHuangLiBinder.applySettingChange(key, b)
        }
        BroadcastManager.registerBroadcast(
            this,
            arrayOf("com.velviria.almanac.action.CalendarSetting.WEEK")
        ) {
            // A week-setting broadcast only redraws the quick holder's week indicator.
            quickHuangLiBinder.refreshWeekIndicator()
        }
        BroadcastManager.registerBroadcast(
            this,
            arrayOf("com.velviria.almanac.action.CalendarSetting.Festival")
        ) {
            // A festival-setting broadcast redraws the quick month view. In TraditionalMode it
            // also re-scrolls the pager to the current date.
            quickHuangLiBinder.refreshMonthView()
            mainActivityVm.almanacMode.value?.run {
                if (this == AlmanacMode.TraditionalMode) {
                    mainActivityVm.dateObserver.value?.run {
                        traditionalHuangLiBinder.scrollToDate(this)
                    }
                }
            }
        }
        mainActivityVm.selectChildTab.run {
            // Any tab selection value triggers this. Only TraditionalMode with a non-null date
            // re-scrolls.
            observe(this@TabHuangLiFm) {
                mainActivityVm.almanacMode.value?.run {
                    if (this == AlmanacMode.TraditionalMode) {
                        mainActivityVm.dateObserver.value?.run {
                            traditionalHuangLiBinder.scrollToDate(this)
                        }
                    }
                }
            }
        }

        // 滑动时隐藏广告，停止滑动 600ms 后恢复
        viewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ ->
            isHideAd = true
            // Each offset change hides ads and restarts a 600 ms timer, so ads return 600 ms after
            // the last movement. Example: changes at 0, 200 and 400 ms restore the ads at 1000 ms.
            ServiceLocator.getInstance().getAdService()
                .setAdVisible(this@TabHuangLiFm, false)
            if (isHideAd) {
                // Clearing the handler cancels the previous restore, so only the newest timer
                // survives. No other code here posts to mHandler.
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed({
                    isHideAd = false
                    ServiceLocator.getInstance().getAdService()
                        .setAdVisible(this@TabHuangLiFm, true)
                }, 600)
            }
        })
    }

    private fun showDatePickerDialog() {
        huangliVm.showDatePickerDialog(requireActivity()) {
            // A date picked from the dialog is applied with isScrolling = false.
            onDatePickerChange(it, false)
        }
    }

    /**
     * Picks the holder for the current mode. TraditionalMode, any other unlisted mode and a null
     * mode all fall back to traditionalHuangLiBinder.scrollToDate. Only the ClassicMode holder
     * receives isScrolling.
     */
    private fun updateHuangLiDate(calendar: Calendar) {
        mainActivityVm.almanacMode.value?.run {
            if (this == AlmanacMode.ClassicMode) {
                classicHuangLiBinder.setSelectedDate(calendar, isScrolling)
            } else if (this == AlmanacMode.BigMode) {
                bigHuangLiBinder.updateDate(calendar)
            } else if (this == AlmanacMode.DetailedMode) {
                detailedHuangLiBinder.updateDate(calendar)
            } else if (this == AlmanacMode.QuickMode) {
                quickHuangLiBinder.jumpToDate(calendar)
            } else if (this == AlmanacMode.ZeRiMode) {
                zeRiHuangLiBinder.updateDate(calendar)
            } else if (this == AlmanacMode.FoMode) {
                foHuangLiBinder.updateDate(calendar)
            } else if (this == AlmanacMode.DaoMode) {
                daoHuangLiBinder.showDate(calendar)
            } else {
                traditionalHuangLiBinder.scrollToDate(calendar)
            }
        } ?: run {
            traditionalHuangLiBinder.scrollToDate(calendar)
        }
        isScrolling = false
    }

    private fun registerAdapterTypes() {
        // AlmanacMode items map one-to-many onto the eight mode holders. The linker below picks a
        // holder from the item's value.
        huangliVm.adapter.run {
            // 黄历，分页
            register(AlmanacMode::class)
                .to(
                    traditionalHuangLiBinder,
                    bigHuangLiBinder,
                    zeRiHuangLiBinder,
                    detailedHuangLiBinder,
                    quickHuangLiBinder,
                    classicHuangLiBinder,
                    foHuangLiBinder,
                    daoHuangLiBinder
                )
                .withKotlinClassLinker { _, item ->
                    when (item) {
                        // Each class returned here must be in the to(...) list above. The else
                        // branch covers TraditionalMode and any mode not named.
                        AlmanacMode.ZeRiMode -> AlmanacPageHolder::class
                        AlmanacMode.BigMode -> HuangliCardHolder::class
                        AlmanacMode.DetailedMode -> HuangliPagerHolder::class
                        AlmanacMode.QuickMode -> AlmanacNewHuangliHolder::class
                        AlmanacMode.ClassicMode -> HuangLiCardHolder::class
                        AlmanacMode.FoMode -> FoPageHolder::class
                        AlmanacMode.DaoMode -> DaoHuangLiBinder::class
                        else -> HuangLiPagerHolder::class
                    }
                }

            // 非自定义布局
            register(HuangLiParamsCardBinder.ParamsItem::class.java, HuangLiParamsCardBinder())
            // 祈福
            register(QifuCardDelegate.QifuCardItem::class.java, QifuCardDelegate())
            // 今日运势
            register(TodayYunshiHolder.TodayYunshiItem::class.java, TodayYunshiHolder(launcher))
            // 时时辰辰
            register(HourseBinder.Item::class.java, HourseBinder())
            // The remaining item types each map one-to-one to a fresh binder instance.
            register(TipBinder.TipItem::class.java, TipBinder())
            register(LuopanCardBinder.LuopanCardItem::class.java, LuopanCardBinder())
            register(FeixingCardHolder.FeixingCardItem::class.java, FeixingCardHolder())
            register(LuckPictureViewBinder.LuckPictureItem::class.java, LuckPictureViewBinder())
            register(QifuCardBinder.QifuCardItem::class.java, QifuCardBinder())
            register(ShiChenViewBinder.ShiChenItem::class.java, ShiChenViewBinder())
            register(WuXingDressBinder.WuXingItem::class.java, WuXingDressBinder())
            register(OmenCardHolder.OmenCardItem::class.java, OmenCardHolder())
            register(ShiChenBinder.Item::class.java, ShiChenBinder())
            register(ZeRiBinder.ZeriItem::class.java, ZeRiBinder())
            register(GarraTixBinder.GarraTixItem::class.java, GarraTixBinder())
            register(DreamBinder.DreamItem::class.java, DreamBinder())
            register(MaZuQianBinder.Item::class.java, MaZuQianBinder())

            // 自定义布局
            createBlockAdapter(requireActivity(), huangliVm.adapter, pageConfig, { _, list ->
                // 格子广告
                list.add(AdBlockGridBinder(pageConfig))
                // 垂直图片列表
                list.add(VerticalRecyclerImageBinder(pageConfig))
                // 水平图片列表
                list.add(HorizontalImageBlockBinder(pageConfig))
                // These four binders are added to the block adapter's binder list, so the linker
                // below may return their classes.
                list.add(VipWealCardHolder(pageConfig))
            }) {
                // The linker reads customize_layout from the block's extend JSON. Example: extend
                // {"customize_layout":"image_columns3"} gives VipWealCardHolder. An empty extend
                // or unparsable JSON yields null, which falls through to the second lookup.
                if (it.json == null) {
                    it.json = JsonHolder()
                }
                when (it.json?.run {
                    val customizeLayout = it.extend
                    if (TextUtils.isEmpty(customizeLayout)) null
                    else {
                        try {
                            // extend is parsed only while json.data is null. After the first
                            // successful parse, later binds reuse the cached object and ignore
                            // changes to extend.
                            if (this.data == null) {
                                this.data = JSONObject(customizeLayout)
                            }
                            this.data?.opt("customize_layout") as? String
                        } catch (e: Exception) {
                            e.message
                            null
                        }
                    }
                }) {
                    "vertical_recycler_image" -> return@createBlockAdapter VerticalRecyclerImageBinder::class
                    "horizontal_recycler_image" -> return@createBlockAdapter HorizontalImageBlockBinder::class
                    "image_columns3" -> return@createBlockAdapter VipWealCardHolder::class
                    else -> {}
                }
                // By this point the first pass has already filled json.data when extend parsed, so
                // this pass reads the cached object.
                if (it.json == null) {
                    it.json = JsonHolder()
                }
                val k = when (it.json?.run {
                    val customizeLayout = it.extend
                    if (TextUtils.isEmpty(customizeLayout)) null
                    else {
                        try {
                            if (this.data == null) {
                                this.data = JSONObject(customizeLayout)
                            }
                            this.data?.opt("customize_layout") as? String
                        } catch (e: Exception) {
                            e.message
                            null
                        }
                    }
                }) {
                    "home_tab_columns2" -> AdBlockGridBinder::class
                    else -> BlockViewBinder::class
                }
                // Only "home_tab_columns2" selects the grid ad binder. Everything else, including
                // null, gets the default BlockViewBinder.
                k

            }
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread. It re-scrolls the
     * traditional pager to the current date, and only in TraditionalMode.
     */
    fun onEventMainThread(event: RefreshAlmanacEvent) {
        mainActivityVm.almanacMode.value?.run {
            if (this == AlmanacMode.TraditionalMode) {
                mainActivityVm.dateObserver.value?.run {
                    traditionalHuangLiBinder.scrollToDate(this)
                }
            }
        }
    }

    override fun onPause() {
        viewBinding.appbarLayout.stopAppBarFling()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The view model refreshes its QiFu data on every resume, not only on first display.
        huangliVm.onUpdateQiFu()
    }

    /**
     * The dialog is built on the first type-22 card action, using the current activity.
     */
    private val mingliDialog by lazy { MingliDialog(activity) }

    /**
     * 布局完成后初始化资讯区域参数
     */
    private class GlobalLayoutListener(
        private val view: View,
        private val fragment: TabHuangLiFm
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first matters, because initNewsParams changes layoutParams and
            // triggers another layout pass, which would otherwise call it again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.initNewsParams()
        }
    }
}
