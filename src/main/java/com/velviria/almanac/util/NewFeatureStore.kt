/*
 * Tracks which new-feature ids have been opened as a JSON list of ints under one KvStore key.
 * Reading yields an empty list when nothing is stored or the JSON cannot be parsed; adding reads
 * the list, appends the id and writes the whole list back.
 */
package com.velviria.almanac.util

import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJsonString
import java.lang.reflect.Type

object NewFeatureStore {
    fun getOpenedFeatures(): MutableList<Int> {
        val json = KvStore.getString("key_new_feature_open")
        // Unparseable JSON is treated like no data instead of throwing.
        val value: MutableList<Int>? = if (json.isNullOrEmpty()) null else try {
            val type: Type = object : TypeToken<MutableList<Int>?>() {}.type
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            null
        }
        return value ?: mutableListOf()
    }

    fun addOpenedFeature(feature: Int) {
        try {
            val json = KvStore.getString("key_new_feature_open")
            val saveList: MutableList<Int>? = if (json.isNullOrEmpty()) null else try {
                val type: Type = object : TypeToken<MutableList<Int>?>() {}.type
                Gson().fromJson(json, type)
            } catch (e: Exception) {
                null
            }
            val tempList = saveList ?: mutableListOf()
            // An id already in the list is not added again, so each id is stored once.
            if (!tempList.contains(feature)) {
                tempList.add(feature)
            }
            // A corrupt stored value is overwritten by a list holding only the new id.
            KvStore.putValue("key_new_feature_open", tempList.toJsonString())
        } catch (e: Exception) {
            // Any failure is printed and not passed on, so the caller cannot tell the id was not
            // saved.
            e.printStackTrace()
        }
    }
}
