/*
 * Lists the almanac display modes offered for selection. Each AlmanacMode is paired with a
 * selector drawable built from its normal and selected images.
 */
package app.almanac.mode

import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.expansion.createAppSelector

fun getModeItems(): List<ModeData> {
    // Each call builds a new list with fresh drawables. Callers get the modes in the order written
    // here: traditional, big, detailed, quick.
    return listOf(
        ModeData(
            AlmanacMode.TraditionalMode,
            drawable = createAppSelector(
                R.mipmap.almanac_mode_traditional_normal,
                R.mipmap.almanac_mode_traditional_selected,
            )
        ),
        ModeData(
            AlmanacMode.BigMode,
            drawable = createAppSelector(
                R.mipmap.almanac_mode_big_normal,
                R.mipmap.almanac_mode_big_selected,
            )
        ),
        ModeData(
            AlmanacMode.DetailedMode,
            drawable = createAppSelector(
                R.mipmap.almanac_mode_detailed_normal,
                R.mipmap.almanac_mode_detailed_selected,
            )
        ),
        ModeData(
            AlmanacMode.QuickMode,
            drawable = createAppSelector(
                R.mipmap.almanac_mode_quick_normal,
                R.mipmap.almanac_mode_quick_selected,
            )
        ),
    )
}
