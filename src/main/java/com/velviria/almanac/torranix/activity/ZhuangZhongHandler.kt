package com.velviria.almanac.torranix.activity

import android.os.Handler
import android.os.Looper

/** The bell page's handler on the main looper, which times the strikes and is cleared when the page ends. */
class ZhuangZhongHandler(looper: Looper) : Handler(looper)
