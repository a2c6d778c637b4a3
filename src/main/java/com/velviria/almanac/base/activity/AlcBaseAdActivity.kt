package com.velviria.almanac.base.activity

/**
 * The older screens that carry ads: AlcBaseActivity, whose ads are asked for unless the screen calls requestAds(false).
 * The ad services are stand-ins that never fill.
 */
open class AlcBaseAdActivity : AlcBaseActivity()
