/*
 * Shared mutable width, height and padding, all starting at zero, exposed as plain Java fields.
 */
package app.resources

object MetricsHolder {
     @JvmField
     var width = 0

     @JvmField
     var height = 0

     @JvmField
     var padding = 0
}
