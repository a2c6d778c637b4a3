package com.velviria.almanac.base.event

import com.velviria.almanac.almanac.AlmanacMode

/** Posted when an almanac style is put to use from its preview, so the style picker marks it. */
class UseHuangLiModeEvent(val mode: AlmanacMode)
