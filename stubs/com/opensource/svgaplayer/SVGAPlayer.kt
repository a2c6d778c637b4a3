/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), a vector animation renderer, which is not served. The
 * parser reads a file's header (the deflated protobuf of SVGA 2, or movie.spec in the zip of SVGA 1) for its
 * size, frame rate and frame count, and fails on anything else; SVGADrawable shows a plain placeholder shape in
 * place of the frames; SVGAImageView (SVGAImageView.java) runs the frame clock and calls the callbacks. No frame
 * is rendered.
 */
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors
import java.util.zip.InflaterInputStream
import java.util.zip.ZipInputStream

class SVGAVideoEntity(val width: Double, val height: Double, val fps: Int, val frames: Int) {
    companion object {
        /** Reads the movie parameters of SVGA data, or null when the data is no SVGA file. */
        fun parse(bytes: ByteArray): SVGAVideoEntity? {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: return null
                        if (entry.name != "movie.spec") continue
                        val movie = JSONObject(String(zip.readBytes())).getJSONObject("movie")
                        val box = movie.getJSONObject("viewBox")
                        // Only movie.spec is read, for the movie parameters; the images and
                        // sprites that SVGAPlayer loads from the same file are skipped.
                        return SVGAVideoEntity(box.optDouble("width"), box.optDouble("height"),
                            movie.optInt("fps", 20), movie.optInt("frames", 0))
                    }
                }
            }
            val data = try {
                InflaterInputStream(ByteArrayInputStream(bytes)).readBytes()
            } catch (e: Exception) {
                return null
            }
            return readMovie(data)
        }

        // MovieEntity: field 2 holds MovieParams (1 width, 2 height: float; 3 fps, 4 frames: varint).
        private fun readMovie(data: ByteArray): SVGAVideoEntity? {
            val reader = Proto(data, 0, data.size)
            while (reader.more()) {
                val (field, type) = reader.tag() ?: return null
                // Only MovieParams is decoded, and the file's other fields are passed over,
                // whereas SVGAPlayer builds the images, sprites and audio from them.
                if (field == 2 && type == 2) {
                    val len = reader.varint().toInt()
                    val params = Proto(data, reader.pos, reader.pos + len)
                    var w = 0.0; var h = 0.0; var fps = 20; var frames = 0
                    while (params.more()) {
                        val (f, t) = params.tag() ?: return null
                        when {
                            f == 1 && t == 5 -> w = params.float().toDouble()
                            f == 2 && t == 5 -> h = params.float().toDouble()
                            f == 3 && t == 0 -> fps = params.varint().toInt()
                            f == 4 && t == 0 -> frames = params.varint().toInt()
                            else -> if (!params.skip(t)) return null
                        }
                    }
                    return SVGAVideoEntity(w, h, fps, frames)
                }
                if (!reader.skip(type)) return null
            }
            return null
        }
    }

    private class Proto(val data: ByteArray, var pos: Int, val end: Int) {
        fun more() = pos < end
        fun tag(): Pair<Int, Int>? = varint().let { if (it <= 0) null else Pair((it shr 3).toInt(), (it and 7).toInt()) }
        fun varint(): Long {
            var result = 0L
            var shift = 0
            while (pos < end && shift < 64) {
                val b = data[pos++].toInt()
                result = result or ((b and 0x7F).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
            return -1
        }
        fun float(): Float {
            var bits = 0
            for (i in 0 until 4) bits = bits or ((data[pos + i].toInt() and 0xFF) shl (8 * i))
            pos += 4
            return java.lang.Float.intBitsToFloat(bits)
        }
        fun skip(type: Int): Boolean {
            when (type) {
                0 -> varint()
                1 -> pos += 8
                2 -> {
                    val length = varint().toInt()
                    pos += length
                }
                5 -> pos += 4
                else -> return false
            }
            return pos <= end
        }
    }
}

/** Shows a plain placeholder in place of the animation's frames. */
class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    var currentFrame = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x55C8A050 }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val r = minOf(b.width(), b.height()) / 8f
        canvas.drawRoundRect(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat(), r, r, paint)
    }

    override fun getIntrinsicWidth() = videoItem.width.toInt()
    override fun getIntrinsicHeight() = videoItem.height.toInt()
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}

class SVGAParser(private var context: Context?) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Told of the files of a played animation; no caller passes one. */
    interface PlayCallback

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmOverloads
    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        val ctx = context ?: return post { callback?.onError() }
        decode({ ctx.assets.open(name) }, callback)
    }

    @JvmOverloads
    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null) {
        // Each call downloads the whole file again, unlike SVGAPlayer's parser, which keeps
        // downloaded files in a cache.
        decode({ url.openStream() }, callback)
    }

    private fun decode(open: () -> InputStream, callback: ParseCompletion?) {
        worker.execute {
            val entity = try {
                val out = ByteArrayOutputStream()
                open().use { it.copyTo(out) }
                SVGAVideoEntity.parse(out.toByteArray())
            } catch (e: Exception) {
                null
            }
            post { if (entity != null) callback?.onComplete(entity) else callback?.onError() }
        }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "svga-parser").apply { isDaemon = true } }
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared
    }
}
