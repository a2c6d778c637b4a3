package webpage

import android.content.Intent
import android.net.Uri

/** Intents that open a web page outside the app. */
object WebPageIntents {
    /** Opens [url] in the device's browser; [title] names the page for the chooser. */
    fun createIntent(title: String?, url: String?): Intent =
        Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: "about:blank")), title)
}
