/*
 * Pairs an almanac mode with the drawable that stands for it, as built by getModeItems.
 */
package app.almanac.mode

import android.graphics.drawable.Drawable
import com.velviria.almanac.almanac.AlmanacMode

data class ModeData(
    val mode: AlmanacMode,
    val drawable: Drawable,
)
