package share

/** The names the share assets are cached under, in the app's cache directory: the asset's own key. */
object ShareFileNames {
    @JvmStatic
    fun nameOf(key: String): String = key
}
