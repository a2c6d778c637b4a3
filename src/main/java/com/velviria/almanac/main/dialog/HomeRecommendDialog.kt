/*
 * Shows a dialog with a four-line poem and three titles taken from GarraTixHelper, plus an
 * optional native ad supplied from outside. initData picks the text set from the stored region and
 * a simplified/traditional flag taken from the device locale, and also reads an online "type"
 * value. convertView runs initData and then setContent to fill the views. The "more" button asks
 * GarraTixHelper to refresh, waits 700 ms, and repeats the same initData-then-setContent pass on
 * the same holder. setAdView must be called before the views are built, and the dismiss listener
 * runs after each dismiss.
 */
package com.velviria.almanac.main.dialog

import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import analytics2.EventTracker
import app.promo.OnlineParams
import com.google.gson.Gson
import com.velviria.almanac.action.appgm.OnlineDataBean
import com.velviria.almanac.base.dialog.BaseDialogFragment
import com.velviria.almanac.main.R
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.gmad.ad.view.card.NativeAdView
import garratix.GarraTixHelper
import java.util.Locale

/**
 * 首页推荐 弹窗
 */

class HomeRecommendDialog : BaseDialogFragment() {
    private var mLqTitle: String? = null

    private var mPoemContent: Array<String>? = null
    private var mPoemTitle: String? = null
    private var mJiXiong: String? = null
    /**
     * Supplied by setAdView and added to vFvLayout only once, in convertView, so an ad set after
     * the views are built is not shown.
     */
    private var mAdView: NativeAdView? = null
    /**
     * Ad container looked up in convertView; it is null before then, which makes removeAllAd do
     * nothing.
     */
    private var vFvLayout: LinearLayout? = null
    private var dismissListener: DismissListener? = null
    private var mRegion = 0
    private var mJianFan = 0 // 简体0 繁体1
    private var mType = 0

    override fun setUpLayoutId(): Int {
        return R.layout.alc_dialog_recommend_view
    }

    override fun initData() {
        mRegion = AlmanacPrefs.getRegion(context)
        val activity = context
        if (activity != null) {
            val locale = activity.resources.configuration.locale
            val lang = locale.language //语言
            val country = locale.country.lowercase(Locale.getDefault()) //地区
            // Only language zh with country cn gives 0; zh_TW, en_US or any other locale gives 1.
            // With a null context the flag keeps its earlier value, which starts at 0.
            mJianFan = if ("zh" == lang && "cn" == country) 0 else 1
        }
        // Region 1 reads the getPoemContent/getTitle set and any other region reads the ...Other
        // set; title indices 0, 1 and 2 go to mLqTitle, mJiXiong and mPoemTitle.
        if (mRegion == 1) {
            mPoemContent = GarraTixHelper.getPoemContent(getContext(), mJianFan)
            mLqTitle = GarraTixHelper.getTitle(getContext(), 0, mJianFan)
            mJiXiong = GarraTixHelper.getTitle(getContext(), 1, mJianFan)
            mPoemTitle = GarraTixHelper.getTitle(getContext(), 2, mJianFan)
        } else {
            mPoemContent = GarraTixHelper.getPoemContentOther(getContext(), mJianFan)
            mLqTitle = GarraTixHelper.getTitleOther(getContext(), 0, mJianFan)
            mJiXiong = GarraTixHelper.getTitleOther(getContext(), 1, mJianFan)
            mPoemTitle = GarraTixHelper.getTitleOther(getContext(), 2, mJianFan)
        }

        // Every failure path ends in type 0: a missing parameter returns the default JSON,
        // malformed JSON is caught as null, and a null bean falls back to 0 on the next step.
        val typeJson = OnlineParams.getInstance().getParamWithContext(getContext(), "ad_random_key", "{\"type\":0}")
        val onlineData = try {
            Gson().fromJson(typeJson, OnlineDataBean::class.java)
        } catch (e: Exception) {
            null
        }
        mType = onlineData?.type ?: 0
    }

    override fun convertView(holder: DialogHolder, dialog: BaseDialogFragment) {
        EventTracker.onStartPopupAppear(context)
        holder.setOnClickListener(
            R.id.vAlcHlGarraTixClose
        ) { v -> dismiss() }

        holder.setOnClickListener(
            R.id.vAlcHlGarraTixMore
        ) { v ->
            // 刷新卦签
            GarraTixHelper.refresh(context)
            // The Handler is created on the click's thread; after 700 ms the new data is read and
            // written into the same holder, replacing the text already shown.
            Handler().postDelayed({
                initData()
                setContent(holder)
            }, 700)

        }


        // The views are filled before the ad is attached, so text appears even when no ad was set.
        initData()
        setContent(holder)
        vFvLayout = holder.getView(R.id.vAlcHlGarraTixFbLl) as LinearLayout?
        if (mAdView != null && vFvLayout != null) {
            vFvLayout!!.addView(mAdView)
        }

        EventTracker.onStartPopupRequest(getContext())

    }

    override fun dismiss() {
        // The listener runs only after super.dismiss has returned; with no listener set, nothing
        // more happens.
        super.dismiss()
        val listener = dismissListener
        listener?.onDismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any exception from showing is printed and swallowed, so the caller gets no error and
            // the dialog does not appear.
            super.show(manager, tag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private fun setContent(holder: DialogHolder) {

        // When no poem array was obtained nothing is written, titles included, and the views keep
        // their layout text.
        if (null != mPoemContent) {
            // Each line is guarded by the array length: a 2-element array fills One and Two and
            // leaves Three and Four untouched.
            if (mPoemContent!!.size >= 4) {
                holder.setText(R.id.vAlcHlGarraTixPoemContentFour, mPoemContent!![3])
            }
            if (mPoemContent!!.size >= 3) {
                holder.setText(R.id.vAlcHlGarraTixPoemContentThree, mPoemContent!![2])
            }
            if (mPoemContent!!.size >= 2) {
                holder.setText(R.id.vAlcHlGarraTixPoemContentTwo, mPoemContent!![1])
            }
            if (mPoemContent!!.size >= 1) {
                holder.setText(R.id.vAlcHlGarraTixPoemContentOne, mPoemContent!![0])
            }
            if (mPoemTitle != null) {
                holder.setText(R.id.vAlcHlGarraTixPoemtitle, mPoemTitle!!)
            }
            if (mJiXiong != null) {
                holder.setText(R.id.vAlcHlGarraTixJXTitle, mJiXiong!!)
            }
            if (mLqTitle != null) {
                holder.setText(
                    R.id.vAlcHlGarraTixTitle,
                    mLqTitle!!
                )
            }

        }
    }


    fun removeAllAd() {
        try {

            // Any failure is caught and printed, so callers never see an exception from clearing
            // the ads.
            vFvLayout?.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setAdView(adView: NativeAdView) {
        mAdView = adView
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }


    interface DismissListener {
        fun onDismiss()
    }

    companion object Factory {
        /**
         * The argument bundle is empty; all data is read later in initData.
         */
        fun create(): HomeRecommendDialog {
            val bundle = Bundle()

            val fragment = HomeRecommendDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
