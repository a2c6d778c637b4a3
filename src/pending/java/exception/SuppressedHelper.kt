/*
 * Calls Throwable.addSuppressed through reflection, doing nothing when the runtime lacks it; the
 * lookup runs once when SuppressedMethods is first used.
 */
package exception

import java.lang.reflect.Method
import kotlin.random.Random

open class SuppressedHelper {
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // The ?.invoke skips the call when no method was found.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): Random {
        return kotlin.random.b_2()
    }

    open fun timeSource(): kotlin.time.a_2 {
        throw NullPointerException()
    }

    // Throwable members resolved by reflection; null when the runtime does not offer them.
    private object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find {
                // Requires a single Throwable parameter; getSuppressed matches by name only.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = methods.find { it.name == "getSuppressed" }
        }
    }
}
