/*
 * Starts AlcDowloadApkService with a name and a URL, then uses Robolectric's DownloadManager
 * shadow to check that one request was queued with that URL and description. The download id is
 * read back from the "downloadfile" preferences, where a key ending in "_file" is expected. An
 * ACTION_DOWNLOAD_COMPLETE broadcast with that id must then start an ACTION_VIEW activity for the
 * download. A second test starts the service with a null intent.
 */
package com.velviria.almanac.base.service

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The APK download: the service hands the link to the download manager and, when it is done, asks to install the file. */
@RunWith(RobolectricTestRunner::class)
class AlcDowloadApkServiceTest {
    @Test
    fun aDownloadedApkIsOfferedForInstall() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val url = "http://127.0.0.1/apps/calendar.apk"
        // ext_data is the name shown in the description and ext_data_1 the link to fetch.
        val start = Intent(context, AlcDowloadApkService::class.java).putExtra("ext_data", "日历").putExtra("ext_data_1", url)
        // startCommand on the controller delivers the start intent to onStartCommand.
        Robolectric.buildService(AlcDowloadApkService::class.java, start).create().startCommand(0, 1)

        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // single fails unless exactly one key ends with "_file"; dropping that suffix leaves the
        // download id, for example "12_file" gives 12.
        val id = context.getSharedPreferences("downloadfile", Context.MODE_PRIVATE).all.keys.single { it.endsWith("_file") }.removeSuffix("_file").toLong()
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(url, request.uri.toString())
        assertEquals("日历 下载中", request.description.toString())

        // The broadcast carries the same id, so the service can match it to the download it
        // recorded.
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Idling runs the broadcast receiver before the started activity is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val install = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // from Android 7 on, the installer gets the download manager's content uri, not a file:// path
        assertEquals(context.getSystemService(DownloadManager::class.java).getUriForDownloadedFile(id), install.data)
    }

    @Test
    fun aServiceRestartedWithoutItsIntentStopsWithoutCrashing() {
        val service = Robolectric.buildService(AlcDowloadApkService::class.java).create()
        // A null intent is what a restarted sticky service receives; the test only needs this call
        // and destroy to return without throwing.
        service.get().onStartCommand(null, 0, 1)
        service.destroy()
    }
}
