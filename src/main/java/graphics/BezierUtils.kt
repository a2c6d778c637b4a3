package graphics

import android.graphics.PointF

/** Points on Bézier curves at t in [0, 1], for flight paths of animated views. */
object BezierUtils {
    /** B(t) = (1-t)²·p0 + 2(1-t)t·p1 + t²·p2. */
    fun quadraticBezier(t: Float, p0: PointF, p1: PointF, p2: PointF): PointF {
        val u = 1 - t
        return PointF(u * u * p0.x + 2 * u * t * p1.x + t * t * p2.x, u * u * p0.y + 2 * u * t * p1.y + t * t * p2.y)
    }

    /** B(t) = (1-t)³·p0 + 3(1-t)²t·p1 + 3(1-t)t²·p2 + t³·p3. */
    fun cubicBezier(t: Float, p0: PointF, p1: PointF, p2: PointF, p3: PointF): PointF {
        val u = 1 - t
        val a = u * u * u
        val b = 3 * u * u * t
        val c = 3 * u * t * t
        val d = t * t * t
        return PointF(a * p0.x + b * p1.x + c * p2.x + d * p3.x, a * p0.y + b * p1.y + c * p2.y + d * p3.y)
    }
}
