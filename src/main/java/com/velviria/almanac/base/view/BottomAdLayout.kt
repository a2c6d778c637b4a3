package com.velviria.almanac.base.view

import android.content.Context

/**
 * The bottom layout of a page for users who see ads: the frame the page's banner goes into (the application
 * hands out the plain AlmanacFrameLayout to ad-free users).
 */
class BottomAdLayout(context: Context, defStyleAttr: Int) : AlmanacFrameLayout(context, defStyleAttr)
