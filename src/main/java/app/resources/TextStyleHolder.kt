/*
 * Shared mutable text settings, exposed as plain Java fields, that stay at zero or null until
 * something assigns them.
 */
package app.resources

import android.graphics.Typeface

object TextStyleHolder {

    @JvmField
    var textSize = 0

    @JvmField
    var textColor = 0

    @JvmField
    var lineSpacing = 0f

    @JvmField
    var gravity = 0

    @JvmField
    var typeface: Typeface? = null
}
