/* Stand-in for the bullfrog particle library, which is not served: how fast (degrees a second) and which way a particle turns, under the name the code uses. */
package fade

import com.bullfrog.particle.particle.RotationDirection

class ParticleFade @JvmOverloads constructor(
    val speed: Int = 0,
    val direction: RotationDirection = RotationDirection.ClockWise,
)
