package bridge.router

import android.content.Context
import service.ServiceLocator

object RouteLauncher {
    /**
     * Looks up the route service on every call instead of keeping it.
     */
    fun routeTo(context: Context, route: String?) {
        ServiceLocator.getInstance()
            .getRouteService().open(context, route)
    }
}
