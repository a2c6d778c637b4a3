package com.velviria.almanac.util

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray

/** Plays short sounds (raw resources [sounds], by index) through a SoundPool, as the lot pages' shake sound. */
class DeviceUtils(private val context: Context?, private val sounds: IntArray) {

    private val pool = SoundPool.Builder().setMaxStreams(sounds.size.coerceAtLeast(1))
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()).build()
    private val loaded = SparseIntArray()
    private var streamId = 0

    /** Loads the sound at [index] with the given priority, so that play starts it at once. */
    fun prepare(index: Int, priority: Int) {
        val ctx = context ?: return
        loaded.put(index, pool.load(ctx, sounds[index], priority))
    }

    /** Plays the loaded sound at [index] once; one not loaded plays nothing. */
    fun play(index: Int, volume: Float) {
        val soundId = loaded.get(index)
        if (soundId != 0) streamId = pool.play(soundId, volume, volume, 1, 0, 1f)
    }

    fun stop() {
        if (streamId != 0) pool.stop(streamId)
        streamId = 0
    }

    fun release() {
        streamId = 0
        pool.release()
    }
}
