/*
 * Manages per-position widget sounds: files are kept as sound_<position>.wav under filesDir/sound,
 * and chosen paths are stored in KvStore under a key built from the position.
 */
package widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.util3.KvStore
import java.io.File

object WidgetSoundStore {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getSoundFile(context: Context, position: Int): File {
        val path = "${context.filesDir.absolutePath}/sound/"
        val dir = File(path)
        // Only the directory is created here; the returned file may not exist yet.
        if (dir.exists().not()) {
            dir.mkdirs()
        }
        return File(path, "sound_$position.wav")
    }

    /** [getSavedSoundPath] under the name the wooden fish's settings page reads it by. */
    fun getSoundPath(position: Int): String? = getSavedSoundPath(position)

    fun getSavedSoundPath(position: Int): String? {
        return KvStore.getString("widget_wf_sound_$position")
    }

    fun saveSoundPath(position: Int, path: String?) {
        KvStore.putValue("widget_wf_sound_$position", path)
    }
}
