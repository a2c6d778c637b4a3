/*
 * Declares, as an ARouter IProvider, the calls that the feature module's service answers. Most of
 * them take a Context to act from. The two archive-picker calls return an Intent instead, and
 * three calls return classes for others to reference. The default methods at the end only forward
 * to the abstract ones, so an implementation supplies just the abstract set.
 */
package app.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import java.io.Serializable

/**
 * The feature module's screens ("/feature_module/service/main", app.route.ModuleServiceImpl),
 * which app.nav.ModuleRouter opens.
 */
interface AlmanacService : IProvider {
    /**
     * The context is nullable here, in openGarraTixDecode and in scheduleGarraTixWidget, so
     * implementations of these must cope with a null context.
     */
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
    fun openArchivesMain(context: Context)
    /**
     * Returns an Intent and starts nothing; the caller must launch it.
     */
    fun getArchivesPickerIntent(vipItem: Serializable?, toUpdNpc: Boolean): Intent
    /**
     * The list may be null, and the out-projection accepts a list of any Serializable subtype.
     */
    fun getArchivesPickerIntentList(list: ArrayList<out Serializable>?, hasHostlessHolder: Boolean, defaultPosition: Int): Intent
    fun openDreamDetails(context: Context, id: String?)
    fun openGarraTixDecode(context: Context?, noId: Int, type: String)
    fun openFolkloreMain(context: Context)
    fun getMainActivityClass(): Class<*>
    fun scheduleGarraTixWidget(context: Context?, second: Int, awakeInterval: Int)
    fun getGarraTixConfigClass(): Class<*>
    fun openGarraTixGodDetails(context: Context, id: String?)
    fun openHandbookDetails(context: Context, id: String?)
    fun getAlmanacDetailsClass(): Class<out Any>
    fun openVipGuide(context: Context)
    /**
     * Needs an Activity rather than any Context and accepts data of any type, so the
     * implementation must check what it is given.
     */
    fun showFolkloreSolve(context: android.app.Activity, data: Any)

    /* The names app.nav.ModuleRouter opens the same screens by. */
    fun openVipIntro(context: Context?) = openVipIntro(context, 0)
    /**
     * These aliases pass their arguments through unchanged, so both names always reach the same
     * implementation.
     */
    fun openGarraTix(context: Context) = openGarraTixMain(context)
    fun openDream(context: Context) = openDreamMain(context)
    fun openWallpaper(context: Context, url: String?) = openWallpaperPreview(context, url)
    fun openBook(context: Context, bookId: String?) = openBookChapterList(context, bookId)
    fun openBookList(context: Context) = openBookCourse(context)
    fun openCourse(context: Context, courseId: String?) = openCourseDetails(context, courseId)
    fun openToolsMore(context: Context) = openToolsList(context)
    fun openCesuanMore(context: Context) = openCesuanList(context)
    fun openHandbook(context: Context) = openHandbookMain(context)
    fun createRecordIntent(vipItem: Serializable?, toUpdNpc: Boolean): Intent = getArchivesPickerIntent(vipItem, toUpdNpc)
    fun createRecordListIntent(list: ArrayList<out Serializable>?, hasHostlessHolder: Boolean, defaultPosition: Int): Intent =
        getArchivesPickerIntentList(list, hasHostlessHolder, defaultPosition)
}
