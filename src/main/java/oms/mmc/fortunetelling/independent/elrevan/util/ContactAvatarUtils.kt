package oms.mmc.fortunetelling.independent.elrevan.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** A person's own picture, kept on the device by the person's digest (files/elrevan_avatar/<digest>.png), if any. */
object ContactAvatarUtils {
    @JvmStatic
    fun getAvatarBitmap(context: Context, digest: String?): Bitmap? {
        if (digest.isNullOrEmpty()) return null
        val file = File(File(context.filesDir, "elrevan_avatar"), "$digest.png")
        return if (file.exists()) BitmapFactory.decodeFile(file.path) else null
    }

    /** Keeps a person's picture under the person's digest. */
    @JvmStatic
    fun saveAvatar(context: Context, bitmap: Bitmap, digest: String?) {
        if (digest.isNullOrEmpty()) return
        val dir = File(context.filesDir, "elrevan_avatar").apply { mkdirs() }
        File(dir, "$digest.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
