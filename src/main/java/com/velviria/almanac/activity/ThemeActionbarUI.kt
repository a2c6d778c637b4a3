/*
 * Activity base that builds layout content on the primary color resource and switches the title
 * helper's dark theme off.
 */
package com.velviria.almanac.activity

import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.FullActionBarUI

open class ThemeActionbarUI : FullActionBarUI()  {

    override fun setContentView(layoutResID: Int) {
        super.setFullDefaultContentView(R.color.alc_base_colorPrimary, layoutResID)
        titleHelper?.setDarkTheme(false)
    }

}
