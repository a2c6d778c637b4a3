/*
 * Wraps Gson parsing so that failures are logged through AppConfig and come back as null instead
 * of as exceptions.
 */
package app.util3

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import oms.mmc.util.AppConfig

object JsonUtils {

    /**
     * json转成bean对象
     */
    fun <T> fromJson(json: String?, tClass: Class<T>): T? {
        var mT: T?
        try {
            // A null or empty json string also yields null from Gson.
            mT = Gson().fromJson<T>(json, tClass)
        } catch (e: Exception) {
            AppConfig.log("JsonUtil", "数据解析失败:$e")
            mT = null
        }

        return mT
    }

    /**
     * json转成bean对象
     */
    fun <T> fromJsonList(jsonArray: String, typeToken: TypeToken<List<T>>): List<T>? {
        var mT: List<T>?
        try {
            // The TypeToken carries the element type that List<T> loses to erasure.
            mT = Gson().fromJson<List<T>>(jsonArray, typeToken.type)
        } catch (e: Exception) {
            e.printStackTrace()
            AppConfig.log("JsonUtil", "数据解析失败:$e")
            mT = null
        }

        return mT
    }

}
