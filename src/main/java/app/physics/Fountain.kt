/*
 * Places an object on a ray at a random angle over the full circle, at speed times scale from the
 * origin; time is ignored.
 */
package app.physics

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

open class Fountain : Trajectory {
    //物体的出厂速度，可能的缩放效果
    open val speed: Int = Random.nextInt(150, 800)

    //物体的出厂角度
    val angle = Random.nextDouble(PI * 2)

    override fun position(scale: Float, time: Long): Pair<Int, Int> {
        val vx = speed * scale * cos(angle)
        val vy = speed * scale * sin(angle)

        return (vx.toInt()) to (vy.toInt())
    }
}
