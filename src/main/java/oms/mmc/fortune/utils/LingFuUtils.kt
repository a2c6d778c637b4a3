package oms.mmc.fortune.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.module.bean.LingFu
import provider.LingFuProvider

/** The charms the user has paid for, a charm of the catalogue, and a charm's picture. */
object LingFuUtils {
    /** The charm just asked for, whose row on the charms' page shows its tip once; -1 when none. */
    @JvmField
    var tipFuId = -1

    @JvmStatic
    fun getAllPayedLingfu(context: Context): List<LingFu> = LingFuProvider.from(context).getAll().filter { it.isQingfu }

    /** Every copy the user holds, asked for or not. */
    @JvmStatic
    fun getAll(context: Context): List<LingFu> = LingFuProvider.from(context).getAll()

    @JvmStatic
    fun loadAll(context: Context): List<LingFu> = getAllPayedLingfu(context)

    @JvmStatic
    fun loadBitmap(context: Context, fu: LingFu): Bitmap = getLingFuBitmap(context, fu)

    @JvmStatic
    fun loadFuBitmap(context: Context, fu: LingFu): Bitmap = getLingFuBitmap(context, fu)

    /** The catalogue's charm [id] (kind 7), with no copy of the user's. */
    @JvmStatic
    fun getLingFu(id: Int): LingFu = LingFu(FyLingFuActivity.TYPE, id, null, null)

    /** The charm's picture: a yellow paper with its name down the middle (a placeholder for the charms' art). */
    @JvmStatic
    fun getLingFuBitmap(context: Context, fu: LingFu): Bitmap {
        val density = context.resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap((60 * density).toInt(), (90 * density).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(0xF5, 0xC8, 0x42))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xB0, 0x1E, 0x1E); textSize = 12 * density; textAlign = Paint.Align.CENTER }
        val name = fu.fuName ?: ""
        name.forEachIndexed { i, c -> canvas.drawText(c.toString(), bitmap.width / 2f, (i + 1.5f) * paint.textSize, paint) }
        return bitmap
    }
}
