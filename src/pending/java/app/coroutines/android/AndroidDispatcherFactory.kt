/*
 * Supplies kotlinx.coroutines' Main dispatcher as a HandlerContext over an async Handler on the
 * main looper.
 */
package app.coroutines.android

import android.os.Looper
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

class AndroidDispatcherFactory : MainDispatcherFactory {
    /**
     * The factory with the highest loadPriority among those found wins, so this one outranks any
     * with lower values.
     */
    override val loadPriority: Int
        get() = Int.MAX_VALUE / 2

    override fun createDispatcher(allFactories: List<MainDispatcherFactory>):
        MainCoroutineDispatcher {
        // Fails fast when no main looper exists, as in plain JVM tests.
        val mainLooper = Looper.getMainLooper() ?: throw IllegalStateException("The main looper is not available")
        return HandlerContext(MainDispatchers.createHandler(mainLooper, true))
    }

    override fun hintOnError(): String {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"
    }
}
