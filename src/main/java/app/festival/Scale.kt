/*
 * Wraps one float fixed at construction, in an open class so subclasses can extend it.
 */
package app.festival

public open class Scale(public val value: Float)
