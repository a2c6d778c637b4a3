@file:JvmName("IoUtils")

package util.io

/**
 * Closes [closeable]; when [primaryError] is given, a failure while closing is added to it as suppressed.
 */
fun closeSafely(closeable: AutoCloseable?, primaryError: Throwable?) {
    if (closeable != null) {
        // With no primary error, a close failure reaches the caller. With one, it is attached as
        // suppressed and never masks it.
        if (primaryError == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                primaryError.addSuppressed(e)
            }
        }
    }
}
