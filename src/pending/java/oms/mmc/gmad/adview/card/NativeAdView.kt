/*
 * Holds native ads from several sources and requests them one at a time, falling back to the next
 * source on failure; type 10 builds a Google source and type 11 a Facebook one. The view is the
 * AdCallbackListener of every source. start resets state, builds the list and requests only the
 * first entry. Each onAdLoadFailed moves currentRequestIndex on until the last source fails, which
 * reports onAdFailed. The just-load flag, set from XML or setIsJustLoadAd, is passed to every
 * BaseNativeAd entry, and showNativeAd inflates whichever entries already hold data.
 */
package oms.mmc.gmad.adview.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import oms.mmc.gmad.R
import oms.mmc.gmad.base.BaseAdInfo
import oms.mmc.gmad.base.BaseAdView
import oms.mmc.gmad.event.FireBaseEventUpload
import oms.mmc.gmad.utils.ClickRecordUtils
import oms.mmc.gmad.utils.GMLog

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttr: Int = 0
) : BaseAdView(context, attrs, defAttr), BaseAdInfo.AdCallbackListener {

    // 是否只加载，不展示，默认需要展示
    private var isJustLoadAd = false

    init {
        // The flag is read from XML before any auto-start, so the list that start builds already
        // carries it.
        val array = context.obtainStyledAttributes(attrs, R.styleable.NativeAdView)
        isJustLoadAd = array.getBoolean(R.styleable.NativeAdView_isJustLoadNotShowNow, false)
        array.recycle()
        if (shouldAutoStart()) {
            start()
        }
    }

    private fun buildRequestAdList() {
        // The list is rebuilt on every call. A type whose code id is null is skipped, and types
        // other than 10 and 11 add nothing.
        mRequestAdList = mutableListOf()
        for (currentType in requestList) {
            if (currentType == 10) {
                mGoogleCodeId?.let {
                    mRequestAdList?.add(GoogleNativeAd(context, it))
                }
            } else if (currentType == 11) {
                mFacebookCodeId?.let {
                    mRequestAdList?.add(FacebookNativeAd(context, it))
                }
            }
        }
        // If the first entry's type matches the last clicked type, the list is reversed so a
        // different source is tried first. Example: two entries with the clicked type first swap
        // order; -1 means no click has been recorded.
        val lastClickType = ClickRecordUtils.getLastClickType(context)
        if (lastClickType != -1) {
            mRequestAdList?.apply {
                if (this.size > 0 && this[0].getCurrentType() == lastClickType) {
                    this.reverse()
                    GMLog.i(TAG, "reverse list because clicked")
                }
            }
        }
        GMLog.i(TAG, "requestList==${mRequestAdList?.toTypedArray().contentToString()}")
        // Every entry reports back to this view; only BaseNativeAd entries take the just-load
        // flag.
        mRequestAdList?.forEach {
            it.setAdCallbackListener(this)
            if (it is BaseNativeAd) {
                it.setIsJustLoad(isJustLoadAd)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // After the base cleanup, each source releases its own ad.
        mRequestAdList?.forEach {
            it.onDestroy()
        }
    }

    /**
     * 广告已加载成功，当前可以展示广告了
     *
     * @return true表示native广告加载成功，可以展示了
     */
    fun isLoadSuccessCanShow(): Boolean {
        // True as soon as any native source has data, no matter which source was requested last.
        mRequestAdList?.forEach {
            if (it is BaseNativeAd) {
                if (it.isAdDataLoaded()) {
                    return true
                }
            }
        }
        return false
    }

    override fun onAdClick(adInfo: BaseAdInfo) {
        // 记录结果
        ClickRecordUtils.saveLastClickType(context, adInfo.getCurrentType())
        mAdViewListener?.onAdClicked(adInfo)
        FireBaseEventUpload.uploadEvent(context, "nativeAd_click")
        GMLog.i(TAG, "onAdClick ,adInfo = $adInfo")
    }

    override fun onAdFinish(adInfo: BaseAdInfo, isFinished: Boolean) {
    }

    override fun onAdLoadFailed(adInfo: BaseAdInfo, currentType: Int, errorCode: Int, errMsg: String) {
        GMLog.i(TAG, "onAdLoadFailed ,errorCode:$errorCode errMsg:$errMsg adInfo = $adInfo")
        mRequestAdList?.apply {
            // With an empty list the failure goes unreported.
            if (this.size == 0) {
                return
            }
            // Example: with three sources, a failure at index 2 reports onAdFailed(3), which is
            // currentRequestIndex + 1. Otherwise the index moves on and the next source is
            // requested.
            if (currentRequestIndex == this.size - 1) {
                mAdViewListener?.onAdFailed(currentRequestIndex + 1)
            } else {
                currentRequestIndex += 1
                requestAdInfo(this[currentRequestIndex])
            }
        }
    }

    override fun onAdShow(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "onAdShow ,adInfo = $adInfo")
        mAdViewListener?.onAdShow(adInfo)
        FireBaseEventUpload.uploadEvent(context, "nativeAd_show")
    }

    override fun onClickClose(adInfo: BaseAdInfo) {
        GMLog.i(TAG, "onClickClose ,adInfo = $adInfo")
        // A close from any source hides the whole container.
        visibility = View.GONE
        mAdViewListener?.onCloseAd()
    }

    override fun onLoadAdView(adInfo: BaseAdInfo, adView: View) {
        GMLog.i(TAG, "onLoadAdView ,adInfo = $adInfo")
        // Any earlier ad view is removed, so the container holds one view at a time.
        this.removeAllViews()
        this.addView(adView)
        mAdViewListener?.onLoadAdView()
    }

    override fun onLoadSuccess(adInfo: BaseAdInfo) {
        FireBaseEventUpload.uploadEvent(context, "nativeAd_load_success")
        mAdViewListener?.onLoadSuccess()
    }

    /**
     *  设置广告是否只加载不展示。
     *
     *  @param isJustLoad 是否只加载不展示，默认需要展示
     */
    fun setIsJustLoadAd(isJustLoad: Boolean): NativeAdView {
        // Sources already built are updated too, so the call takes effect before or after start.
        isJustLoadAd = isJustLoad
        mRequestAdList?.forEach {
            if (it is BaseNativeAd) {
                it.setIsJustLoad(isJustLoadAd)
            }
        }
        return this
    }

    /**
     * 展示广告
     */
    fun showNativeAd() {
        val list = mRequestAdList
        var flag = false
        // Every loaded source is inflated and every unloaded one is marked still loading. The
        // listener hears "still loading" only if no source had data.
        list?.forEach {
            if (it is BaseNativeAd) {
                if (it.isAdDataLoaded()) {
                    flag = true
                    it.inflateAd();
                } else {
                    it.setStillLoadingStatus()
                }
            }
        }
        if (!flag) {
            mAdViewListener?.onFullScreenAdViewStillLoading()
        }
        // The show-request event is uploaded on every call, whether or not anything was shown.
        FireBaseEventUpload.uploadEvent(context, "nativeAd_request_show")
    }

    /**
     * 开始请求广告
     */
    fun start() {
        resetRequestState()
        buildRequestAdList()
        // Only the first source is requested here; later ones are requested only through
        // onAdLoadFailed.
        mRequestAdList?.firstOrNull()?.let { requestAdInfo(it) }
        mAdViewListener?.onStartRequest()
    }
}
