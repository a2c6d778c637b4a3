/*
 * Plays sound files through one shared SoundPool limited to a single stream. The first call for a
 * path starts loading it and plays it from the load-complete listener. The returned sound id is
 * cached by path, so later calls for the same path play it at once. The last stream id is kept in
 * streamId.
 */
package widget

import android.media.AudioAttributes
import android.media.SoundPool

class SoundPlayer {

    private var streamId: Int? = 0
    private var soundPool: SoundPool? = null
    private val soundIds = HashMap<String?, Int>()

    companion object {
        @Volatile
        private var instance: SoundPlayer? = null

        // Double-checked locking on the volatile field, so only one instance, and so one
        // SoundPool, is built.
        fun getInstance(): SoundPlayer {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SoundPlayer()
                    }
                }
            }
            return instance!!
        }
    }

    init {
        val builder = SoundPool.Builder().setMaxStreams(1)
        builder.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
        soundPool = builder.build()
    }

    /** Loads the sound at [path] and plays it (as the wooden fish's tap asks). */
    fun play(path: String?) = load(path)

    fun load(path: String?) {
        try {
            val cachedId = soundIds[path]
            if (cachedId != null) {
                // Plays at full volume on both channels with priority 1, no loop and normal rate.
                streamId = soundPool?.play(cachedId, 1f, 1f, 1, 0, 1f)
                return
            }
            var soundId = 0
            soundPool?.load(path, 1)?.let { soundId = it; soundIds[path] = it }
            // The listener is replaced on each new load and plays the id captured by this call.
            soundPool?.setOnLoadCompleteListener { _, _, _ ->
                streamId = soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
