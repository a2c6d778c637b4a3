/* Stand-in for the bullfrog particle library, which is not served: the shapes a particle is drawn as. */
package com.bullfrog.particle.enum_;

public enum Shape {
    CIRCLE, HOLLOW_CIRCLE, TRIANGLE, HOLLOW_TRIANGLE, RECTANGLE, HOLLOW_RECTANGLE, PENTACLE, HOLLOW_PENTACLE, BITMAP
}
