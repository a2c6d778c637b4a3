package oms.mmc.fortunetelling.independent.base.utils

import android.content.Context
import user.UserManager

/** The signed-in user of the Ziwei app after a login (fetched again from the account server) or a logout (cleared). */
object UserSyncUtils {
    fun syncUser(context: Context, done: () -> Unit) {
        UserManager.getInstance().refresh()
        done()
    }

    fun clearUser() {
        UserManager.getInstance().clearUser(null)
    }
}
