/* Stand-in for the bullfrog particle library, which is not served: how particles move, a fresh animator (timing) and a fresh trajectory (path) for each run. */
package com.bullfrog.particle.animation

import android.animation.ValueAnimator
import app.physics.Trajectory

class ParticleAnimation(private val animator: () -> ValueAnimator, private val trajectory: () -> Trajectory) {
    fun createAnimator(): ValueAnimator = animator()

    fun createTrajectory(): Trajectory = trajectory()

    companion object {
        fun with(animator: () -> ValueAnimator, trajectory: () -> Trajectory) = ParticleAnimation(animator, trajectory)
    }
}
