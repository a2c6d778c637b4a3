/*
 * Implements several routing service interfaces as one object that ARouter finds by path. Each
 * call maps to a feature screen, dialog, worker or widget in this module. Some calls start an
 * activity with the screen's own `start` helper. Others build the Intent here, adding a new-task
 * flag when the caller is not an Activity. The picker, dialog and omen calls take loosely typed
 * arguments and cast them to this module's concrete types. A wrong type from the caller therefore
 * fails at run time, not at compile time.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.service.AlmanacService
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.feature.almanac.activity.AlmanacDetailsActivity
import com.velviria.almanac.feature.archives.ui.ArchivesMainUI
import com.velviria.almanac.feature.archives.ui.ArchivesPickerUI
import com.velviria.almanac.feature.course.activity.BookChapterListActivity
import com.velviria.almanac.feature.course.activity.BookCourseMainActivity
import com.velviria.almanac.feature.course.activity.CourseDetailsActivity
import com.velviria.almanac.feature.dream.ui.DreamDetailsActivity
import com.velviria.almanac.feature.dream.ui.DreamMainActivity
import com.velviria.almanac.feature.folklore.dialog.FolkloreSolveDialog
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity
import com.velviria.almanac.feature.handbook.activity.HandbookDetailsActivity
import com.velviria.almanac.feature.handbook.activity.HandbookMainActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixConfigActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixDecodeActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixGodDetailsActivity
import com.velviria.almanac.feature.garratix.ui.GarraTixMainActivity
import com.velviria.almanac.feature.garratix.work.GarraTixWidgetWorker
import com.velviria.almanac.feature.garratix.widget.GarraTixWidgetViews
import com.velviria.almanac.feature.tools.activity.CesuanListActivity
import com.velviria.almanac.feature.tools.activity.ToolsListActivity
import com.velviria.almanac.feature.vip.activity.VipGuideActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.wallpaper.activity.WallpaperPreviewActivity
import service.MylqWidgetUpdater
import service.VipService
import service.api.OmenProvider
import java.io.Serializable
import java.util.ArrayList

/**
 * ARouter looks up this service by this path, so callers that use the path depend on it staying
 * the same.
 */
@Route(path = "/feature_module/service/main")
open class ModuleServiceImpl : AlmanacService, MylqWidgetUpdater, VipService, OmenProvider {
  /**
   * No setup is needed; every method works directly on the context it is given.
   */
  override fun init(context: Context?) {
  }

  override fun openDreamDetails(context: Context, id: String?) {
    DreamDetailsActivity.start(context, id)
  }

  override fun openGarraTixDecode(context: Context?, noId: Int, type: String) {
    GarraTixDecodeActivity.start(context, noId, type)
  }

  override fun openBookCourse(context: Context) {
    BookCourseMainActivity.start(context)
  }

  override fun openFolkloreMain(context: Context) {
    val intent = Intent(context, FolkloreMainActivity::class.java)
    // Starting an activity from a non-Activity context, such as an application or service context,
    // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start. The same check appears in every
    // method that builds its own Intent.
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
  }

  override fun openArchivesMain(context: Context) {
    val intent = Intent(context, ArchivesMainUI::class.java)
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
  }

  override fun getMainActivityClass(): Class<*> {
    // Hosts use this class as the module's main screen, the same activity that `openGarraTixMain`
    // starts.
    return GarraTixMainActivity::class.java
  }

  override fun openWallpaperPreview(context: Context, url: String?) {
    WallpaperPreviewActivity.start(context, url)
  }

  override fun openVipIntro(context: Context?, source: Int) {
    VipIntroActivity.start(context, source)
  }

  override fun scheduleGarraTixWidget(context: Context?, second: Int, awakeInterval: Int) {
    GarraTixWidgetWorker.start(context, second, awakeInterval)
  }

  override fun getArchivesPickerIntent(vipItem: Serializable?, toUpdNpc: Boolean): Intent {
    // The Serializable must be a RecordModel or null; any other type throws ClassCastException
    // here.
    return ArchivesPickerUI.newIntentForRecord(vipItem as RecordModel?, toUpdNpc)
  }

  override fun getGarraTixConfigClass(): Class<*> {
    return GarraTixConfigActivity::class.java
  }

  /** The lots widget (gj_mylq): its drawing, and its settings page for the widget centre. */
  override fun update(context: Context, id: Int, appWidgetId: Int) = GarraTixWidgetViews.update(context, id, appWidgetId)

  /**
   * The widget centre opens the same configuration screen that `getGarraTixConfigClass` returns.
   */
  override fun getWidgetActivity(): Class<*> = getGarraTixConfigClass()

  override fun openGarraTixGodDetails(context: Context, id: String?) {
    GarraTixGodDetailsActivity.start(context, id)
  }

  /**
   * The generic cast is not checked at run time. A list holding non-RecordModel items passes here
   * and fails only when the picker reads an element.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getArchivesPickerIntentList(
    list: ArrayList<out Serializable>?,
    hasHostlessHolder: Boolean,
    defaultPosition: Int
  ): Intent {
    // The list, the hostless-holder flag and the default position are passed straight to the
    // picker's intent factory.
    return ArchivesPickerUI.newIntentForRecords(list as ArrayList<RecordModel>?, hasHostlessHolder, defaultPosition)
  }

  override fun openGarraTixMain(context: Context) {
    val intent = Intent(context, GarraTixMainActivity::class.java)
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
  }

  override fun openHandbookDetails(context: Context, id: String?) {
    HandbookDetailsActivity.start(context, id)
  }

  override fun openBookChapterList(context: Context, bookId: String?) {
    BookChapterListActivity.start(context, bookId)
  }

  override fun openHandbookMain(context: Context) {
    HandbookMainActivity.start(context)
  }

  /**
   * Returns the almanac details activity class so the caller can build its own Intent for it.
   */
  override fun getAlmanacDetailsClass(): Class<out Any> {
    return AlmanacDetailsActivity::class.java
  }

  override fun openVipGuide(context: Context) {
    val intent = Intent(context, VipGuideActivity::class.java)
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
  }

  override fun openToolsList(context: Context) {
    ToolsListActivity.start(context)
  }

  override fun openDreamMain(context: Context) {
    val intent = Intent(context, DreamMainActivity::class.java)
    if (context !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
  }

  override fun showFolkloreSolve(context: Activity, data: Any) {
    // This needs an AppCompatActivity and OmenData; any other type throws ClassCastException
    // before the dialog is shown.
    FolkloreSolveDialog().show(context as AppCompatActivity, data as OmenData)
  }

  override fun openCesuanList(context: Context) {
    CesuanListActivity.start(context)
  }

  override fun openCourseDetails(context: Context, courseId: String?) {
    CourseDetailsActivity.start(context, courseId)
  }
}
