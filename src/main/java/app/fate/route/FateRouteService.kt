/*
 * Declares an ARouter IProvider whose implementation supplies the fate screens' classes and opens
 * them by id, tab, bundle, code or URL. The default methods at the end only forward to the
 * abstract ones, adapting nullable arguments on the way. Any implementation therefore gets them
 * without writing them.
 */
package app.fate.route

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider

interface FateRouteService : IProvider {

    fun getFateClass(): Class<*>?
    fun getListClass(): Class<*>?
    fun getDetailClass(): Class<*>?
    fun getResultClass(): Class<*>?
    fun getSettingsClass(): Class<*>?
    fun getHomeClass(): Class<*>?
    fun getCalendarClass(): Class<*>?

    fun openFate(context: Context)
    fun openProfile(context: Context)
    fun openCalendar(context: Context)
    fun openHome()

    fun openWithIds(context: Context, type: Int, id: Int)
    fun openTab(context: Context, tab: Int, index: Int)
    fun openWithBundle(context: Context, type: Int, bundle: Bundle)
    fun openWithCodes(context: Context, type: Int, code: Int)
    fun openWithId(context: Context, id: Int?)
    fun openWithUrl(context: Context, url: String)

    fun openLogin(context: Context)
    fun openSettings(context: Context)

    fun canOpen(context: Context): Boolean
    fun openResult(context: Context)

    /* The names app.nav.ModuleRouter and bridge.router.RouteLauncher open the same screens by. */
    fun openFubiPage(context: Context, type: Int, bundle: Bundle?) = openWithBundle(context, type, bundle ?: Bundle())
    /**
     * gender is passed on unchanged as the nullable id of openWithId.
     */
    fun openCangBao(context: Context, gender: Int?) = openWithId(context, gender)
    fun openById(context: Context, id: Int) = openWithId(context, id)
    fun openMyFubi(context: Context) = openProfile(context)
    fun openFubiRecord(context: Context) = openResult(context)
    fun openFudeRecord(context: Context) = openSettings(context)
    /**
     * A null route is turned into an empty string before openWithUrl.
     */
    fun open(context: Context, route: String?) = openWithUrl(context, route ?: "")
    /* The prayer module's notices under the names the reminder service gives them: whether the altar has gods,
     * the treasures' night notice and the lamps' notice. */
    fun isQifuRemindOn(context: Context) = canOpen(context)
    /**
     * These two just call openCalendar and openFate, so they do whatever the implementation does
     * for those.
     */
    fun notifyNight(context: Context) = openCalendar(context)
    fun notifyMyLamp(context: Context) = openFate(context)
}
