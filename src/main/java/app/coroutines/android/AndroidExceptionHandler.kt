/*
 * Coroutine exception handler that, on API 26 and 27 only, passes each exception with the current
 * thread to the platform's uncaught exception pre-handler, which it finds through reflection. The
 * lookup runs once and caches its result, method or null, in _preHandler.
 */
package app.coroutines.android

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passes exceptions to the platform's uncaught exception pre-handler on API 26 and 27.
 */
class AndroidExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null.
    @Volatile
    private var _preHandler: Any? = this

    private val preHandler: Method?
        get() {
            val methodOrPreviousCache = _preHandler
            // Anything but the sentinel is a finished lookup, so a cached null also returns early.
            if (methodOrPreviousCache != this) {
                return methodOrPreviousCache as Method?
            }
            val methodOrNull = try {
                val result = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                if (Modifier.isPublic(result.modifiers) && Modifier.isStatic(result.modifiers)) result else null
            } catch (t: Throwable) {
                null
            }
            _preHandler = methodOrNull
            return methodOrNull
        }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT !in 26..27) return
        // The method is static, so it is invoked with a null receiver; a null or non-handler
        // result skips the call.
        val uncaughtExceptionPreHandler = preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler
        uncaughtExceptionPreHandler?.uncaughtException(
            Thread.currentThread(),
            exception
        )
    }
}
