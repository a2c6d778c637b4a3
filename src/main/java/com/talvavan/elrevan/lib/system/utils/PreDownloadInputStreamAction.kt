package com.talvavan.elrevan.lib.system.utils

import java.io.InputStream

/**
 * Success handler for a pre-download; the stream is left untouched here.
 */
object PreDownloadInputStreamAction : (InputStream) -> Unit {

    override fun invoke(it: InputStream) {
        // Nothing to do once the file has been preloaded
    }
}
