package com.talvavan.elrevan.lib.system.utils

/**
 * Accepts any Exception and returns normally, so the caller never sees the failure.
 */
object PreDownloadErrorAction : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        // A failed preload is ignored
    }
}
