/*
 * Logger whose every method is empty, so all calls are discarded; LogConfig starts with it.
 */
package app.log

class NoOpLogger : Logger {
    override fun log(tag: String, msg: String?, throwable: Throwable?) {
    }

    override fun warn(tag: String, msg: String) {
    }

    override fun debug(tag: String, msg: String) {
    }

    override fun info(tag: String, msg: String) {
    }
}
