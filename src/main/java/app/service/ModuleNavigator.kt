package app.service

import android.content.Context
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Registered as an ARouter IProvider, so callers look it up through the router rather than
 * constructing it.
 */
interface ModuleNavigator:IProvider {
    /**
     * The zero defaults live on the interface; overriding implementations cannot redeclare them,
     * and Java callers must pass every argument.
     */
    fun openXingGeUI(context : Context,type: Int = 0,form:Int = 0)

    fun openAlmanacPage(context: Context, majorType: Int)

    fun openTool(context: Context,type: Int,form:Int)

    fun openFeature(context: Context,type: Int,form:Int)

    fun openSettings(context: Context,type: Int,form:Int)

    fun openPageWithArgs(context:Context,type: Int,form:Int)

    fun getActivityClass(): Class<*>

    fun openDetail(context:Context,type:Int,form: Int)

    // 获取模块fragment
    fun getFragment():Fragment

    /**
     * The three show variants share one signature; onCancel is nullable, so a caller may attach
     * no observer.
     */
    fun showFragment(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        @IdRes containerId: Int,
        onDismiss:(arguments: Any?)->Unit,
        onCancel: LifecycleObserver?
    )

    fun showFragmentInTab(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        @IdRes containerId: Int,
        onDismiss:(arguments: Any?)->Unit,
        onCancel: LifecycleObserver?
    )

    fun showFragmentInDialog(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        @IdRes containerId: Int,
        onDismiss:(arguments: Any?)->Unit,
        onCancel: LifecycleObserver?
    )
    fun openWithOptionalIds(context:Context,type: Int,id1:Int?,id2:Int?)
    fun openWithOptionalId(context:Context,type: Int,id:Int?)
    fun openWithRange(context: Context,start:Int,end:Int,type: Int, form:Int)

    /** The name app.nav.ModuleRouter opens the character page by. */
    fun openFeature(context: Context, type: Int) = openXingGeUI(context, type)

    /** The name the zodiac's years card opens a year's fortune of an animal by. */
    fun openYearDetail(context: Context, type: Int, form: Int) = openDetail(context, type, form)

    /** An animal tapped in the ranking page's list of all twelve: its own pairing ranks. */
    fun onZodiacClick(context: Context, index: Int) = openAlmanacPage(context, index)

    /** The name the fortune tab takes the zodiac page by. */
    fun getShengxiaoFragment(): Fragment = getFragment()
}
