package com.velviria.almanac.feature

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ad.AdRepository
import app.util3.KvStore
import com.drakeet.multitype.MultiTypeAdapter
import com.galravan.widget.multiple.MultipleStatusView
import account.RecordModelCache
import android.widget.EditText
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.feature.archives.adapter.ArchivesAdapter
import com.velviria.almanac.feature.archives.dialog.PayMenuDialog
import com.google.gson.JsonObject
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.feature.archives.ui.ArchivesMainUI
import com.velviria.almanac.feature.archives.ui.ArchivesPickerUI
import com.velviria.almanac.feature.tools.activity.ToolsListActivity
import com.velviria.almanac.feature.wallpaper.activity.WallpaperPreviewActivity
import com.velviria.almanac.feature.wallpaper.dialog.DownloadDialog
import converter.StringConverter
import http.HttpClient
import oms.mmc.repository.dto.model.AdBlockModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.waitFor

/** The feature module's tools list and wallpaper screens, with their data from the app's servers (stand-ins). */
@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
    }

    @After
    fun waitOutClickDebounce() = Thread.sleep(310)

    /** E10: the tools list shows the blocks the content service holds for its page (189). */
    @Test
    fun toolsListShowsItsPage() {
        val posted = HttpClient.post<String>(AdRepository.getAdUrl(false)).params("page_id", "189")
            .upJson("""{"title":"工具列表頁","layoutType":2,"adList":[{"title":"指南針"},{"title":"擇日"}]}""")
            .converter(StringConverter()).adapt().execute()
        assertTrue(posted.isSuccessful)

        val page = Robolectric.buildActivity(ToolsListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue((list.adapter as MultiTypeAdapter).items.any { (it as AdBlockModel).title == "工具列表頁" })
        assertEquals(MultipleStatusView.STATUS_CONTENT, page.findViewById<MultipleStatusView>(R.id.stateView).viewStatus)
    }

    /** E7: the wallpaper asked for is chosen, with the user's pillars; a non-member saving it is first offered the ad. */
    @Test
    fun previewAWallpaperAndSaveIt() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val before = RecordModelCache.instance.recordLiveData.value
        RecordModelCache.instance.recordLiveData.value = RecordModelCache.instance.createSampleRecord()
        val intent = Intent(ApplicationProvider.getApplicationContext(), WallpaperPreviewActivity::class.java).putExtra("ID", "w3")
        val screen = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, intent).setup()
        val page = screen.get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("學業", page.findViewById<TextView>(R.id.tvName).text.toString())
        assertNotNull(page.findViewById<ImageView>(R.id.ivGan0).drawable)

        Thread.sleep(310) // clicks closer than 300 ms count once
        page.findViewById<View>(R.id.btnDownload).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(page.supportFragmentManager.fragments.any { it is DownloadDialog })
        screen.pause().stop().destroy()
        RecordModelCache.instance.recordLiveData.value = before
    }

    /** E9: a record written in the form is stored by the account server and becomes the current record. */
    @Test
    fun addARecord() {
        val before = RecordModelCache.instance.recordLiveData.value
        val page = Robolectric.buildActivity(ArchivesMainUI::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 } // the sample record comes first
        page.findViewById<EditText>(R.id.etName).setText("林小明")
        Thread.sleep(310) // clicks closer than 300 ms count once
        page.findViewById<View>(R.id.etBirthday).performClick()
        ShadowLooper.idleMainLooper()
        Thread.sleep(310)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("1985年01月01日00時", page.findViewById<TextView>(R.id.etBirthday).text.toString())

        Thread.sleep(310)
        page.findViewById<View>(R.id.btnSave).performClick()
        waitFor { page.isFinishing }
        val current = RecordModelCache.instance.recordLiveData.value!!
        assertEquals("林小明", current.name)
        assertNotNull(current.id)
        RecordModelCache.instance.recordLiveData.value = before
        ApiClient.deleteUserProfile(current.id!!) // the fortune tab asks a user with no records of their own for one
    }

    /** E9 picker: in the one-record mode a tapped record goes back to the asking screen, which the picker then leaves. */
    @Test
    fun pickARecord() {
        val picker = Robolectric.buildActivity(ArchivesPickerUI::class.java, ArchivesPickerUI.newIntentForRecord(null, true)).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        Thread.sleep(310) // clicks closer than 300 ms count once
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(shadowOf(picker).resultIntent.getStringExtra("Data")!!.contains("\"example\""))
    }

    /** E9: a long press on a record, confirmed, deletes it on the account server and takes it off the list. */
    @Test
    fun deleteARecord() {
        val before = RecordModelCache.instance.recordLiveData.value
        RecordModelCache.instance.recordLiveData.value = RecordModelCache.instance.createSampleRecord()
        val stored = ApiClient.addUserProfile(RecordModelCache.instance.createRecord("王大同", "male", java.util.Calendar.getInstance().apply { set(1980, 4, 6, 8, 0) }))
        val page = Robolectric.buildActivity(ArchivesMainUI::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        val adapter = { list.adapter as ArchivesAdapter }
        waitFor { adapter().adapterItems.any { it.id == stored.id } }
        Thread.sleep(310) // clicks closer than 300 ms count once
        list.findViewHolderForAdapterPosition(adapter().adapterItems.indexOfFirst { it.id == stored.id })!!.itemView.performLongClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { adapter().adapterItems.none { it.id == stored.id } }
        assertTrue(ApiClient.getRecordModelList(1, 20).list!!.none { it.id == stored.id })
        RecordModelCache.instance.recordLiveData.value = before
    }

    /** E9: a record's menu lists the services bought for it, a year's reading with its year. */
    @Test
    fun aRecordsMenuListsItsServices() {
        val record = RecordModelCache.instance.createRecord("李四", "female", java.util.Calendar.getInstance().apply { set(1992, 1, 3, 4, 0) })
        record.services = ResultModel<ServiceModel>().apply {
            list = listOf(ServiceModel().apply { name = "bazi_year"; title = "流年運勢"; params = JsonObject().apply { addProperty("year", "2026") } })
        }
        val stored = ApiClient.addUserProfile(record)
        val page = Robolectric.buildActivity(ArchivesMainUI::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        val adapter = { list.adapter as ArchivesAdapter }
        waitFor { adapter().adapterItems.any { it.id == stored.id } }
        Thread.sleep(310) // clicks closer than 300 ms count once
        list.findViewHolderForAdapterPosition(adapter().adapterItems.indexOfFirst { it.id == stored.id })!!
            .itemView.findViewById<View>(R.id.btnMenus).performClick()
        ShadowLooper.idleMainLooper()
        val menu = page.supportFragmentManager.fragments.filterIsInstance<PayMenuDialog>().single().requireView().findViewById<RecyclerView>(R.id.rvList)
        waitFor { menu.childCount > 0 }
        assertEquals("流年運勢(2026)", menu.getChildAt(0).findViewById<TextView>(R.id.tvMenu).text.toString())
        ApiClient.deleteUserProfile(stored.id!!) // the fortune tab asks a user with no records of their own for one
    }
}
