package oms.mmc.fortune.utils

/** The prayer hub's wish rules. */
object WishUtils {
    /** Whether the user may make a wish: true when the server's current wish text is empty (no wish is open). */
    fun parseWish(content: String?): Boolean = content.isNullOrBlank()
}
