/*
 * Drives a particle animation. At construction each particle gets a trajectory from the animation.
 * Then one animator from the same animation updates every particle's position and rotation on each
 * frame. Nothing moves until start is called.
 */
package app.particle2

import android.animation.ValueAnimator
import app.particle.Particle
import com.bullfrog.particle.animation.ParticleAnimation
import com.bullfrog.particle.particle.RotationDirection

class ParticleController(private val IParticles: List<Particle>, private val animation: ParticleAnimation) {

    private var animator: ValueAnimator? = null

    init {
        // initParticles runs first so every particle has a trajectory before the listener that
        // reads it is attached.
        initParticles()
        initAnimator()
    }

    private fun initAnimator() {
        animator = animation.createAnimator()
        val duration = animator!!.duration
        animator!!.addUpdateListener { animator ->
            val animatedFraction = animator.animatedFraction
            IParticles.forEach {
                //1、位置更新
                val position = it.trajectory?.position(animatedFraction, duration)
                // The position is added to x and y on every frame, so it acts as a per-frame
                // offset. A particle with no trajectory stays in place.
                it.x += position?.first ?: 0
                it.y += position?.second ?: 0
                //2、旋转更新
                val fade = it.motion!!.fade
                val i = if (fade.direction == RotationDirection.ClockWise) 1 else -1
                // Rotation is set absolutely, not added up: speed 90, duration 2000 ms and
                // fraction 0.5 give 90*2000*0.5/1000 = 90, or -90 when not clockwise.
                it.rotation = i * fade.speed * duration * animatedFraction / 1000F
            }
        }
    }

    private fun initParticles() {
        IParticles.forEach { it.setup(animation.createTrajectory()) }
    }

    fun start() {
        animator?.start()
    }

}
