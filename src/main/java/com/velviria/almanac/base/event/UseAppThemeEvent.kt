package com.velviria.almanac.base.event

import com.velviria.almanac.base.bean.setting.AppThemeData

/** Posted once a theme is saved as the app's theme, so screens redraw their tops in it. */
class UseAppThemeEvent(val data: AppThemeData)
