package launcher

import android.content.Context
import android.content.Intent

/** Opens the pages that ServiceLocator names (the VIP page for the lot reading's limit). */
object AlmanacService {
    object Launcher {
        fun open(page: Class<*>, context: Context?) {
            context?.startActivity(Intent(context, page))
        }
    }
}
