package mmc.fortunetelling.pray.qifutai.util

import android.content.Context

/** The prayer hall's background music: the app's [com.velviria.almanac.util.MediaPlayerUtil] under the names the hall calls. */
class MediaPlayerUtil {
    private val player = com.velviria.almanac.util.MediaPlayerUtil()

    /** Plays the raw resource [resId] from [milli] on, again and again when [isLoop]. */
    fun startPlay(context: Context?, resId: Int, milli: Int = 0, isLoop: Boolean = false) =
        player.playResource(context, resId, milli, isLoop)

    fun stopPlay() = player.stop()

    fun resumePlay() = player.resume()

    fun pausePlay() = player.pause()

    fun release() = player.release()
}
