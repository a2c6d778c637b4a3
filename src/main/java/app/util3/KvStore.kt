/*
 * Wraps one MMKV instance for typed key-value storage. putValue writes by the value's runtime type
 * and each getX reads back with a default, so a key must be read with the getter that matches how
 * it was written. initMmkv has to run before anything else touches mmkv. Named flags and counters
 * sit on top of this. isCommentRequired combines a remote channel rule with the stored comment
 * flag and time.
 */
package app.util3

import android.app.Application
import android.content.Context
import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.GoodComment
import com.velviria.almanac.manager.AlmanacManager
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.utils.Utils
import com.tencent.mmkv.MMKV
import app.promo.OnlineParams
import java.lang.reflect.Type

object KvStore {
    
    /**
     * This is a getter, so MMKV is asked for the instance by its ID on every access rather than
     * holding it in a field.
     */
    val mmkv: MMKV?
        get() = MMKV.mmkvWithID("lhl_base", 2)

    fun initMmkv(context: Context) {
        try {
            // Any exception is swallowed, so if initialization fails, the failure only shows when
            // MMKV is used later.
            MMKV.initialize(context)
        } catch (_: Exception) {
        }
    }

    fun remove(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /** [putValue] under the name the prayer hall calls. */
    fun <T> put(key: String, value: T) = putValue(key, value)

    /** The reward to claim after signing in ([setUnreceivedReward] under the prayer hall's name). */
    fun setPendingReward(value: String?) = setUnreceivedReward(value)

    /** [isCommentRequired] under the prayer hall's name. */
    fun isRateHidden() = isCommentRequired()

    /** [setNextCommentTime] under the prayer hall's name. */
    fun setRateTime(value: Long) = setNextCommentTime(value)

    fun <T> putValue(key: String, value: T) {
        // Only the listed types are stored; anything else, such as a List or a Short, falls to
        // else and is silently dropped. A null value is written through the String overload.
        when (value) {
            is Boolean -> mmkv?.encode(key, value)
            null, is String -> mmkv?.encode(key, value as String?)
            is Int -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is Parcelable -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
            else -> null
        }
        logValue("saveData()", key, value)
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        // Falls back to defaultValue both when mmkv is null and when decodeString yields null.
        val result = mmkv?.decodeString(key, defaultValue) ?: defaultValue
        logValue("getStringData()", key, result)
        return result
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        val result = mmkv?.decodeInt(key, defaultValue) ?: defaultValue
        logValue("getIntData()", key, result)
        return result
    }

    fun getLong(key: String, defaultValue: Long): Long {
        val result = mmkv?.decodeLong(key, defaultValue) ?: defaultValue
        logValue("getLongData()", key, result)
        return result
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        val result = mmkv?.decodeFloat(key, defaultValue) ?: defaultValue
        logValue("getFloatData()", key, result)
        return result
    }

    /** getBoolean under the name the Ziwei home calls it by. */
    fun decodeBoolean(key: String, defaultValue: Boolean = false): Boolean = getBoolean(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val result = mmkv?.decodeBool(key, defaultValue) ?: defaultValue
        logValue("getBoolData()", key, result)
        return result
    }

    /**
     * Both first-run flags read as true until something writes false.
     */
    var isFirstSet: Boolean
        get() = getBoolean("is_set_first", true)
        set(value) = putValue("is_set_first", value)

    var isFirstVip: Boolean
        get() = getBoolean("is_set_first_Vip", true)
        set(value) = putValue("is_set_first_Vip", value)

    @JvmStatic
    fun setCommented(value: Boolean) = putValue("is_comment", value)

    fun setNextCommentTime(value: Long) = putValue("key_next_comment", value)

    fun getNextCommentTime(): Long = getLong("key_next_comment", 0L)

    /**
     * Each counter reads its current value (0 when absent) and stores it plus one, so the first
     * call stores 1.
     */
    fun increaseBaziCount() = putValue("key_bazi_count", getBaziCount() + 1)

    fun getBaziCount(): Int = getInt("key_bazi_count", 0)

    fun increaseShengxiaoCount() = putValue("key_shengxiao_count", getShengxiaoCount() + 1)

    fun getShengxiaoCount(): Int = getInt("key_shengxiao_count", 0)

    fun setUnreceivedReward(value: String?) = putValue("key_unreceive_reward", value)

    fun getUnreceivedReward(): String? = getString("key_unreceive_reward", "")

    fun increaseElrevanCount() = putValue("key_elrevan_count", getElrevanCount() + 1)

    fun getElrevanCount(): Int = getInt("key_elrevan_count", 0)

    @JvmStatic
    fun isCommentRequired(): Boolean {
        // When OnlineParams has no value, the rule list defaults to a single entry.
        val goodCommentJson: String? = OnlineParams.getInstance().getParam(
            "good_comment",
            "[{\"channel\":\"alc_gm\",\"days\":3}]"
        )

        val type: Type =
            object : TypeToken<List<GoodComment>>() {}.type
        val goodCommentList = GsonUtils.fromJson(goodCommentJson, type) as List<GoodComment>?

        val application: Application = Utils.getApp()
        val channel: String? = AlmanacManager.getChannel(application)

        if (!goodCommentList.isNullOrEmpty()) {
            for (goodComment in goodCommentList) {
                // The first entry that matches the app's channel and whose isDaysPassed(days)
                // holds returns true at once, skipping the stored flags; with the default list
                // this needs channel alc_gm.
                if (goodComment.channel == channel && AlmanacManager.isDaysPassed(goodComment.days)) {
                    return true
                }
            }
        }

        // Otherwise the answer is the stored is_comment flag, unless a next-comment time is set.
        val isComment: Boolean = getBoolean("is_comment", false)
        // 距记录的评论时间已满15天时返回 false
        val nextCommentTime: Long = getNextCommentTime()
        // 15 days is 1,296,000,000 ms; a time stored 16 days ago makes the result false even when
        // is_comment is true, while 0 (never set) skips this check.
        if (nextCommentTime != 0L &&
            (System.currentTimeMillis() - nextCommentTime) >= 15 * 24 * 60 * 60 * 1000L
        ) {
            return false
        }
        return isComment
    }

    // 只拼接日志文本，不输出
    private fun <T> logValue(tag: String, key: String, value: T) {
        val sb = StringBuilder()
        sb.append("\n================================================\n")
            .append("key: $key")
            .append("\nvalue: $value")
            .append("\n================================================\n")
        "\n$tag: $sb"
    }

}
