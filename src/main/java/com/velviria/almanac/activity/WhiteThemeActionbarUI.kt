/*
 * Activity base that pairs the white color resource with a title helper in dark theme.
 */
package com.velviria.almanac.activity

import android.view.View
import com.velviria.almanac.base.activity.FullActionBarUI

open class WhiteThemeActionbarUI : FullActionBarUI()  {

    override fun setContentView(layoutResID: Int) {
        super.setFullDefaultContentView(android.R.color.white, layoutResID)
        titleHelper?.setDarkTheme(true)
    }

    /**
     * The View overload uses the plain inherited setter, then still turns on the dark title theme.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        titleHelper?.setDarkTheme(true)
    }

}
