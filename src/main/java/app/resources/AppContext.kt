/*
 * Holds one process-wide AppContext whose context must be assigned before any read, or the
 * lateinit access throws.
 */
package app.resources

import android.content.Context

class AppContext {

    lateinit var context: Context

    companion object {
        private val instance: AppContext = AppContext()

        @JvmStatic
        fun getInstance(): AppContext {
            return instance
        }
    }
}
