package com.velviria.almanac.util

/**
 * Sorts beans by one of their fields, named as the bean declares it: ascending, numbers by value when both
 * values read as numbers (so "9" comes before "10"), other values as text; beans without the value come first.
 */
object ListSortUtils {

    @JvmStatic
    fun <T : Any> sortByField(list: MutableList<T>, field: String): MutableList<T> {
        list.sortWith { a, b -> compareByField(a, b, field) }
        return list
    }

    private fun <T : Any> compareByField(a: T, b: T, field: String): Int {
        val x = valueOf(a, field)
        val y = valueOf(b, field)
        if (x == null || y == null) return if (x == y) 0 else if (x == null) -1 else 1
        val nx = x.toString().toDoubleOrNull()
        val ny = y.toString().toDoubleOrNull()
        return if (nx != null && ny != null) nx.compareTo(ny) else x.toString().compareTo(y.toString())
    }

    private fun valueOf(bean: Any, field: String): Any? {
        var type: Class<*>? = bean.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(field).apply { isAccessible = true }.get(bean)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
