package app.nav

import android.content.Context
import com.velviria.almanac.base.bean.ActionContent
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.util.res.GsonUtils
import weather.CalendarRouter

/**
 * Opens a module's screen, named by a [Module] or by a module target's JSON ({"modulename": ...,
 * "data": ...}, as content blocks, pushes and web pages carry it), through [ModuleRouter]. Nothing
 * opens without a context or for a module that the app does not know.
 */
object ModuleNavigator {

    @JvmStatic
    @JvmOverloads
    fun openModule(context: Context?, moduleName: String?, actionContent: String?, clearTop: Boolean = false) {
        context ?: return
        ModuleRouter.openModuleByName(context, moduleName, actionContent, clearTop) {}
    }

    @JvmStatic
    fun openModule(context: Context?, module: Module) = openModule(context, module.moduleName, null)

    @JvmStatic
    fun navigate(context: Context?, module: Module) = openModule(context, module)

    @JvmStatic
    fun navigate(context: Context?, moduleName: String?, actionContent: String?) = openModule(context, moduleName, actionContent)

    /** Opens the module that a target's JSON names, with that JSON as its content. */
    @JvmStatic
    @JvmOverloads
    fun navigate(context: Context?, content: String?, clearTop: Boolean = false) {
        if (content.isNullOrEmpty()) return
        val moduleName = runCatching { GsonUtils.fromJson(content, ActionContent::class.java)?.modulename }.getOrNull()
        openModule(context, moduleName, content, clearTop)
    }

    /* The names the callers give the same opening. */
    @JvmStatic
    fun openContent(context: Context?, content: String?) = navigate(context, content)

    @JvmStatic
    fun open(context: Context?, content: String?) = navigate(context, content)

    @JvmStatic
    fun handleAction(context: Context?, content: String?) = navigate(context, content)

    @JvmStatic
    fun openPage(context: Context?, content: String?) = navigate(context, content)

    @JvmStatic
    fun openWeatherPage(context: Context?) {
        context?.let { CalendarRouter.openWeather(it) }
    }
}
