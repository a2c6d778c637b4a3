/*
 * Compares two primitive arrays element by element with contentEquals; two nulls count as equal,
 * and null against an array does not.
 */
package app.arrays

object ArrayUtils {
    fun equalsShortArrays(a: ShortArray?, b: ShortArray?): Boolean {
        return a.contentEquals(b)
    }

    fun equalsIntArrays(a: IntArray?, b: IntArray?): Boolean {
        return a.contentEquals(b)
    }

    fun equalsByteArrays(a: ByteArray?, b: ByteArray?): Boolean {
        return a.contentEquals(b)
    }

    fun equalsLongArrays(a: LongArray?, b: LongArray?): Boolean {
        return a.contentEquals(b)
    }
}
