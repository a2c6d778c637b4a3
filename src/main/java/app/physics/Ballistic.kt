/*
 * Fixes a random speed, which may be negative, and an angle in the upper half-circle at
 * construction. From these it traces a parabola: x grows linearly with time, and y follows v·t −
 * ½·g·t², negated for screen coordinates.
 */
package app.physics

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

/**
 * 弹道轨迹
 */
open class Ballistic : Trajectory {

    //重力加速度,没有缩放效果
    val gravity = 1000

    //物体的出厂速度，可能的缩放效果
    val speed = Random.nextInt(-800, 800)

    //物体的出厂角度
    val angle = Random.nextDouble(PI)

    var vx: Double = 0.0
    var vy: Double = 0.0

    init {
        vx = (speed * cos(angle))
        vy = (speed * sin(angle))
    }

    override fun position(scale: Float, time: Long): Pair<Int, Int> {
        val vx = vx
        // Time in milliseconds is scaled to seconds, e.g. 500 ms at scale 1 gives t = 0.5.
        val t = (time * scale / 1000).toDouble()
        val vy = vy * t - (gravity * 0.5f * t.pow(2).toFloat())

        return (vx * t).toInt() to -(vy).toInt()
    }
}
