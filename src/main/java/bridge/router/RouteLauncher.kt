package bridge.router

import android.content.Context
import service.ServiceLocator

object RouteLauncher {
    /** The launcher itself, under the name app.nav.ModuleRouter reaches it by. */
    val shared: RouteLauncher
        get() = this

    /**
     * Looks up the route service on every call instead of keeping it.
     */
    fun routeTo(context: Context, route: String?) {
        ServiceLocator.getInstance()
            .getRouteService().open(context, route)
    }
}
