/*
 * Shared logger and switch that LogFacade checks; the defaults are NoOpLogger and disabled.
 */
package app.log

object LogConfig {
    var logger: Logger? = NoOpLogger()
        private set

    var enabled: Boolean = false
        private set
}
