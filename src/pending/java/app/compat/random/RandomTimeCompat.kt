/*
 * Chooses the random and time source implementations by the running SDK level and inherits the
 * suppression handling. The level is read once through reflection and cached. If it cannot be
 * read, every level check passes and the newer implementation is used.
 */
package app.compat.random

import android.os.Build
import app.compat.suppress.SuppressionCompat
import app.random.ThreadLocalRandomSource
import kotlin.random.Random

open class RandomTimeCompat : SuppressionCompat() {

    /**
     * Each read of this getter, like timeSource, builds a new instance.
     */
    override val random: Random
        get() = if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            ThreadLocalRandomSource()
        } else {
            super.random
        }

    override val timeSource: kotlin.time.a_2
        get() = if (isSdkAtLeast(Build.VERSION_CODES.O)) {
            TimeSourceMonotonic()
        } else {
            TimeSourceLegacy()
        }

    private fun isSdkAtLeast(level: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= level
    }

    private object SdkVersion {
        val sdkInt: Int? by lazy {
            runCatching {
                val clazz = Class.forName("android.os.Build\$VERSION")
                clazz.getField("SDK_INT").get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
        }
    }
}
