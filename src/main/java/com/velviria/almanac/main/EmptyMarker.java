/*
 * Declares an empty final class that has no fields or methods.
 */
package com.velviria.almanac.main;

public final class EmptyMarker {
}
