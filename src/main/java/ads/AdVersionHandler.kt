package ads

import android.content.Context

/**
 * The version handler that the application registers for the ad keys ("alc_key_ad", "version_key_gm_card"):
 * the version helper makes it on first request, with the asking context.
 */
class AdVersionHandler(val context: Context)
