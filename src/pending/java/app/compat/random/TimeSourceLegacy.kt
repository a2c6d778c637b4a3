/*
 * Time source that RandomTimeCompat picks below Android O.
 */
package app.compat.random

class TimeSourceLegacy internal constructor() : kotlin.time.a_2
