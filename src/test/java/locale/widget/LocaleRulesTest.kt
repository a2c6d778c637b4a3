/*
 * Checks three locale rules. Language settings 1 and 2 give simplified and traditional Chinese, a
 * forced locale mode overrides the region read from the device, and DateFormatter gives a week's
 * first and seventh days.
 */
package locale.widget

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.util.res.AlmanacPrefs
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's language setting, the region a forced mode gives, and the week the weekly fortune spans. */
@RunWith(RobolectricTestRunner::class)
class LocaleRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun languageSettingPicksTheAppLocale() {
        // Setting 1 maps to simplified Chinese and setting 2 to traditional Chinese.
        AlmanacPrefs.setLanguage(context, 1)
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleHelper.getAppLocale(context))
        AlmanacPrefs.setLanguage(context, 2)
        assertEquals(Locale.TRADITIONAL_CHINESE, LocaleHelper.getAppLocale(context))
    }

    /**
     * The device is set to zh-rCN, which resolveRegion reads as region 0 while localeMode is 0.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun regionFollowsTheDeviceUnlessAModeForcesIt() {
        assertEquals(0, LocaleHelper.resolveRegion(context))
        // localeMode is shared state, so it is reset to 0 in finally to keep later tests on the
        // device's region.
        LocaleHelper.localeMode = 3
        try {
            assertEquals(2, LocaleHelper.resolveRegion(context))
        } finally {
            LocaleHelper.localeMode = 0
        }
    }

    @Test
    fun weekRunsFromItsFirstDayToItsSeventh() {
        // 15 May 2024 is a Wednesday. Offset "0" gives the Sunday before, the 12th, and "6" gives
        // the Saturday after, the 18th.
        val wednesday = Calendar.getInstance(Locale.US).apply { set(2024, Calendar.MAY, 15) }
        assertEquals("2024-05-12", DateFormatter.formatDate(wednesday, "0"))
        assertEquals("2024-05-18", DateFormatter.formatDate(wednesday, "6"))
        // formatDate must leave the passed Calendar on the 15th.
        assertEquals(15, wednesday[Calendar.DAY_OF_MONTH])
    }
}
