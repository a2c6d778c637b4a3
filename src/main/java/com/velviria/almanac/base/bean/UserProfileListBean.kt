/*
 * Models a list of user profiles whose personal details arrive as key/value attribute records.
 * Calling parse() on the list runs each profile's parse(), which copies the name, gender,
 * birthday, calendar type, default hour and timezone attributes into the profile's own fields.
 * Profiles are Parcelable, so they can be passed between Android components, and they offer
 * display helpers for calendar type and gender.
 */
package com.velviria.almanac.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.velviria.almanac.expansion.getGenderText

class UserProfileListBean {
    class ListBean<T> {
        private var list: List<T>? = null
            private set

        fun getList(): List<T>? {
            return list
        }
    }

    var list: List<UserProfile>? = null
        private set

    /**
     * Fills every profile in place and returns the same list, or null if there is none; calling it
     * again simply re-reads the attributes.
     */
    fun parse(): List<UserProfile>? {
        if (list != null) {
            for (userProfile in list!!) {
                userProfile.parse()
            }
        }
        return list
    }

    class UserProfile(
        var id: String? = null,
        val created_at: String? = null,
        val updated_at: String? = null,
        val app_id: String? = null,
        val device_sn: String? = null,
        val user_id: String? = null,
        val entity_name: String? = null,
        var name: String? = null,
        var gender: String? = null,
        var birthday: String? = null,
        var calendar_type: String? = null,
        var default_hour: String? = null,
        var timezone: String? = null
    ) : Parcelable {
        var attributes: ListBean<Attr>? = null
            private set
        var services: Any? = null
            private set

        // Looks up the value of the attribute with the given key
        private fun getValue(key: String): String? {
            // The first attribute whose key matches exactly wins; the result is null when
            // attributes, its list or a match is missing.
            if (attributes != null) {
                if (attributes!!.getList() != null) {
                    for (attr in attributes!!.getList()!!) {
                        if (attr.key == key) {
                            return attr.value
                        }
                    }
                }
            }
            return null
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Any calendar_type other than exactly "solar", including null, gives the second label.
         */
        val calendarTypeStr: String
            get() = if ("solar" == calendar_type) "公历" else "农历"

        fun getGenderStr(): String? {
            return getGenderText(gender)
        }

        /**
         * A key absent from the attributes sets its field to null, even if the constructor had
         * given it a value; id and the other fields are left alone.
         */
        fun parse() {
            name = getValue("name")
            gender = getValue("gender")
            birthday = getValue("birthday")
            calendar_type = getValue("calendar_type")
            default_hour = getValue("default_hour")
            timezone = getValue("timezone")
        }

        /**
         * Fields are written in constructor order, and createFromParcel reads them back
         * positionally, so the two must change together; attributes and services are not written
         * and come back null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.id)
            dest.writeString(this.created_at)
            dest.writeString(this.updated_at)
            dest.writeString(this.app_id)
            dest.writeString(this.device_sn)
            dest.writeString(this.user_id)
            dest.writeString(this.entity_name)
            dest.writeString(this.name)
            dest.writeString(this.gender)
            dest.writeString(this.birthday)
            dest.writeString(this.calendar_type)
            dest.writeString(this.default_hour)
            dest.writeString(this.timezone)
        }

        companion object CREATOR : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(parcel: Parcel): UserProfile {
                return UserProfile(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<UserProfile?> {
                return arrayOfNulls(size)
            }
        }


    }

    class Attr {
        var key: String? = null
            private set
        var value: String? = null
            private set
        var record_id: String? = null
            private set
    }
}
