/*
 * Opens the wedding-day check with the man's birth date, the woman's birth date and the wedding
 * day as millisecond extras, then compares the first two lines of its content text with formatted
 * strings. The man's birth year is chosen so that its animal index equals the animal the day
 * clashes. The woman is born one year later, so only the man's line should use the clash string.
 */
package com.velviria.almanac.almanac.zeri

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The wedding day's check (HunJiaAdditionalActivity, with the extras AlmanacNavigator.openHuangJiaAddition sends). */
@RunWith(RobolectricTestRunner::class)
class HunJiaAdditionalTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun tellsWhoseAnimalTheDayClashes() {
        // Only year, month and day are set, so the time of day stays at the moment the test runs.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MAY, 1) }
        val clashed = AlmanacHelper.getCachedAlmanacData(context, day).animalzc
        val man = Calendar.getInstance().apply { set(1990, Calendar.JUNE, 1) }
        // Steps the man's year forward from 1990 until Lunar.getAnimalIndex for that year equals
        // the clashed index.
        while (Lunar.getAnimalIndex(man.get(Calendar.YEAR)) != clashed) man.add(Calendar.YEAR, 1)
        val woman = Calendar.getInstance().apply { timeInMillis = man.timeInMillis; add(Calendar.YEAR, 1) }
        val intent = Intent(context, HunJiaAdditionalActivity::class.java).putExtra("ext_data", man.timeInMillis)
            .putExtra("ext_data_1", woman.timeInMillis).putExtra("ext_data_2", day.timeInMillis)
        val page = Robolectric.buildActivity(HunJiaAdditionalActivity::class.java, intent).setup().get()

        val lines = page.findViewById<TextView>(R.id.tvContent).text.split("\n")
        assertEquals(context.getString(R.string.alc_hunjia_clash, "男方", man.get(Calendar.YEAR), Lunar.getAnimal(clashed)), lines[0])
        // The woman's animal is looked up as clashed + 1, the index after the man's.
        assertEquals(context.getString(R.string.alc_hunjia_no_clash, "女方", woman.get(Calendar.YEAR), Lunar.getAnimal(clashed + 1)), lines[1])
    }
}
