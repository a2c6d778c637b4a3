package com.velviria.almanac.base.activity

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.promo.UmengHelper
import oms.mmc.app.BaseActionBarActivity

/**
 * The app's older screens: the AppCompat action bar is their title bar, shown or hidden and titled by text or a
 * string resource. requestAds records whether the screen asks for ads; the ad services are stand-ins here that never
 * fill, so nothing more follows from it.
 */
open class AlcBaseActivity : BaseActionBarActivity() {

    var isAdsRequested = true
        private set

    /** Whether this screen asks for ads; screens call it before or in onCreate. */
    fun requestAds(request: Boolean) {
        isAdsRequested = request
    }

    fun setTitleBarEnabled(enabled: Boolean) {
        supportActionBar?.let { if (enabled) it.show() else it.hide() }
    }

    fun setShownTitle(title: CharSequence?) = setTitle(title)

    fun setTitleText(title: CharSequence?) = setTitle(title)

    fun setTitleText(resId: Int) = setTitle(resId)

    fun setupTitle(resId: Int) = setTitle(resId)

    fun getTitleBar(): TitleBar = TitleBar()

    fun getActivityContext(): Context = this

    /** Records a statistics event. */
    fun onEvent(event: String) = UmengHelper.onEvent(this, event)

    /** Records a statistics event with its parameters. */
    fun onEvent(event: String, params: HashMap<String, String>) = UmengHelper.onEventWithMap(this, event, params)

    /** The action bar, under the calls the screens make on their title bar. */
    inner class TitleBar {
        fun setBackgroundColorRes(colorRes: Int) {
            supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@AlcBaseActivity, colorRes)))
        }
    }
}
