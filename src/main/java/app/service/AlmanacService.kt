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
    fun getArchivesPickerIntent(vipItem: Serializable?, toUpdNpc: Boolean): Intent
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
    fun showFolkloreSolve(context: android.app.Activity, data: Any)

}
