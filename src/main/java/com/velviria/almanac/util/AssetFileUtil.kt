/*
 * Reads a whole asset text file into one string; a null context or an IOException gives "" instead
 * of throwing.
 */
package com.velviria.almanac.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetFileUtil {
    fun readAssetText(context: Context?, fileName: String): String {
        val sb = StringBuilder()
        if (context == null) {
            return sb.toString()
        }
        try {
            val assetManager = context.assets ?: return sb.toString()
            // readLine drops line breaks, so lines "a" and "b" join as "ab"; on failure the partly
            // filled builder is cleared.
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { br ->
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            sb.delete(0, sb.length)
        }
        return sb.toString().trim { it <= ' ' }
    }
}
