/*
 * Stand-in for the bullfrog particle library, which is not served: its particles and builder, under the names the
 * code uses. start() makes the particles at the anchor (shape, colour, size or bitmap as set), lays a view over the
 * container that draws them each frame, and hands them to the app's ParticleController, which moves and turns
 * them along the animation's trajectory; remove() takes the view away.
 */
package app.particle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import app.particle2.ParticleController
import app.physics.Trajectory
import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.enum_.Shape
import fade.ParticleFade
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class Particle(
    var x: Int,
    var y: Int,
    val shape: Shape,
    val color: Int,
    val width: Int,
    val height: Int,
    val bitmap: Bitmap?,
    val motion: Motion?,
) {
    /** How the particle turns. */
    class Motion(val fade: ParticleFade)

    var rotation = 0f
    var trajectory: Trajectory? = null

    fun setup(trajectory: Trajectory) {
        this.trajectory = trajectory
    }
}

object ParticleBuilders {
    val factory = Factory()

    class Factory {
        fun create(context: Context, container: ViewGroup) = ParticleBuilder(context, container)
    }
}

class ParticleBuilder(private val context: Context, private val container: ViewGroup) {
    private var num = 0
    private var anchorX = 0
    private var anchorY = 0
    private var radius = 0f
    private var shapes = arrayOf(Shape.CIRCLE)
    private var colors = intArrayOf(Color.WHITE)
    private var sizeRange = intArrayOf(0, 0, 0, 0)
    private var rotation: ParticleFade? = null
    private var bitmapRes = 0
    private var animation: ParticleAnimation? = null
    private var view: View? = null

    fun setParticleNum(num: Int) = apply { this.num = num }
    fun setAnchor(x: Int, y: Int) = apply { anchorX = x; anchorY = y }
    fun setRadius(radius: Float) = apply { this.radius = radius }
    fun setShapes(vararg shapes: Shape) = apply { if (shapes.isNotEmpty()) this.shapes = arrayOf(*shapes) }
    fun setColors(vararg colors: Int) = apply { if (colors.isNotEmpty()) this.colors = colors }
    fun setSize(width: Int, height: Int) = apply { sizeRange = intArrayOf(width, width, height, height) }
    fun setRandomSizeRange(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int) =
        apply { sizeRange = intArrayOf(minWidth, maxWidth, minHeight, maxHeight) }
    fun setRotation(rotation: ParticleFade) = apply { this.rotation = rotation }
    fun setBitmapRes(resId: Int) = apply { bitmapRes = resId }
    fun setAnimation(animation: ParticleAnimation) = apply { this.animation = animation }

    fun start() {
        val anim = animation ?: return
        val bitmap = if (bitmapRes != 0) BitmapFactory.decodeResource(context.resources, bitmapRes) else null
        val motion = Particle.Motion(rotation ?: ParticleFade())
        val particles = List(num) {
            val w = if (radius > 0) (radius * 2).toInt() else between(sizeRange[0], sizeRange[1])
            val h = if (radius > 0) w else between(sizeRange[2], sizeRange[3])
            Particle(anchorX, anchorY, shapes[Random.nextInt(shapes.size)], colors[Random.nextInt(colors.size)],
                maxOf(w, 1), maxOf(h, 1), bitmap, motion)
        }
        remove()
        val layer = ParticleLayer(context, particles)
        container.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view = layer
        ParticleController(particles, anim).start()
    }

    fun remove() {
        view?.let { container.removeView(it) }
        view = null
    }

    private fun between(min: Int, max: Int) = if (max > min) Random.nextInt(min, max + 1) else min

    private class ParticleLayer(context: Context, private val particles: List<Particle>) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val rect = RectF()

        override fun onDraw(canvas: Canvas) {
            for (p in particles) {
                canvas.save()
                canvas.translate(p.x.toFloat(), p.y.toFloat())
                canvas.rotate(p.rotation)
                rect.set(-p.width / 2f, -p.height / 2f, p.width / 2f, p.height / 2f)
                paint.color = p.color
                paint.style = if (p.shape.name.startsWith("HOLLOW")) Paint.Style.STROKE else Paint.Style.FILL
                when (p.shape) {
                    Shape.CIRCLE, Shape.HOLLOW_CIRCLE -> canvas.drawOval(rect, paint)
                    Shape.RECTANGLE, Shape.HOLLOW_RECTANGLE -> canvas.drawRect(rect, paint)
                    Shape.TRIANGLE, Shape.HOLLOW_TRIANGLE -> canvas.drawPath(polygon(3, rect, 1f), paint)
                    Shape.PENTACLE, Shape.HOLLOW_PENTACLE -> canvas.drawPath(polygon(5, rect, 0.4f), paint)
                    Shape.BITMAP -> p.bitmap?.let { canvas.drawBitmap(it, null, rect, paint) } ?: canvas.drawOval(rect, paint)
                }
                canvas.restore()
            }
            postInvalidateOnAnimation()
        }

        /** A regular polygon, or a star when the inner points sit at inner times the radius. */
        private fun polygon(points: Int, r: RectF, inner: Float): Path {
            val path = Path()
            val steps = if (inner < 1f) points * 2 else points
            for (i in 0 until steps) {
                val scale = if (inner < 1f && i % 2 == 1) inner else 1f
                val a = -Math.PI / 2 + i * 2 * Math.PI / steps
                val px = (cos(a) * r.width() / 2 * scale).toFloat()
                val py = (sin(a) * r.height() / 2 * scale).toFloat()
                if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
            }
            path.close()
            return path
        }
    }
}
