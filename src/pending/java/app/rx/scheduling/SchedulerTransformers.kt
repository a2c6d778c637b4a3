/*
 * Each call returns a new io-to-main transformer for use with compose.
 */
package app.rx.scheduling

object SchedulerTransformers {

    fun <T> createIoMainTransformer(): IoMainSchedulerTransformer<T> {
        return IoMainSchedulerTransformer()
    }
}
