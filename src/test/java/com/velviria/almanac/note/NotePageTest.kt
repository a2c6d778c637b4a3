package com.velviria.almanac.note

import android.content.Intent
import android.os.Looper
import android.view.View
import app.nav.ModuleRouter
import com.velviria.almanac.base.enum_.Module
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.modelnterface.constant.CommonData
import com.velviria.almanac.module.db.jishi.JishiMap
import com.velviria.almanac.note.activity.RichengActivity
import com.velviria.almanac.note.util.JishiDBUtils
import note.AlmanacRouter
import note.NoteHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The remind card opens a note's page; what is written there is stored and shows on that day's card. */
@RunWith(RobolectricTestRunner::class)
class NotePageTest {

    @Test
    fun noteWrittenOnItsPageIsStoredForItsDay() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val start = day.timeInMillis / 1000 + 9 * 3600
        AlmanacRouter.openNote(app, JishiMap().apply { startTime = start }, start * 1000, true, false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RichengActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(RichengActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.alc_note_rc_content_edit).setText("看牙医")
        // the alert: an hour before the start, picked from the alert field's list
        val remind = page.findViewById<android.widget.TextView>(R.id.alc_note_rc_remind_tv)
        remind.performClick()
        (shadowOf(app).latestPopupWindow.contentView as android.widget.ListView).performItemClick(null, 4, 4)
        assertEquals("提前1小时", remind.text.toString())
        // the edit button of a page in edit mode saves
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_edit)
        assertTrue(page.isFinishing)

        val notes = NoteHelper.getNotesOfDay(app, day)
        assertEquals(listOf("看牙医"), notes.map { it.content })
        assertEquals(start - 3600, notes[0].alertTime)
        // the notes' alarm wakes at that alert, and again after a wake before it
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
        fun notesAlarm() = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component?.className == reminder.ReminderScheduler.Receiver::class.java.name }
        assertEquals((start - 3600) * 1000, notesAlarm().triggerAtMs)
        alarms.fireAlarm(notesAlarm())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((start - 3600) * 1000, notesAlarm().triggerAtMs)
    }

    private fun saveOnPage(note: JishiMap, birthday: Boolean): RichengActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AlmanacRouter.openNote(app, note, note.startTime * 1000, true, birthday)
        val page = Robolectric.buildActivity(RichengActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<EditText>(R.id.alc_note_rc_content_edit).setText("父亲")
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_edit)
        return page
    }

    /** A done note is not saved again with its alert already past, and a birthday can't lie ahead. */
    @Test
    fun pastAlertOfDoneNoteAndFutureBirthdayAreRefused() {
        val past = System.currentTimeMillis() / 1000 - 7200
        val done = saveOnPage(JishiMap().apply { cId = "c1"; startTime = past; status = 1 }, false)
        assertFalse(done.isFinishing)
        assertEquals(done.getString(R.string.alc_notes_richeng_history_tips), ShadowToast.getTextOfLatestToast())

        val birthday = saveOnPage(JishiMap().apply { startTime = System.currentTimeMillis() / 1000 + 86400 }, true)
        assertFalse(birthday.isFinishing)
        assertEquals("生日日期不能超过当前日期", ShadowToast.getTextOfLatestToast())
    }

    /** The notes links: ModuleRouter's birthday target opens a new note on the note page, as a birthday. */
    @Test
    fun theBirthdayTargetOpensANewBirthdayNote() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ModuleRouter.openModuleByName(app, Module.BirthdayEdit.moduleName, null, false) {}
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RichengActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(RichengActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.alc_note_rc_birth_tv).visibility)
    }

    /** A stored note, opened as the remind card opens it (its start in seconds), is changed, then deleted on confirm. */
    @Test
    fun aStoredNoteIsEditedThenDeletedOnConfirm() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val note = JishiMap().apply { content = "买菜"; startTime = day.timeInMillis / 1000 + 8 * 3600 }
        JishiDBUtils.getInstance(app).insert(note)
        fun open(): RichengActivity {
            AlmanacRouter.openNote(app, NoteHelper.getNotesOfDay(app, day).single(), note.startTime, false, false)
            return Robolectric.buildActivity(RichengActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }

        val page = open()
        val content = page.findViewById<EditText>(R.id.alc_note_rc_content_edit)
        assertFalse(content.isEnabled)
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_edit) // edit
        content.setText("买花")
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_edit) // save
        assertTrue(page.isFinishing)
        assertEquals(listOf("买花"), NoteHelper.getNotesOfDay(app, day).map { it.content })

        val again = open()
        shadowOf(again).clickMenuItem(R.id.alc_note_menu_del)
        Thread.sleep(310)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(again.isFinishing)
        assertTrue(NoteHelper.getNotesOfDay(app, day).isEmpty())
    }

    /** A start picked in lunar dates after a leap month (2023's Mid-Autumn, after the leap second month) keeps its solar day. */
    @Test
    fun aLunarStartAfterALeapMonthKeepsItsDay() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val day = Calendar.getInstance().apply { clear(); set(2023, Calendar.SEPTEMBER, 29) }
        val note = JishiMap().apply { content = "赏月"; startTime = day.timeInMillis / 1000 + 20 * 3600 }
        JishiDBUtils.getInstance(app).insert(note)
        AlmanacRouter.openNote(app, note, note.startTime, true, false)
        val page = Robolectric.buildActivity(RichengActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        page.findViewById<View>(R.id.alc_note_rc_start_date_tv).performClick()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<View>(R.id.btnLunar).performClick()
        Thread.sleep(350) // past the buttons' double-tap guard
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_edit) // save
        assertEquals(listOf("赏月"), NoteHelper.getNotesOfDay(app, day).map { it.content })
    }

    /** A note saved without opening the date picker keeps its solar date. */
    @Test
    fun aNoteSavedWithoutThePickerIsSolar() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertTrue(saveOnPage(JishiMap().apply { startTime = day.timeInMillis / 1000 + 9 * 3600 }, false).isFinishing)
        val saved = NoteHelper.getNotesOfDay(app, day).single { it.content == "父亲" }
        assertEquals(CommonData.YueLiEnum.DateType.SOLAR.ordinal, saved.timeType)
    }

    /** A new note saved with nothing written shows the delete item; a confirmed delete just leaves the page. */
    @Test
    fun aNewNoteDeletedBeforeItIsSavedLeaves() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val page = Robolectric.buildActivity(RichengActivity::class.java, Intent(app, RichengActivity::class.java)).setup().get()
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_edit) // save, with no content
        shadowOf(page).clickMenuItem(R.id.alc_note_menu_del)
        Thread.sleep(310)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(page.isFinishing)
    }
}
