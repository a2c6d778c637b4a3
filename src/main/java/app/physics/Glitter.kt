/*
 * Returns a fixed random horizontal offset and a height of scale times its own random speed,
 * ignoring time and the inherited angle.
 */
package app.physics

import kotlin.random.Random

open class Glitter : Fountain() {
    private val randomSpeed = Random.nextInt(800)
    val offset = Random.nextInt(-300, 300)

    //物体的出厂速度，可能的缩放效果
    override val speed: Int
        get() = randomSpeed

    override fun position(scale: Float, time: Long): Pair<Int, Int> {
        return (offset) to (scale * speed).toInt()
    }
}
