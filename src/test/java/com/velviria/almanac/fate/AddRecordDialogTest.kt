package com.velviria.almanac.fate

import account.RecordModelCache
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.velviria.almanac.fate.dialog.FateAddUserFileDialog
import com.velviria.almanac.main.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The fortune tab asks a user who has only the sample record for a record of their own, and adds it. */
@RunWith(RobolectricTestRunner::class)
class AddRecordDialogTest {
    /** The homes a test opens are closed after it, so that their tabs' work and observers end with it. */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()

    @org.junit.After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }


    private fun <T> waitFor(what: String, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError(what)
    }

    /** Clicks after the app's click guard (300 ms since the last click) has passed. */
    private fun click(view: View) {
        Thread.sleep(310)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The fortune tab of a user whose only record is the sample: it opens the add-record dialog. */
    private fun openDialog(): FateAddUserFileDialog {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord())
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("action_tab_type", "/fate/service/main")
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().also { homes += it }.get()
        return waitFor("the add-record dialog") {
            home.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? FateAddUserFileDialog }?.takeIf { it.view != null }
        }
    }

    @Test
    fun theSampleRecordsUserAddsTheirOwnRecordFromTheFortuneTab() {
        val form = openDialog().viewBinding
        form.vEdtName.setText("Mei")
        form.vRbFemale.isChecked = true

        // the birth-date picker opens at 1985-01-01, 00:00; its confirm hands the date to the form
        click(form.vTvChooseBirthday)
        val picker = ShadowDialog.getLatestDialog()
        assertNotNull(picker)
        click(picker.findViewById<View>(com.velviria.almanac.base.R.id.btnConfirm))
        assertEquals("1985年1月1日0時", form.vTvChooseBirthday.text.toString())

        click(form.tvConfirm)
        val added = waitFor("the added record") { RecordModelCache.recordLiveData.value?.takeIf { it.name == "Mei" } }
        assertEquals(false, added.male)
        assertEquals(true, added.birthday!!.startsWith("198501010000"))
        assertEquals(false, RecordModelCache.isSampleRecordCurrent())
    }

    @Test
    fun aRecordNeedsANameAndABirthDate() {
        val form = openDialog().viewBinding
        click(form.tvConfirm)
        assertEquals("請輸入姓名", ShadowToast.getTextOfLatestToast())
        form.vEdtName.setText("Mei")
        click(form.tvConfirm)
        assertEquals("請選擇出生日期", ShadowToast.getTextOfLatestToast())
        assertEquals(true, RecordModelCache.isSampleRecordCurrent())
    }
}
