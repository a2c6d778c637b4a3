/*
 * Hosts one ad slot as a RelativeLayout that tries a list of ad sources in turn until one loads.
 * Ad unit ids and flags come from XML attributes or setUpSettings, then start() asks for
 * permissions, lets a subclass fill mRequestAdList through setupRequestAdList, wires itself as the
 * callback of each BaseAdInfo and requests the first one. getRequestList turns an online JSON
 * config into a weighted random order of platform type codes that subclasses can build that list
 * from. Each load failure moves currentRequestIndex to the next entry, while success, show, click,
 * close and paid callbacks are logged, uploaded as events and passed to every registered
 * AdViewListener.
 */
package oms.mmc.gmad.ad.view.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.gson.Gson

import java.util.Random

import app.promo.OnlineParams

import oms.mmc.gmad.R
import oms.mmc.gmad.ad.view.banner.BannerAdView
import oms.mmc.gmad.ad.view.card.NativeAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.bean.AdConfig
import oms.mmc.gmad.event.FireBaseEventUpload
import oms.mmc.gmad.utils.GMLog

/**
 * Implements AdCallbackListener so each BaseAdInfo in mRequestAdList reports back here, and
 * DefaultLifecycleObserver so addLifecycleObserver can tie destroy() to a screen's lifecycle.
 */
open class BaseAdView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr), BaseAdInfo.AdCallbackListener,
    DefaultLifecycleObserver {

    constructor(context: Context, attributes: AttributeSet) : this(context, attributes, 0)

    constructor(context: Context) : this(context, null, 0)

    /**
     * Position in mRequestAdList of the entry being requested; it starts at 0 and only moves
     * forward, in onAdLoadFailed.
     */
    protected open var currentRequestIndex: Int = 0;
    protected val TAG: String = "GM_AD_SDK"
    /**
     * Empty by default; the init block replaces it only when the XML attribute is non-empty.
     */
    var mCollapsible: String? = ""

    protected var mAdViewListener: MutableList<AdViewListener> = mutableListOf()
    /**
     * When true, onClickClose hides the whole view with GONE.
     */
    var isClickGone = false;
    protected var isSplashAdView = false

    private var mDebugFullScreenType = -1
    private var mDebugFeedType = -1

    /**
     * Fallback for the online parameter in getRequestList; each of its four sections splits 80 to
     * 20 between "google" and "max".
     */
    private var defaultConfigJson: String =
        "{\"defaultSetting\":[{\"type\":\"google\",\"percent\":80},{\"type\":\"max\",\"percent\":20}],\"feed\":[{\"type\":\"google\",\"percent\":80},{\"type\":\"max\",\"percent\":20}],\"fullScreen\":[{\"type\":\"google\",\"percent\":80},{\"type\":\"max\",\"percent\":20}],\"banner\":[{\"type\":\"google\",\"percent\":80},{\"type\":\"max\",\"percent\":20}]}"

    /**
     * Every method has an empty default body, so a listener overrides only what it needs.
     */
    abstract class AdViewListener {
        open fun onStartRequest() {}
        open fun onLoadSuccess() {}
        open fun onLoadAdView() {}
        open fun onAdFailed(adInfo: BaseAdInfo, errorCode: Int, errMsg: String) {}
        open fun onAdFailed(currentRequestIndex: Int) {}
        open fun onAdClicked(adInfo: BaseAdInfo) {}
        open fun onCloseAd() {}
        open fun onSplashAdFinished() {}
        open fun onAdShow(adInfo: BaseAdInfo) {}
        open fun onFullScreenAdViewStillLoading() {}
        open fun onPaidEvent(
            adInfo: BaseAdInfo,
            adapterResponseInfo: AdapterResponseInfo?,
            adValue: AdValue
        ) {
        }
    }

    /**
     * Filled from XML attributes and replaceable through setUpSettings before the request list
     * exists.
     */
    var mGoogleCodeId: String? = null
    var mFacebookCodeId: String? = null
    var mPangleCodeId: String? = null
    var mMaxCodeId: String? = null

    /**
     * When set in XML, start() runs from the init block, during construction, so
     * setupRequestAdList overrides run before the subclass's own property initializers.
     */
    protected var isAutoLoad = false
    /**
     * Copied to every BaseAdInfo by start() and by setIsJustLoadAd.
     */
    private var isJustLoad = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BaseAdView)
        mGoogleCodeId = a.getString(R.styleable.BaseAdView_ad_google_code_id)
        mFacebookCodeId = a.getString(R.styleable.BaseAdView_ad_facebook_code_id)
        mPangleCodeId = a.getString(R.styleable.BaseAdView_ad_pangle_code_id)
        mMaxCodeId = a.getString(R.styleable.BaseAdView_ad_max_code_id)
        isAutoLoad = a.getBoolean(R.styleable.BaseAdView_isAutoLoad, false)
        isJustLoad = a.getBoolean(R.styleable.BaseAdView_is_just_load, false)
        if (!a.getString(R.styleable.BaseAdView_collapsible).isNullOrEmpty()) {
            mCollapsible = a.getString(R.styleable.BaseAdView_collapsible)
        }
        // The typed array must be recycled only after every attribute above has been read.
        a.recycle()
        if (isAutoLoad) {
            start()
        }
    }

    /**
     * Writes adTypeInt into each bean from its type string and this view's kind. Full-screen views
     * get 0 to 3, banners 20 to 23 and all others 10 to 13, ordered google, facebook, pangle, max;
     * e.g. "max" in a BannerAdView gets 23. FullScreenAdView is checked before BannerAdView, and
     * an unknown type string keeps its adTypeInt unchanged.
     */
    private fun fillAdTypeIntOfPlatform(listBean: List<AdConfig.PlatformBean>) {
        listBean.forEach {
            when (it.type) {
                "google" -> {
                    if (this is FullScreenAdView) {
                        it.adTypeInt = 0
                    } else if (this is BannerAdView) {
                        it.adTypeInt = 20
                    } else {
                        it.adTypeInt = 10
                    }
                }

                "facebook" -> {
                    if (this is FullScreenAdView) {
                        it.adTypeInt = 1
                    } else if (this is BannerAdView) {
                        it.adTypeInt = 21
                    } else {
                        it.adTypeInt = 11
                    }
                }

                "pangle" -> {
                    if (this is FullScreenAdView) {
                        it.adTypeInt = 2
                    } else if (this is BannerAdView) {
                        it.adTypeInt = 22
                    } else {
                        it.adTypeInt = 12
                    }
                }

                "max" -> {
                    if (this is FullScreenAdView) {
                        it.adTypeInt = 3
                    } else if (this is BannerAdView) {
                        it.adTypeInt = 23
                    } else {
                        it.adTypeInt = 13
                    }
                }
            }
        }
    }


    // Picks a platform weighted by its percent, removes it from the list and returns its ad type
    private fun getIndexTypeAndRemove(listBean: List<AdConfig.PlatformBean>): Int {
        val percentArr = arrayListOf<Int>()
        listBean.forEach {
            percentArr.add(it.percent)
        }
        // With non-negative percents and a positive sum, ran stays below the sum, so the walk
        // below always reaches a pick.
        val maxNum = percentArr.sum()
        // Weighted pick: with percents 80 and 20 the sum is 100 and ran falls in 0..99; ran = 50
        // picks the first entry, ran = 90 becomes 90 - 80 = 10, which picks the second. With a total
        // of zero or less no entry is picked.
        var ran = if (maxNum > 0) Random().nextInt(maxNum) else 0
        percentArr.forEachIndexed { index, i ->
            if (ran < i) {
                val typeInt = listBean[index].adTypeInt
                (listBean as ArrayList<AdConfig.PlatformBean>).removeAt(index)
                return typeInt
            }
            ran -= i
        }
        (listBean as ArrayList<AdConfig.PlatformBean>).removeAt(0)
        return -1
    }

    /**
     * Hook where subclasses fill mRequestAdList; start() calls it before wiring callbacks, so the
     * list must be ready when it returns.
     */
    protected open fun setupRequestAdList() {}

    protected open fun requestRealAd(baseAdInfo: BaseAdInfo) {
        logD("BaseAdView, start request ad, name = ${baseAdInfo.simpleName()}")
        baseAdInfo.requestAd()
    }

    /**
     * Asks for both permissions together as soon as either one is missing.
     */
    protected fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No request is made when the view was not created with an Activity context. The
            // result is delivered to that Activity under request code 1414.
            val ac = context as? Activity ?: return
            ActivityCompat.requestPermissions(
                ac, arrayOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1414
            )
        }
    }

    /**
     * Creates mRequestAdList from adList only when it does not exist yet; any later call is
     * ignored.
     */
    fun addAdList(adList: ArrayList<BaseAdInfo>, isInsertFirst: Boolean) {
        if (mRequestAdList != null) {
            return;
        }
        mRequestAdList = mutableListOf()
        if (isInsertFirst) {
            mRequestAdList!!.addAll(0, adList)
        } else {
            mRequestAdList!!.addAll(adList)
        }
    }

    /**
     * Order matters: the list is built, then every entry gets this view as callback and the
     * just-load flag, and only then is the first entry requested, so its result reaches
     * onLoadSuccess or onAdLoadFailed here.
     */
    fun start() {
        checkPermission()
        setupRequestAdList()
        mRequestAdList?.forEach {
            it.setAdCallbackListener(this)
            it.setIsJustLoad(isJustLoad)
        }
        // With a null or empty list nothing is requested and onStartRequest is not sent.
        if ((mRequestAdList?.size ?: 0) > 0) {
            mRequestAdList?.get(0)?.let { requestRealAd(it) }
            mAdViewListener.forEach {
                it.onStartRequest()
            }
        }

    }

    /**
     * Null until addAdList or a subclass sets it; its order is the order in which sources are
     * tried after failures.
     */
    protected var mRequestAdList: MutableList<BaseAdInfo>? = null

    /**
     * Reads the config JSON from OnlineParams, falling back to defaultConfigJson, and picks the
     * section for this view's kind, or defaultSetting when that section is missing. Example: a
     * full-screen view with the default config gets google as 0 and max as 3, so about 80% of
     * calls return [0, 3] and the rest [3, 0].
     */
    protected fun getRequestList(): MutableList<Int> {
        //google facebook pangle max
        //google facebook pangle max default
        //fullScreen feed banner
        val defaultData = OnlineParams.getInstance().getParam("V133_defaultConfigJson", defaultConfigJson)
        logD("data：$defaultData")
        val adConfigBean = Gson().fromJson(defaultData, AdConfig::class.java)
        //google facebook pangle max feed fullScreen banner
        val typeArr: List<AdConfig.PlatformBean>? = (if (this is FullScreenAdView) {
            adConfigBean.fullScreen
        } else if (this is NativeAdView) {
            adConfigBean.feed
        } else if (this is BannerAdView) {
            adConfigBean.banner
        } else {
            adConfigBean.defaultSetting
        }) ?: adConfigBean.defaultSetting
        val retList = mutableListOf<Int>()
        // If defaultSetting is missing too, an empty list is returned.
        if (typeArr != null) {
            fillAdTypeIntOfPlatform(typeArr)
            // getIndexTypeAndRemove removes exactly one entry per call, so the loop runs once per
            // configured platform.
            while (typeArr.isNotEmpty()) {
                retList.add(getIndexTypeAndRemove(typeArr))
            }
        }
        return retList
    }

    /**
     * True when any entry reports itself unavailable; false for a null or empty list.
     */
    open fun isUnavailable(): Boolean {
        var isUnavailable = false;
        mRequestAdList?.forEach {
            if (it.isUnavailable) {
                isUnavailable = true;
            }
        }
        return isUnavailable;
    }


    /**
     * True when at least one entry has loaded its ad data.
     */
    open fun isLoadSuccessCanShow(): Boolean {
        var isAvl = false;
        mRequestAdList?.forEach {
            if (it.isAdDataLoaded) {
                isAvl = true;
            }
        }
        return isAvl;
    }

    @JvmOverloads
    open fun showAd(stillLoadingListener: (() -> Unit)? = null) {
        var isAnyShowed = false;
        mRequestAdList?.forEach {
            if (it.isAdDataLoaded) {
                it.showAd()
                FireBaseEventUpload.uploadEvent(context, "${it.simpleName()}_show_ad")
                isAnyShowed = true;
            } else {
                stillLoadingListener?.invoke()
            }
        }
        if (!isAnyShowed) {
            mAdViewListener.forEach {
                it.onFullScreenAdViewStillLoading()
            }
        }
    }

    /**
     * Same walk as showAd, but inflates loaded entries and marks the others as still loading.
     */
    open fun inflateAd() {
        var isAnyInflated = false;
        mRequestAdList?.forEach {
            if (it.isAdDataLoaded) {
                it.inflateAd()
                FireBaseEventUpload.uploadEvent(context, "${it.simpleName()}_inflate_ad")
                isAnyInflated = true;
            } else {
                it.setStillLoadingStatus()
            }
        }
        if (!isAnyInflated) {
            mAdViewListener.forEach {
                it.onFullScreenAdViewStillLoading()
            }
        }
    }

    /**
     * The list itself is kept, but clearing the listeners means later callbacks reach no
     * AdViewListener.
     */
    open fun destroy() {
        mRequestAdList?.forEach {
            it.onDestroy()
        }
        mAdViewListener.clear()
    }

    fun addOnAdViewListener(adViewListener: AdViewListener) {
        mAdViewListener.add(adViewListener)
    }

    /** The view's one listener, in place of those added before. */
    fun setOnAdViewListener(adViewListener: AdViewListener) {
        mAdViewListener.clear()
        mAdViewListener.add(adViewListener)
    }

    /** Whether a loaded ad shows at once. */
    private var isAutoShow = false

    fun setIsAutoShow(autoShow: Boolean) {
        isAutoShow = autoShow
    }

    /**
     * A null owner is ignored; otherwise the owner's destroy event ends in destroy().
     */
    fun addLifecycleObserver(lifecycleOwner: LifecycleOwner?) {
        if (lifecycleOwner == null) {
            return
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroy()
    }

    /**
     * Removing all children first keeps only the newest ad's root view inside this layout.
     */
    override fun onLoadAdView(baseAdInfo: BaseAdInfo, rootView: View) {
        logD("onLoadAdView, name = ${baseAdInfo.simpleName()}");
        FireBaseEventUpload.uploadEvent(context, "${baseAdInfo.simpleName()}_load_ad_view")
        removeAllViews()
        addView(rootView)
        mAdViewListener.forEach {
            it.onLoadAdView()
        }
    }

    /**
     * Fallback chain: with three entries, a failure at index 0 requests index 1, and a failure at
     * index 2 sends onAdFailed(3) and then the detailed overload to each listener. requestType
     * plays no part here.
     */
    override fun onAdLoadFailed(baseAdInfo: BaseAdInfo, requestType: Int, code: Int, msg: String) {
        logD("onAdLoadFailed, errorCode:$code, errMsg:$msg, name = ${baseAdInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(
            context, "${baseAdInfo.simpleName()}_load_failed, errorCode:$code, errMsg:$msg"
        )
        // Without a request list there is nothing to fall back to, so the failure is only logged
        // and uploaded.
        if (mRequestAdList.isNullOrEmpty()) {
            return
        }
        if (currentRequestIndex == mRequestAdList!!.size - 1) { //最后一个请求失败后，回调失败
            mAdViewListener.forEach {
                it.onAdFailed(currentRequestIndex + 1)
                it.onAdFailed(baseAdInfo, code, msg)
            }
            return;
        }
        currentRequestIndex++
        //依次请求真实广告
        requestRealAd(mRequestAdList!![currentRequestIndex])
    }


    override fun onLoadSuccess(baseAdInfo: BaseAdInfo) {
        logD("onLoadSuccess, name = ${baseAdInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context, "${baseAdInfo.simpleName()}_load_success")
        mAdViewListener.forEach {
            it.onLoadSuccess()
        }
        // With auto-show on, showAd() shows every entry loaded so far, not only the one that just
        // succeeded.
        if (isAutoShow) showAd()
    }


    override fun onClickClose(baseAdInfo: BaseAdInfo) {
        logD("onClickClose, name = ${baseAdInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context, "${baseAdInfo.simpleName()}_close")
        if (isClickGone) {
            visibility = View.GONE
        }
        mAdViewListener.forEach {
            it.onCloseAd()
        }
    }

    /**
     * Only logs and uploads an event; no AdViewListener method is called.
     */
    override fun onAdFinish(baseAdInfo: BaseAdInfo, isForce: Boolean) {
        logD("onAdFinish, name = ${baseAdInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context, "${baseAdInfo.simpleName()}_finish")
    }

    override fun onAdShow(baseAdInfo: BaseAdInfo) {
        logD("onAdShow, name = ${baseAdInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context, "${baseAdInfo.simpleName()}_show")
        mAdViewListener.forEach {
            it.onAdShow(baseAdInfo)
        }
    }

    override fun onAdClick(baseAdInfo: BaseAdInfo) {
        logD("onAdClick, name = ${baseAdInfo.simpleName()}")
        FireBaseEventUpload.uploadEvent(context, "${baseAdInfo.simpleName()}_click")
        mAdViewListener.forEach {
            it.onAdClicked(baseAdInfo)
        }
    }

    override fun onPaidEvent(
        baseAdInfo: BaseAdInfo,
        adapterResponseInfo: AdapterResponseInfo?,
        adValue: AdValue
    ) {
        mAdViewListener.forEach {
            // Every listener is told; with a null adapterResponseInfo only the log line is skipped.
            it.onPaidEvent(baseAdInfo, adapterResponseInfo, adValue)
            adapterResponseInfo ?: return@forEach
            // valueMicros is divided by one million for the log, so 1500000 prints as 1.5.
            logD("adapterResponseInfo, name = ${adapterResponseInfo.adSourceName}" + "valueMicros, name = ${adValue.valueMicros * 1.0 / 1000000}" + "currencyCode, name = ${adValue.currencyCode}")
        }
    }

    /**
     * Updates the flag for a later start() and pushes it to entries already in the list; returns
     * this so calls can be chained.
     */
    fun setIsJustLoadAd(justLoad: Boolean): BaseAdView? {
        this.isJustLoad = justLoad
        mRequestAdList?.forEach {
            it.setIsJustLoad(justLoad)
        }
        return this
    }


    fun setUpSettings(google: String?) {
        setUpSettings(google, null, null, null);
    }

    fun setUpSettings(google: String?, facebook: String?) {
        setUpSettings(google, facebook, null, null);
    }

    /**
     * Throws once the request list has entries; a null or empty argument leaves the current id for
     * that platform unchanged.
     */
    fun setUpSettings(google: String?, facebook: String?, pangle: String?, max: String?) {
        if ((mRequestAdList?.size ?: 0) > 0) {
            throw IllegalStateException("要在start()之前调用该方法")
        }
        if (!google.isNullOrEmpty()) {
            mGoogleCodeId = google
        }
        if (!facebook.isNullOrEmpty()) {
            mFacebookCodeId = facebook
        }
        if (!pangle.isNullOrEmpty()) {
            mPangleCodeId = pangle
        }
        if (!max.isNullOrEmpty()) {
            mMaxCodeId = max
        }
    }

    fun setDebugModelAdType(fullScreenType: Int, feedType: Int) {
        mDebugFullScreenType = fullScreenType
        mDebugFeedType = feedType
    }

    protected fun logD(s: String) {
        GMLog.d(TAG, s)
    }
}
