/*
 * Builds divider decorations from dp sizes: a LinearDecoration from one size and a GridDecoration
 * from vertical and horizontal sizes.
 */
package decor

import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.divider.LinearDecoration

object DecorationFactory {
    fun createLinearDecoration(sizeDp: Float): LinearDecoration =
        LinearDecoration().setSizeDp(sizeDp)

    fun createGridDecoration(verticalDp: Float, horizontalDp: Float): GridDecoration =
        GridDecoration().setSizeDp(verticalDp, horizontalDp)
}
