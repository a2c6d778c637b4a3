/*
 * Time source RandomTimeCompat picks on Android O or later, or when the SDK level is unknown.
 */
package app.compat.random

class TimeSourceMonotonic internal constructor() : kotlin.time.a_2
