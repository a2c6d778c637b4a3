/*
 * Works out and clears the size of the internal cache folder and, when there is one, the external
 * cache folder. Both public methods get their folders from folders, and size walks each folder's
 * tree adding up file lengths, so nested files count too.
 */
package cache

import android.content.Context
import java.io.File
import java.util.Locale

/** The app's disk caches (internal and external cache folders): their size as shown, and clearing them. */
object CacheManager {

    @JvmStatic
    fun getCacheSize(context: Context?): String {
        context ?: return "0.0B"
        val bytes = folders(context).sumOf { size(it) }
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit is GB. For example, 5,767,168
        // bytes takes two steps to 5.5, shown as 5.5MB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit])
    }

    @JvmStatic
    fun clearCache(context: Context?) {
        context ?: return
        // Deletes what is inside each folder but keeps the folders themselves.
        folders(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun folders(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()
}
