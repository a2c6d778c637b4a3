/*
 * Forwards tagged messages to LogConfig.logger, doing nothing while LogConfig.enabled is false or
 * the logger is null.
 */
package app.log

object LogFacade {
    fun debug(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.debug(tag, msg)
    }

    /**
     * Verbose has no logger method of its own, so it goes through log with a null throwable.
     */
    fun verbose(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.log(tag, msg, null)
    }

    fun error(tag: String, msg: String, error: Throwable) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.log(tag, msg, error)
    }

    fun logThrowable(tag: String, error: Throwable) {
        if (!LogConfig.enabled) return
        // The message may be null here, which log accepts.
        LogConfig.logger?.log(tag, error.message, error)
    }

    fun info(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.info(tag, msg)
    }

    fun warning(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.warn(tag, msg)
    }
}
