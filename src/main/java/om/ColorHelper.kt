package om

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.device.AppContext

/** A colour resource read in the app's context, for the views that have none at hand. */
object ColorHelper {
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppContext.getInstance().context, id)
}
