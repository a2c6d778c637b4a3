package logging

import oms.mmc.util.AppConfig

/** Writes this throwable to the app's log. */
fun Throwable.logException() {
    AppConfig.d(message, this)
}
