package adaction

/**
 * A content block's click as the page that shows it sees it: the click's content and its type go to the page's own
 * handler before the router opens them (the Ziwei home's handler takes none of them itself).
 */
object AdActionHandler {
    @JvmStatic
    fun handle(content: String?, contentType: String?, onAction: (String, String) -> Unit) {
        if (content.isNullOrEmpty() || contentType.isNullOrEmpty()) return
        onAction(content, contentType)
    }
}
