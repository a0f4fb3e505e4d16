/*
 * Maps animation progress through a cubic Bézier easing curve that runs from (0,0) to (1,1), with
 * the two inner control points given to the constructor. Each getInterpolation call rebuilds the
 * polynomial coefficients from those points. It then solves x(t) = progress for t by Newton
 * iteration and returns y at that t. The three coefficient PointF fields are scratch state
 * overwritten on every call, so all callers of one instance share them.
 */
package app.animation

import android.graphics.PointF
import android.view.animation.Interpolator
import kotlin.math.abs

class CubicBezierInterpolator : Interpolator {
    // a*t*t*t + b*t*t + c*t + p0
    private val startPoint: PointF
    private val endPoint: PointF
    private val coefficientA: PointF
    private val coefficientB: PointF
    private val coefficientC: PointF

    /**
     * Only the x coordinates are range-checked; y may fall outside [0, 1], as with 1.4 in the last
     * preset, which lets the output overshoot past 1.
     */
    constructor(controlPoint1X: Float, controlPoint1Y: Float, controlPoint2X: Float, controlPoint2Y: Float) {
        startPoint = PointF(controlPoint1X, controlPoint1Y)
        endPoint = PointF(controlPoint2X, controlPoint2Y)
        coefficientA = PointF()
        coefficientB = PointF()
        coefficientC = PointF()
        if (startPoint.x < 0.0f || startPoint.x > 1.0f) {
            throw IllegalArgumentException("startX value must be in the range [0, 1]")
        }
        if (endPoint.x < 0.0f || endPoint.x > 1.0f) {
            throw IllegalArgumentException("endX value must be in the range [0, 1]")
        }
    }

    override fun getInterpolation(parameter: Float): Float {
        var iterationParameter = parameter
        // For control points (0.42, 0) and (1, 1), c.x = 1.26, b.x = 3·0.58 − 1.26 = 0.48 and a.x
        // = 1 − 1.26 − 0.48 = −0.74, so a + b + c = 1 and x(1) = 1.
        coefficientC.x = 3.0f * startPoint.x
        coefficientB.x = 3.0f * (endPoint.x - startPoint.x) - coefficientC.x
        coefficientA.x = 1.0f - coefficientC.x - coefficientB.x

        coefficientC.y = 3.0f * startPoint.y
        coefficientB.y = 3.0f * (endPoint.y - startPoint.y) - coefficientC.y
        coefficientA.y = 1.0f - coefficientC.y - coefficientB.y
        /*
         * Newton-Raphson iteration method used for solving very complex equations.
         * We use this method for finding point on x-axis of bezier curve that
         * will be relevant for this moment of animation's progress.
         */
        var i = 1
        // The progress value itself is the first guess for t. The loop stops once x(t) is within
        // 0.001 of the progress, or after at most 13 steps.
        do {
            val xEquation = ((coefficientA.x * iterationParameter
                    + coefficientB.x) * iterationParameter
                    + coefficientC.x) * iterationParameter - parameter
            if (abs(xEquation) < 0.001) {
                break
            }
            // Newton step t ← t − f(t)/f′(t), where f′(t) = c + 2bt + 3at².
            iterationParameter -= xEquation /
                    (coefficientC.x + 2 * coefficientB.x * iterationParameter + 3 * coefficientA.x * iterationParameter * iterationParameter)
            i++
        } while (i <= 13)

        // Evaluates y(t) in Horner form with the t found above; the start point (0,0) adds no
        // constant term.
        return ((coefficientA.y * iterationParameter + coefficientB.y) * iterationParameter + coefficientC.y) * iterationParameter
    }

    companion object {

        val EASE_IN: CubicBezierInterpolator

        init {
            // Further curves are built here but not kept.
            CubicBezierInterpolator(0.66f, 0f, 0.33f, 1f)
            CubicBezierInterpolator(0.4f, 0f, 1f, 1f)
            EASE_IN = CubicBezierInterpolator(0.42f, 0f, 1f, 1f)
            CubicBezierInterpolator(0f, 0f, 0.58f, 1f)
            CubicBezierInterpolator(0.42f, 0f, 0.58f, 1f)
            CubicBezierInterpolator(0.55f, 0.055f, 0.675f, 0.19f)
            CubicBezierInterpolator(0.445f, 0f, 0.355f, 1f)
            CubicBezierInterpolator(0.215f, 0.61f, 0.355f, 1f)
            CubicBezierInterpolator(0f, 0f, 0.4f, 1.4f)
        }
    }
}
