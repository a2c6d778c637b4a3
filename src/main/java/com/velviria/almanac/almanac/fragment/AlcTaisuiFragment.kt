/*
 * Shows a single image whose URL comes from an online parameter, and opens a preview of it when
 * tapped. The parameter holds a JSON list that is parsed with OnLineIconListType, and only the
 * first item's icon is used. On each lazy load the ad container is emptied, and a new ad view is
 * added only when the user has not paid. No presenter is used.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcFragmentTaisuiBinding
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo

import image.loadImage

import app.promo.OnlineParams
import app.util3.JsonUtils

import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment

import app.almanac.log.AdViewFactory

class AlcTaisuiFragment : BaseSuperFragment() {

    private lateinit var mainBinding: AlcFragmentTaisuiBinding

    override fun getPresenterList(): List<Any>? = null

    override fun getLayoutId(): Int = R.layout.alc_fragment_taisui

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun initView() {
        // The default value is a one-item JSON list; only its first item is used.
        val iconListJson = OnlineParams.getInstance().getParamWithContext(
            context,
            "home_baisui_taisuitu", "[{\"name\":\"太岁图\", \"icon\":\"https://img-fe.cdn.example/image/bca4ea62d9e9af01774274a8a0dc8af3-336x544.png\"}]"
        )
        val onLineIconBeanList = JsonUtils.fromJsonList(iconListJson!!, OnLineIconListType())
        // A missing list, an empty list or a missing icon all lead to an empty URL, which is then
        // used for both the image and the preview.
        val icon = onLineIconBeanList?.firstOrNull()?.icon ?: ""
        mainBinding.vRimgUp.loadImage(icon)
        // The click handler captures the same icon value, so the preview always matches the image
        // that was loaded.
        mainBinding.vRimgUp.setOnClickListener { activity?.let { previewImage(it, icon, true) } }
    }

    override fun loadLazyData() {
        super.loadLazyData()
        // The container is cleared first so that repeated lazy loads do not stack several ads, and
        // paid users are left with an empty container.
        mainBinding.vFlAdView.removeAllViews()
        // Both network ids come from the same ad slot and are handed to AdViewFactory, which
        // builds the view.
        val facebookId = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM.facebookId
        val googleId = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM.googleId
        if (!PayHelper2.isPaid(context)) {
            val adView = AdViewFactory.createAdView(
                activity,
                facebookId,
                googleId
            )
            mainBinding.vFlAdView.addView(adView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = AlcFragmentTaisuiBinding.inflate(inflater, container, false)
        return mainBinding.root
    }
}
