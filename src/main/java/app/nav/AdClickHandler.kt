package app.nav

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens what a content block (banner, pop-up, splash image) points at: contentType "web" opens
 * the content's address, "model" the module its JSON names (through [ModuleNavigator]). [clearTop] is for module
 * pages opened from it.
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
            "model" -> ModuleNavigator.navigate(context, content, clearTop)
        }
    }

    /** The names the callers give the same opening; nothing without a context. */
    fun handleClick(context: Context?, contentType: String?, content: String?) {
        context?.let { handle(it, contentType, content) }
    }

    fun handleAdClick(context: Context?, contentType: String?, content: String?) = handleClick(context, contentType, content)

    fun handleAction(context: Context?, contentType: String?, content: String?) = handleClick(context, contentType, content)

    fun onClick(context: Context?, contentType: String?, content: String?) = handleClick(context, contentType, content)

    fun open(context: Context?, contentType: String?, content: String?) = handleClick(context, contentType, content)

    fun openContent(context: Context?, contentType: String?, content: String?) = handleClick(context, contentType, content)

    fun bindAdContent(context: Context?, contentType: String?, content: String?) = handleClick(context, contentType, content)
}
