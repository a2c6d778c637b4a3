/*
 * Records a suppressed exception on a cause. On KitKat and later it calls Throwable.addSuppressed
 * directly; otherwise it falls back to the parent's handling.
 */
package app.compat.suppress

import android.os.Build
import exception.SuppressedHelper

open class SuppressionCompat : SuppressedHelper() {

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    private inline fun isSdkAtLeast(level: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= level
    }

    private object SdkVersion {
        /**
         * Read once through reflection. A failed lookup, a non-Int value or a value of zero or
         * less yields null, which the level check treats as new enough.
         */
        val sdkInt: Int? by lazy {
            runCatching {
                val clazz = Class.forName("android.os.Build\$VERSION")
                clazz.getField("SDK_INT").get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
        }
    }
}
