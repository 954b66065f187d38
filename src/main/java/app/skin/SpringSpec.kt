package app.skin

import android.view.animation.Interpolator
import kotlin.math.exp
import kotlin.math.sqrt

/**
 * A spring-shaped animation curve: the value moves like a unit mass on a spring of [stiffness]
 * released at 0 towards 1, damped by [dampingRatio] (1 = no overshoot, below 1 it overshoots and
 * settles). The animation's whole duration covers the spring's settling time, and it ends on 1.
 */
class SpringSpec(
    val stiffness: Float,
    val dampingRatio: Float = 1f,
) : Interpolator {

    private val omega = sqrt(stiffness.toDouble())

    // The time (in spring seconds) after which the motion is within 0.3% of its target.
    private val settleTime = if (dampingRatio > 1f) {
        8.0 * (dampingRatio + sqrt(dampingRatio.toDouble() * dampingRatio - 1.0)) / omega
    } else {
        8.0 / (dampingRatio.coerceAtLeast(0.1f) * omega)
    }

    override fun getInterpolation(input: Float): Float {
        if (input >= 1f) return 1f
        if (input <= 0f) return 0f
        val t = input * settleTime
        val zeta = dampingRatio.toDouble()
        val value = if (zeta > 1.0) {
            val root = sqrt(zeta * zeta - 1.0)
            val slow = omega / (zeta + root)
            val fast = omega * (zeta + root)
            1.0 - (fast * exp(-slow * t) - slow * exp(-fast * t)) / (fast - slow)
        } else if (zeta == 1.0) {
            1.0 - (1.0 + omega * t) * exp(-omega * t)
        } else {
            val omegaD = omega * sqrt(1.0 - zeta * zeta)
            1.0 - exp(-zeta * omega * t) *
                (kotlin.math.cos(omegaD * t) + zeta * omega / omegaD * kotlin.math.sin(omegaD * t))
        }
        return value.toFloat()
    }
}
