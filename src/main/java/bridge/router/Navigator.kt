package bridge.router

import android.content.Context
import android.os.Bundle
import app.fate.route.FateRouteService
import service.ServiceLocator

/** Opens the prayer module's pages by their type number (9: a god's altar), through the module's route service. */
object Navigator {

    /** Opens nothing when no prayer module in this build gives the route service. */
    @JvmStatic
    fun launch(context: Context, type: Int, bundle: Bundle) {
        ServiceLocator.getInstance().getService(FateRouteService::class.java)?.openWithBundle(context, type, bundle)
    }
}
