/* Stand-in for the bullfrog particle library, which is not served: which way a particle turns. */
package com.bullfrog.particle.particle;

public enum RotationDirection {
    ClockWise, CounterClockWise
}
