/*
 * Shows one remote image from a fixed URL, opens it in a preview when tapped, and adds a native ad
 * for unpaid users. initView loads the image and initListener reuses the same URL for the preview,
 * so both stay in sync through IMG_DIRECTION. loadLazyData fills the ad container.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcFragmentDirectionBinding
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import image.loadImage
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import app.almanac.log.AdViewFactory

/**
 * 春牛方位
 */
class AlcDirectionFragment: BaseSuperFragment()
{
    companion object
    {
        const val IMG_DIRECTION = "https://img.almanac.example/image/6b143b77adf776fa5a88f6109a241da0-441x851.png"
    }
    private lateinit var mainBinding : AlcFragmentDirectionBinding

    override fun getLayoutId() = R.layout.alc_fragment_direction

    override fun getPresenterList(): MutableList<Any>? = null

    override fun initData() {

    }

    override fun initListener() {
        mainBinding.vRimgUp.setOnClickListener {
            // The preview is skipped when the fragment has no activity.
            activity?.let { previewImage(it, IMG_DIRECTION) }
        }
    }

    override fun initView() {
        mainBinding.vRimgUp.loadImage(IMG_DIRECTION)
    }
    override fun loadLazyData() {
        super.loadLazyData()

        // Emptying the container first means repeated lazy loads keep at most one ad view from
        // this method.
        mainBinding.vFlAdView.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM

        if (!PayHelper2.isPaid(context)) {
            val adView = AdViewFactory.createAdView(
                activity, adInfo.facebookId, adInfo.googleId
            )
            mainBinding.vFlAdView.addView(adView);
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AlcFragmentDirectionBinding.inflate(inflater, container, false).let {
        mainBinding = it
        it.root
    }
}
