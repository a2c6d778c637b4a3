package oms.mmc.fortunetelling.independent.elrevan.util

/** Whether the Ziwei online pages run in debug mode (set as they open from the app). */
object ElreVanDebugUtil {
    private var debugMode = false

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun setDebug(debug: Boolean) = setDebugMode(debug)

    /** A Ziwei web page's params: its bar shown or not; the caller sets its address. */
    @JvmStatic
    fun createWebParams(showNav: Boolean): oms.mmc.web.WebIntentParams = oms.mmc.web.WebIntentParams().apply { setShowNav(showNav) }
}
