package com.velviria.almanac.base.helper

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The festival helper lists the solar terms that follow a date, each on its first day. */
@RunWith(RobolectricTestRunner::class)
class FestivalHelperTest {
    @Test
    fun nextSolarTermsAfterNewYear() {
        val start = Calendar.getInstance().apply { clear(); set(2026, Calendar.JANUARY, 1, 12, 0) }
        val terms = FestivalHelper.getJieQiFeasts(ApplicationProvider.getApplicationContext(), start, 2)
            .map { it.name to (it.calendar.get(Calendar.MONTH) + 1) * 100 + it.calendar.get(Calendar.DAY_OF_MONTH) }
        assertEquals(listOf("小寒" to 105, "大寒" to 120), terms)
    }
}
