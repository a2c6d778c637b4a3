package app.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import java.io.Serializable

/**
 * The feature module's screens ("/feature_module/service/main", app.route.ModuleServiceImpl):
 * the module's own names, and the names app.nav.ModuleRouter opens them by.
 */
interface AlmanacService : IProvider {
    fun openVipIntro(context: Context?, source: Int)
    fun openGarraTixMain(context: Context)
    fun openDreamMain(context: Context)
    fun openWallpaperPreview(context: Context, url: String?)
    fun openBookChapterList(context: Context, bookId: String?)
    fun openBookCourse(context: Context)
    fun openCourseDetails(context: Context, courseId: String?)
    fun openToolsList(context: Context)
    fun openCesuanList(context: Context)
    fun openHandbookMain(context: Context)
    fun getArchivesPickerIntent(vipItem: Serializable?, toUpdNpc: Boolean): Intent
    fun getArchivesPickerIntentList(list: ArrayList<out Serializable>?, hasHostlessHolder: Boolean, defaultPosition: Int): Intent

    fun openVipIntro(context: Context) = openVipIntro(context, 0)
    fun openGarraTix(context: Context) = openGarraTixMain(context)
    fun openDream(context: Context) = openDreamMain(context)
    fun openWallpaper(context: Context, url: String?) = openWallpaperPreview(context, url)
    fun openBook(context: Context, bookId: String?) = openBookChapterList(context, bookId)
    fun openBookList(context: Context) = openBookCourse(context)
    fun openCourse(context: Context, courseId: String?) = openCourseDetails(context, courseId)
    fun openToolsMore(context: Context) = openToolsList(context)
    fun openCesuanMore(context: Context) = openCesuanList(context)
    fun openHandbook(context: Context) = openHandbookMain(context)
    fun createRecordIntent(record: Serializable?, isEdit: Boolean): Intent? = getArchivesPickerIntent(record, isEdit)
    fun createRecordListIntent(records: ArrayList<out Serializable>?, removeRecord: Boolean, removeScene: Int): Intent? =
        getArchivesPickerIntentList(records, removeRecord, removeScene)
}
