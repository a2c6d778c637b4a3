package com.velviria.almanac.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.util3.KvStore
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.fate.R
import prefs.SpHelper

/**
 * The recommendation a page asks for as the user leaves it: once the day's fate page has been opened three times, the
 * rating dialog of the fortune pages, shown once.
 */
object ExitDialogHelper {
    private const val RECOMMEND_SHOWN = "key_fate_recommend_shown"

    fun isRecommendShown(context: Context): Boolean = KvStore.getBoolean(RECOMMEND_SHOWN, false)

    fun showRecommend(activity: FragmentActivity) {
        if (SpHelper.getFateOpenCount() < 3) return
        KvStore.putValue(RECOMMEND_SHOWN, true)
        RateDialog.newInstance(RateDialog.TYPE_BAZI, activity.getString(R.string.fate_recommend_tip)).showNow(activity.supportFragmentManager)
    }
}
