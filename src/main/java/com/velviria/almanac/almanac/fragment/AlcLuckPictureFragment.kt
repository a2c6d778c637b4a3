/*
 * Shows today's luck picture, which stays locked behind a purchase area until it is unlocked.
 * initData asks LuckPicPresenter for the lock state. The presenter answers through
 * requestUpdateLockStatus or requestLuckPicSuccess, and either one hides the buy area, shows the
 * picture and stores its URL for full-screen preview on tap. The pay button hands off to the
 * presenter, another button opens MyLuckPicActivity, and loadLazyData fills the ad slot for users
 * who are not VIP.
 */
package com.velviria.almanac.almanac.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.MyLuckPicActivity
import com.velviria.almanac.almanac.bean.TodayLuckPicBean
import com.velviria.almanac.almanac.databinding.AlcFragmentLuckPictureBinding
import com.velviria.almanac.almanac.presenter.LuckPicPresenter
import com.velviria.almanac.base.bean.LuckListData
import com.velviria.almanac.base.ext.blurBitmap
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.base.util.ActivityRouter
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import com.velviria.almanac.util.ImageLoadUtils
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import v4.LuckPicView
import app.almanac.log.AdViewFactory

class AlcLuckPictureFragment : BaseSuperFragment(), LuckPicView {

    private lateinit var mainBinding: AlcFragmentLuckPictureBinding
    /**
     * Stays null until a picture URL arrives, so until then tapping the picture does nothing.
     */
    private var mImageUrl: String? = null
    private val mPresenter by lazy {
        LuckPicPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_luck_picture
    }

    override fun getPresenterList(): MutableList<Any>? {
        return mutableListOf(mPresenter)
    }

    override fun initData() {
        mPresenter.requestLockStatus()
    }

    override fun initListener() {
        // 开始设置支付功能
        mainBinding.vStvStartPay.setOnClickListener {
            mPresenter.startPay()
        }
        mainBinding.vStvMyLuckPic.setOnClickListener {
            ActivityRouter.route(context, MyLuckPicActivity::class.java)
                .start()
        }
        mainBinding.vImgLuckPic.setOnClickListener {
            activity?.also {
                mImageUrl?.also { url ->
                    previewImage(it, url, true)
                }
            }
        }
    }

    override fun initView() {
        // 初始化底部模糊背景
        val defaultBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.alc_luck_pic_bg)
        // The blurred copy goes to the top background, while the bottom background uses the same
        // drawable unblurred.
        val blurBgBitmap = blurBitmap(context, defaultBgBitmap, 20f)
        mainBinding.vCimgBg.setImageBitmap(blurBgBitmap)
        mainBinding.vCimgbottonBg.setImageResource(R.drawable.alc_luck_pic_bg)

    }

    override fun loadLazyData() {
        super.loadLazyData()
        // The slot is cleared first so repeated lazy loads do not stack several ad views.
        mainBinding.vFlAdView.removeAllViews()
        val adId = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        val facebookId: String = adId.facebookId
        val googleId: String = adId.googleId
        // VIP users get no ad, and the slot stays empty after the clear above.
        if (!PayHelper2.isVip(context)) {
            val nativeAdView = AdViewFactory
                .createAdView(activity, facebookId, googleId)
            mainBinding.vFlAdView.addView(nativeAdView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcFragmentLuckPictureBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun requestLuckPicSuccess(bean: TodayLuckPicBean?) {
        mainBinding.vClBuyArea.visibility = View.GONE
        mainBinding.vImgLuckPic.visibility = View.VISIBLE
        // If bean or its data is null, the loader gets "" while mImageUrl becomes null, so the
        // picture is shown blank and tapping it opens no preview.
        val url = bean?.data?.image_url ?: ""
        ImageLoadUtils.loadResourceInto(url, mainBinding.vImgLuckPic)
        mImageUrl = bean?.data?.image_url

    }

    override fun requestUpdateLockStatus(isUnLock: Boolean, data: LuckListData?) {
        // Both conditions must hold; when locked, or unlocked without data, the buy area and
        // picture keep their current visibility.
        if (isUnLock && data != null) {
            mainBinding.vClBuyArea.visibility = View.GONE
            mainBinding.vImgLuckPic.visibility = View.VISIBLE
            // image_url is cast to Any because the loader takes Any, the same way the string in
            // requestLuckPicSuccess is passed.
            ImageLoadUtils.loadResourceInto(data.image_url as Any, mainBinding.vImgLuckPic)
            mImageUrl = data.image_url
        }
    }
}
