/*
 * Common contract: turn a scale and an elapsed time into an x, y offset.
 */
package app.physics

interface Trajectory {
    fun position(scale: Float, time: Long): Pair<Int, Int>
}
