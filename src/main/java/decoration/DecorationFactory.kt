/*
 * Builds list and grid item decorations, passing the given dp gap sizes to each decoration's
 * setSizeDp.
 */
package decoration

import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.divider.LinearDecoration

object DecorationFactory {
    fun linearDecoration(size: Float): LinearDecoration =
        LinearDecoration().setSizeDp(size)

    fun gridDecoration(hGapDp: Float, vGapDp: Float): GridDecoration =
        GridDecoration().setSizeDp(hGapDp, vGapDp)
}
