package com.velviria.almanac.main.ui

import account.RecordModelCache
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.R
import com.velviria.almanac.base.view.dailog.DatePickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The fortune onboarding: the birth date, the sex and the name go on from screen to screen, the record is saved, the home opens. */
@RunWith(RobolectricTestRunner::class)
class YunShiOnboardingTest {

    @Test
    fun birthDateSexAndNameMakeTheRecordThenTheHomeOpens() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val picker = Robolectric.buildActivity(YunShiBirthPickerActivity::class.java).setup().get()
        // Picks 1990, 5, 20 at 08:00. The saved birthday below must start with 19900520, so month
        // 5 is read as May.
        picker.findViewById<DatePickerView>(R.id.pickerView).setDate(1990, 5, 20, 8, 0)
        Thread.sleep(310) // setOnClick drops taps within 300 ms of the last one
        picker.findViewById<View>(R.id.tvNext).performClick()
        val toGender = shadowOf(picker).nextStartedActivity
        assertEquals(YunShiGenderActivity::class.java.name, toGender.component!!.className)

        val gender = Robolectric.buildActivity(YunShiGenderActivity::class.java, toGender).setup().get()
        // Picking female must reach the name screen as a gender extra of 0, and the saved record
        // as "female".
        gender.findViewById<View>(R.id.ivFemale).performClick()
        gender.findViewById<View>(R.id.tvNext).performClick()
        val toName = shadowOf(gender).nextStartedActivity
        assertEquals(0, toName.getIntExtra("gender", -1))

        val name = Robolectric.buildActivity(YunShiNameActivity::class.java, toName).setup().get()
        name.findViewById<EditText>(R.id.etName).setText("林小雨")
        Thread.sleep(310)
        name.findViewById<View>(R.id.tvNext).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The record is saved asynchronously. The loop drains the main looper until the cached
        // record's name matches or 10 seconds pass. On timeout the !! or the asserts below fail.
        while (RecordModelCache.getRecordLiveData().value?.name != "林小雨" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val record = RecordModelCache.getRecordLiveData().value!!
        assertEquals("female", record.gender)
        // Only the first eight characters, year, month and day, are compared, so whatever the
        // record keeps after the date is ignored.
        assertEquals("19900520", record.birthday.substring(0, 8))

        Thread.sleep(310)
        name.findViewById<View>(R.id.ivGenerateOk2).performClick()
        val home = shadowOf(name).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Masks the flags so only FLAG_ACTIVITY_NEW_TASK is checked. Any other flags on the intent
        // are allowed.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
