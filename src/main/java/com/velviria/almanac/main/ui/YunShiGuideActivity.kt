/*
 * First onboarding screen: it plays an SVGA animation decoded from assets, and a tap anywhere on
 * the root view opens the birth picker and closes this screen. The companion holds the KvStore key
 * that records whether the guided flow has been seen. markShowed sets that key, and the birth and
 * gender screens call it when the user skips.
 */
package com.velviria.almanac.main.ui

import android.content.Intent
import android.widget.ImageView
import analytics2.AnalyticsEvents
import app.util3.KvStore
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.main.databinding.MainActivityYunshiGuideBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class YunShiGuideActivity : BindingBaseUI<MainActivityYunshiGuideBinding>() {

    companion object {

        const val GUIDE_SHOWED = "isYunShiGuide"

        /**
         * 修改本地指引状态
         */
        fun markShowed() {
            // Only ever writes true, so once any skip has run the flag stays set.
            KvStore.putValue(GUIDE_SHOWED, true)
        }

        /**
         * Readies the shared SVGA parser with the app's context before the name screen plays its
         * finish animation.
         */
        fun warmUp() {
            SVGAParser.shareParser().init(AlmanacApplication.getInstance())
        }
    }

    override fun initBinding(binding: MainActivityYunshiGuideBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V614_welcome_begin_show")
        val parser = SVGAParser.shareParser()
        // The shared parser is tied to this activity before decoding, whereas warmUp ties it to
        // the application instance.
        parser.init(this)
        parser.decodeFromAssets("yunshi_guide_pan.svga", object : SVGAParser.ParseCompletion {

            // A decode failure leaves the image view without a drawable and the screen otherwise
            // unchanged.
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                // FIT_XY stretches the animation to fill the view without keeping its aspect
                // ratio.
                viewBinding.ivSVGA.scaleType = ImageView.ScaleType.FIT_XY
                viewBinding.ivSVGA.setImageDrawable(drawable)
                viewBinding.ivSVGA.startAnimation()
            }

        })

        viewBinding.root.setOnClickListener {
            AnalyticsEvents.onEvent(this, "V614_welcome_begin_click")
            startActivity(Intent(this, YunShiBirthPickerActivity::class.java))
            // Finishing here means back from the birth picker does not return to this screen.
            finish()
        }
    }
}
