/*
 * Keeps one current RecordModel in a process-wide LiveData. It is seeded on first access from the
 * JSON stored in KvStore under "CACHE_RECORD_MODEL", or failing that from a built-in sample record
 * whose id is "example". saveRecord writes a record back to KvStore and publishes it, so observers
 * and the next cold start see the same value. createRecord builds a fresh record from user input,
 * while restoreFromAttributes and getExtendModule read fields out of a record's attributes JSON.
 */
package account

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.PayTimeUtils
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.expansion.formatMillisDate
import com.velviria.almanac.expansion.serializableToJson
import com.velviria.user_lib.entity.RecordModuleExtend

import app.util3.KvStore

import java.util.ArrayList
import java.util.Calendar

object RecordModelCache {
    /**
     * instance, recordModelLiveData and getRecordLiveData() are aliases that return this same
     * object and its single LiveData.
     */
    val instance: RecordModelCache get() = this
    /**
     * Evaluated when the object is first touched, so KvStore must be usable by then;
     * getCachedRecord never returns null, so the LiveData always starts with a value.
     */
    @JvmField val recordLiveData = MutableLiveData<RecordModel>(getCachedRecord())
    val recordModelLiveData get() = recordLiveData
    /**
     * Subclassing TypeToken captures RecordModel as the type handed to Gson.
     */
    private class RecordModelTypeToken : TypeToken<RecordModel>()

    /**
     * Falls back to the sample record when nothing is stored, the string is empty, parsing throws,
     * or the result is null or not a RecordModel. Exceptions are swallowed, so a corrupt cache
     * quietly yields the sample.
     */
    fun getCachedRecord() = KvStore.getString("CACHE_RECORD_MODEL")?.let {
        if (it.isNotEmpty()) {
            try {
                Gson().fromJson(it, RecordModelTypeToken().type) as? RecordModel
            } catch (ignore: Exception) {
                null
            }
        } else null
    } ?: createSampleRecord()

    fun getRecordLiveData(): MutableLiveData<RecordModel> = recordLiveData

    /**
     * The id "example" is what isSampleRecordCurrent and isSampleRecord test for. The birthday is
     * time zero formatted as yyyyMMddHHmmss, and the services list holds twenty entries, each with
     * empty params.
     */
    fun createSampleRecord() = RecordModel().apply {
        id = "example"
        solar = true
        male = true
        defaultHour = false
        attributes = JsonObject()
        timezone = PayTimeUtils.currentTimezone()
        birthday = 0L.formatMillisDate("yyyyMMddHHmmss")
        name = "示例用戶"

        services = ResultModel<ServiceModel>().apply {
            list = ArrayList<ServiceModel>().apply {
                add(ServiceModel().apply {
                    name = "name"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "fortune"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "health"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "cause"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "master"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "elrevan_year"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "elrevan_month"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "bazi_month"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "bazi_year"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "ten_year_luck"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "ten_god_explain"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "constellation_explain"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "marriage_opportunity"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "love_opportunity"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "emotion_development"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "emotion_analysis"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "keep_health"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "career_analysis"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "investment_financing"
                    params = JsonObject()
                })
                add(ServiceModel().apply {
                    name = "fortune_analysis"
                    params = JsonObject()
                })
            }
        }
    }

    /**
     * Builds an unsaved record with no id and an empty service list. male is true only for the
     * exact string "male", so "Male" gives false. The birthday comes from
     * PayTimeUtils.millisToBirthday on the calendar's instant, and the timezone comes from
     * PayTimeUtils.currentTimezone(), not from the calendar's zone.
     */
    fun createRecord(name: String, gender: String, calendar: Calendar, defaultHour: Boolean = false) = RecordModel().apply {
        this.name = name
        solar = true
        male = gender == "male"
        attributes = JsonObject()
        this.defaultHour = defaultHour
        timezone = PayTimeUtils.currentTimezone()
        this.birthday = PayTimeUtils.millisToBirthday(calendar.timeInMillis)

        services = ResultModel<ServiceModel>().apply {
            list = ArrayList<ServiceModel>()
        }
    }

    /**
     * 是否有排盘
     */
    fun hasCalculation(): Boolean {
        // The sample record always counts as calculated. Otherwise a "bazi_jingsuan" service on
        // the current record or VipManager.isBaziActive() is needed; with no current value, only
        // VipManager decides.
        return if (isSampleRecordCurrent()) true
        else recordLiveData.value?.services?.list?.find { it.name == "bazi_jingsuan" } != null ||
                VipManager.isBaziActive()
    }

    /**
     * Putting the constant first means a null value or null id gives false instead of throwing.
     */
    fun isSampleRecordCurrent() = "example" == recordLiveData.value?.id

    fun isSampleRecord(record: RecordModel?) = "example" == record?.id

    /**
     * Persists first when save is true, then publishes. With save false, observers see the change,
     * but it is lost at restart because getCachedRecord reads KvStore. Assigning value calls
     * LiveData.setValue, which must run on the main thread.
     */
    fun saveRecord(record: RecordModel, save: Boolean = true) {
        if (save) {
            KvStore.putValue("CACHE_RECORD_MODEL", serializableToJson(record))
        }
        recordLiveData.value = record
    }

    /**
     * Mutates and returns the same instance. attributes should hold a "list" array of key/value
     * objects; for example, {"key":"timezone","value":"8"} sets timezone to 8. Non-object entries
     * and unknown keys are skipped.
     */
    fun restoreFromAttributes(record: RecordModel): RecordModel {
        if (record.attributes == null){
            return record
        }
        // A failure, such as an entry lacking "key" or "value" or a timezone that is not an
        // integer, ends the loop. Entries applied before the failure stay applied, and the record
        // is still returned.
        try {
            record.attributes!!.getAsJsonArray("list")?.forEach {
                if (it.isJsonObject) {
                    val json = it as JsonObject
                    val key = json["key"].asString
                    val value = json["value"].asString
                    when (key) {
                        "name" -> record.name = value
                        "given_name" -> record.givenName = value
                        "family_name" -> record.familyName = value
                        "male_name" -> record.maleName = value
                        "female_name" -> record.femaleName = value
                        "gender" -> record.gender = value
                        "default_hour" -> record.setDefaultHour(value)
                        "male_default_hour" -> record.maleDefaultHour = value
                        "female_default_hour" -> record.femaleDefaultHour = value
                        "calendar_type" -> record.calendarType = value
                        "male_calendar_type" -> record.maleCalendarType = value
                        "female_calendar_type" -> record.femaleCalendarType = value
                        "timezone" -> record.timezone = value.toInt()
                        "male_timezone" -> record.maleTimezone = value.toInt()
                        "female_timezone" -> record.femaleTimezone = value.toInt()
                        "birthday" -> record.birthday = value
                        "male_birthday" -> record.maleBirthday = value
                        "female_birthday" -> record.femaleBirthday = value
                        "relation" -> record.relation = value
                        else -> {
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return record
    }

    /**
     * Returns null when the record or its attributes are null, but an empty RecordModuleExtend
     * when attributes exist without an "extend" object.
     */
    fun getExtendModule(record: RecordModel?): RecordModuleExtend? {
        var result: RecordModuleExtend? = null
        if (record != null) {
            record.attributes?.let {
                result = RecordModuleExtend()
                try {
                    // Int fields use asInt, while couple, father, mother and child keep the JSON
                    // text of an array or object. For example, {"record_id":5,"child":[{}]} gives
                    // record_id 5 and child "[{}]". A primitive under those four keys throws and
                    // ends the loop, and fields set before it are kept.
                    it.getAsJsonObject("extend")?.let { extend ->
                        extend.keySet()?.forEach {
                            val item: JsonElement? = it?.let { key -> extend[key] }
                            // An explicit JSON null is a JsonNull object rather than null, so it
                            // passes this check and then throws in the conversion.
                            if (item != null) {
                                when (it) {
                                    "record_id" -> result?.record_id = item.asInt
                                    "couple" -> result?.couple = if (item is JsonArray) item.asJsonArray.toString() else item.asJsonObject.toString()
                                    "father" -> result?.father = if (item is JsonArray) item.asJsonArray.toString() else item.asJsonObject.toString()
                                    "mother" -> result?.mother = if (item is JsonArray) item.asJsonArray.toString() else item.asJsonObject.toString()
                                    "child_num" -> result?.child_num = item.asInt
                                    "child" -> result?.child = if (item is JsonArray) item.asJsonArray.toString() else item.asJsonObject.toString()
                                    "emotion" -> result?.emotion = item.asInt
                                    "career" -> result?.career = item.asInt
                                    else -> {

                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return result

    }
}
