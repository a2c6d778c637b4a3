package shengxiao

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.service.ModuleNavigator
import com.velviria.almanac.fragment.BaseDialogFragment
import com.velviria.almanac.shengxiao.activity.PaiHangActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoMResourceActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoMainActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoPeiDuiActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoResourceActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoXingGeActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoXingZuoActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoBloodActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoYearActivity
import com.velviria.almanac.shengxiao.dialog.PickShengXiaoDialog
import com.velviria.almanac.shengxiao.dialog.PickXingZuoDialog
import com.velviria.almanac.shengxiao.dialog.PickXueXingDialog
import com.velviria.almanac.shengxiao.fragment.ShengXiaoMainFragment
import com.velviria.almanac.shengxiao.activity.ShengXiaoConfigActivity
import com.velviria.almanac.shengxiao.work.ShengXiaoWidgetWorker
import service.SxycWidgetUpdater

/**
 * The zodiac module's provider ("/shengxiao/service/main" in ARouter$$Group$$shengxiao): its
 * screens under the names app.nav.ModuleRouter and the zodiac cards open them by, its main
 * fragment for the fortune tab, and its three pickers (animal, constellation, blood type), whose
 * choice comes back under "Data"; and its home-screen widget (ys_sxyc): the redraw and the settings page.
 */
class ShengXiaoProvider : ModuleNavigator, SxycWidgetUpdater {

    override fun init(context: Context?) {
    }

    override fun update(context: Context, id: Int, appWidgetId: Int) = ShengXiaoWidgetWorker.start(context, id, appWidgetId)

    override fun getWidgetActivity(): Class<*> = ShengXiaoConfigActivity::class.java

    /** Module "shengxiao": animal, tab type, year and month (-1 when not given). */
    override fun openWithRange(context: Context, start: Int, end: Int, type: Int, form: Int) =
        ShengXiaoMainActivity.start(context, start, end, type, form)

    /** The character page: the animal and the tab (general, men, women). */
    override fun openXingGeUI(context: Context, type: Int, form: Int) =
        ShengXiaoXingGeActivity.launch(context, type, form)

    override fun openFeature(context: Context, type: Int, form: Int) = openXingGeUI(context, type, form)

    /** Module "shengxiao_peidui": the animal and its partner. */
    override fun openSettings(context: Context, type: Int, form: Int) =
        ShengXiaoPeiDuiActivity.start(context, type, form)

    /** Module "shengxiao_rank": the pairing ranks of an animal. */
    override fun openAlmanacPage(context: Context, majorType: Int) = PaiHangActivity.start(context, majorType)

    /** Module "shengxiao_blood": the animal and a blood type. */
    override fun openPageWithArgs(context: Context, type: Int, form: Int) =
        ShengXiaoBloodActivity.start(context, type, form)

    /** Module "shengxiao_star": the animal and a constellation. */
    override fun openTool(context: Context, type: Int, form: Int) =
        ShengXiaoXingZuoActivity.start(context, type, form)

    /** A year's fortune of an animal: the animal and its birth year. */
    override fun openDetail(context: Context, type: Int, form: Int) =
        ShengXiaoYearActivity.launch(context, type, form)

    /** Module "activity_shengxiao": the theme page of an animal's year. */
    override fun openWithOptionalId(context: Context, type: Int, id: Int?) =
        ShengXiaoResourceActivity.start(context, type, id)

    /** Module "activity_shengxiao_month": the theme page of an animal's month. */
    override fun openWithOptionalIds(context: Context, type: Int, id1: Int?, id2: Int?) =
        ShengXiaoMResourceActivity.start(context, type, id1, id2)

    override fun getActivityClass(): Class<*> = ShengXiaoMainActivity::class.java

    override fun getFragment(): Fragment = ShengXiaoMainFragment.newInstance(-1, 0, -1, -1)

    /** The animal picker, opened on the animal at [containerId]. */
    override fun showFragment(
        lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager, containerId: Int,
        onDismiss: (arguments: Any?) -> Unit, onCancel: LifecycleObserver?
    ) = show(PickShengXiaoDialog.create(containerId), lifecycleOwner, fragmentManager, onDismiss, onCancel)

    /** The blood-type picker. */
    override fun showFragmentInTab(
        lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager, containerId: Int,
        onDismiss: (arguments: Any?) -> Unit, onCancel: LifecycleObserver?
    ) = show(PickXueXingDialog.newInstance(containerId), lifecycleOwner, fragmentManager, onDismiss, onCancel)

    /** The constellation picker. */
    override fun showFragmentInDialog(
        lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager, containerId: Int,
        onDismiss: (arguments: Any?) -> Unit, onCancel: LifecycleObserver?
    ) = show(PickXingZuoDialog.create(containerId), lifecycleOwner, fragmentManager, onDismiss, onCancel)

    private fun show(
        dialog: BaseDialogFragment, owner: LifecycleOwner, fm: FragmentManager,
        onDismiss: (Any?) -> Unit, onCancel: LifecycleObserver?
    ) {
        onCancel?.let { dialog.lifecycle.addObserver(it) }
        dialog.showNow(owner, fm, listener = { _, bundle -> onDismiss(bundle.getSerializable("Data")) })
    }
}
