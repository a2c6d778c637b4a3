package app.nav

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens what a content block (banner, pop-up, splash image) points at: contentType "web" opens
 * the content's address. [clearTop] is for module pages opened from it.
 */
class AdClickHandler(private val clearTop: Boolean = false) {

    fun handle(context: Context, contentType: String?, content: String?) {
        if (content.isNullOrEmpty()) return
        when (contentType) {
            "web" -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    // no browser on the device
                }
            }
        }
    }
}
