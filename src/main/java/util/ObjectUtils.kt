/*
 * A null check exposed as a static method for Java callers.
 */
package util

object ObjectUtils {
    @JvmStatic
    fun isNull(obj: Any?): Boolean = obj == null
}
