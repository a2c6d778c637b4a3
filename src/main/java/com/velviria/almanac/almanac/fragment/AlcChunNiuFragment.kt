/*
 * Shows one fixed local image that opens a full-screen preview when tapped, with a native ad below
 * it for unpaid users. onCreateView stores the binding, initListener wires the tap, and
 * loadLazyData fills the ad box.
 */
package com.velviria.almanac.almanac.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcFragmentChunniuBinding
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import app.almanac.log.AdViewFactory

/**
 * 春牛
 */
class AlcChunNiuFragment: BaseSuperFragment() {

    private lateinit var mainBinding : AlcFragmentChunniuBinding

    override fun getLayoutId() = R.layout.alc_fragment_chunniu

    override fun getPresenterList(): MutableList<Any>? = null

    override fun initData() {

    }

    override fun initListener() {
        mainBinding.vRimg.setOnClickListener {
            // The Uri is built only from the drawable's package name and is used just as a guard.
            // The preview itself gets the string key for the alc_chunniu drawable.
            val uri =
                Uri.parse("android.resource://" + resources.getResourcePackageName(R.drawable.alc_chunniu))
            if (uri.path != null) {
                previewImage(
                    requireActivity(),
                    "localPic:alc_chunniu"
                )
            }
        }
    }

    override fun initView() {


    }

    override fun loadLazyData() {
        super.loadLazyData()

        // The ad box is emptied first so another lazy load cannot add a second ad view.
        mainBinding.vLlAdBox.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM

        if (!PayHelper2.isPaid(context)) {
            val adView = AdViewFactory.createAdView(
                activity, adInfo.facebookId, adInfo.googleId
            )
            mainBinding.vLlAdBox.addView(adView);
        }

    }
    override fun onResume() {
        super.onResume()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AlcFragmentChunniuBinding.inflate(inflater, container, false).let {
        mainBinding = it
        it.root
    }
}
