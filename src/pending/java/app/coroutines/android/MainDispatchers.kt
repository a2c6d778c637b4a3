package app.coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

object MainDispatchers {

    @JvmField
    val mainDispatcher: HandlerDispatcher? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()


    /**
     * Creates a [Handler] for [looper].
     * If [async] is `true`, an asynchronous [Handler] is created through reflection; when the needed
     * constructor is missing below API 28, a plain [Handler] is returned instead.
     */
    @JvmStatic
    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        return if (Build.VERSION.SDK_INT >= 28) {
            // On API 28+ the public createAsync factory is used. Reflection errors on this path
            // propagate rather than falling back.
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            ).invoke(null, looper) as Handler
        } else {
            try {
                // Below API 28 the three-argument constructor is called with a null callback and
                // async set to true.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Only a missing constructor falls back to a synchronous Handler; other reflection
                // errors propagate.
                Handler(looper)
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Return a [HandlerDispatcher] for [Handler].
     *
     * @param name optional name of the returned dispatcher.
     */
    @JvmStatic
    public fun Handler.asCoroutineDispatcher(name: String? = null): HandlerDispatcher {
        // The name is passed through to HandlerContext and may be null.
        return HandlerContext(this, name)
    }
}
