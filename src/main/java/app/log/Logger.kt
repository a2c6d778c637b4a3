/*
 * Logging backend contract; only log takes a throwable and allows a null message.
 */
package app.log

interface Logger {
    fun warn(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun log(tag: String, msg: String?, throwable: Throwable?)
    fun info(tag: String, msg: String)
}
