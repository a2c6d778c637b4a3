/*
 * Keeps the reminder voice choice for each reminder type and finds where voice audio is stored.
 * The voice list comes from a JSON asset, while each type's chosen voice is saved as JSON under a
 * key built from the type. Both readers fall back to a default (the first `notify_voices` name, or
 * an empty list) when data is missing or cannot be parsed. Audio files live under
 * `filesDir/sounds`, named by voice id.
 */
package app.payrate

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.main.R
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.util.AssetFileUtil
import app.util3.KvStore
import java.io.File

/**
 * 通知语音存储。
 *
 * 负责语音库加载、已选语音读取/保存以及本地音频文件路径解析。
 */
object NotifyVoiceStore {
  private const val VOICE_LIST_FILE = "remind_sounds.json"
  private const val VOICE_PREF_PREFIX = "key_voice_notify_type_"

  /**
   * 读取提醒类型对应的已选语音，若没有保存记录则回退到默认语音。
   */
  fun getSelectedVoice(context: Context, type: Int?): NotifyVoice {
    // The default voice's name is the first entry of `notify_voices`, so that array must have at
    // least one item.
    val names = context.resources.getStringArray(R.array.notify_voices)
    val default = NotifyVoice(
      0,
      names[0],
      "https://cdn.voices.example/audio/43ca0fcaa23c953abce38f92b4ee4922.mp3",
      "assets://default.aac"
    )
    // The key is the prefix plus the type, and a null type gives the suffix "null".
    val value = KvStore.getString("${VOICE_PREF_PREFIX}${type}", "")
    return if (value.isNullOrBlank()) default
    else try {
      Gson().fromJson<NotifyVoice>(value, object : TypeToken<NotifyVoice>() {}.type)
    } catch (e: Exception) {
      null
    } ?: default
  }

  /**
   * 读取本地的语音清单。
   */
  fun loadVoiceList(context: Context): List<NotifyVoice> {
    val json = AssetFileUtil.readAssetText(context, VOICE_LIST_FILE)
    return try {
      Gson().fromJson<List<NotifyVoice>>(json, object : TypeToken<List<NotifyVoice>>() {}.type)
    } catch (e: Exception) {
      null
    } ?: arrayListOf()
  }

  /**
   * 保存提醒类型对应的已选语音配置。
   */
  fun saveSelectedVoice(type: Int?, item: NotifyVoice?) {
    // A null item stores an empty string, which the reader treats as blank and turns into the
    // default voice.
    KvStore.putValue("${VOICE_PREF_PREFIX}${type}", item?.toJsonString().orEmpty())
  }

  /**
   * 返回语音 id 对应的本地音频文件，目录不存在时先创建。
   */
  fun getSoundFile(context: Context, id: Int): File {
    val fileRootPath = context.filesDir.absolutePath + java.io.File.separator + "sounds" + java.io.File.separator
    val file = File(fileRootPath)
    // Only the directory is created here; the returned `sound_<id>.mp3` file may not exist yet.
    if (!file.exists()) file.mkdirs()
    return File(fileRootPath, "sound_${id}.mp3")
  }
}
