package ads

import android.content.Context

/**
 * The version handler that the application registers for the other ad networks' keys ("version_key_baidu",
 * "version_key_gdt", "version_key_inmobi"): the version helper makes it on first request, with the asking context.
 */
class AdNetworkVersionHandler(val context: Context)
