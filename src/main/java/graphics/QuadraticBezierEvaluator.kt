/*
 * Moves a PointF along a quadratic Bezier curve bent toward the constructor's control point.
 */
package graphics

import android.animation.TypeEvaluator
import android.graphics.PointF

class QuadraticBezierEvaluator(private val controlPoint: PointF) : TypeEvaluator<PointF> {
    override fun evaluate(t: Float, startValue: PointF?, endValue: PointF?): PointF {
        val start = startValue ?: PointF()
        val end = endValue ?: PointF()
        val result = PointF()
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25, so start (0,0), control (100,0) and end
        // (100,100) give (75,25).
        val u = 1 - t
        result.x = u * u * start.x + 2 * t * u * controlPoint.x + t * t * end.x
        result.y = u * u * start.y + 2 * t * u * controlPoint.y + t * t * end.y
        return result
    }
}
