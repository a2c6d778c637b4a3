package com.talvavan.elrevan.lib.system.utils

import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.utils.Utils
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.util.DeviceUtils
import user.UserManager

/** The contacts server's parameters of a person: whose list it goes in (device, user) and the person's fields. */
class ParamsBuilder private constructor() {

    /** [isNew]: a person the server does not keep yet (no id is sent). */
    fun build(contact: ElrevanContact, isNew: Boolean): HttpParams = HttpParams().apply {
        put("app_id", ApiClient.getAppId())
        put("channel", ApiClient.getChannel())
        put("platform", "Android")
        put("device_id", DeviceUtils.getDeviceId(Utils.getContext()))
        put("user_id", UserManager.getInstance().getUserId() ?: "")
        if (!isNew) put("id", contact.id)
        put("name", contact.name)
        put("gender", contact.gender)
        put("birthday", contact.birthday)
        put("default_hour", contact.isDefaultHour)
        put("calendar_type", contact.calendarType)
        put("time_zone", contact.timeZone)
        put("remarks", contact.remarks ?: "")
    }

    companion object {
        private val shared by lazy { ParamsBuilder() }

        @JvmStatic
        fun getInstance(): ParamsBuilder = shared
    }
}
