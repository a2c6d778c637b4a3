/*
 * Requests the newyunshi result for one RecordModel profile. The profile's gender, birthday and
 * name, plus the current time, go into the GET params. Headers are built for the same host, method
 * and path as the URL. The data string in the response is passed through StringExt.decrypt and
 * parsed by a new Gson into BaseBean<YunShiData>.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.YunShiData
import com.velviria.almanac.base.ext.StringExt
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import http.HttpClient
import network.executeRequest
import java.util.Calendar

suspend fun requestYunShi(archives: RecordModel): BaseBean<YunShiData> {
    // Gender is sent as the text "1" for a male record and "0" for any other record.
    val gender = if (archives.isMale) {
        "1"
    } else {
        "0"
    }
    // A 14-digit yyyyMMddHHmmss birthday is rewritten as yyyy-MM-dd HH:mm:ss. A null birthday, or
    // a null from any step of the safe-call chain, leaves birthday null.
    val birthday = archives.birthday?.parseCalendar("yyyyMMddHHmmss")?.time?.formatDate("yyyy-MM-dd HH:mm:ss")
    val name = archives.name
    val now = Calendar.getInstance()
    val headers = HeaderBuilder.buildHeaders(
        ApiClient.getApiHost(),
        HttpMethod.GET.toString(),
        "/algorithm/v1/newyunshi"
    )
    val params = HttpParams().apply {
        put("name", name)
        put("gender", gender)
        put("birthday", birthday)
        put("processTime", now.time.formatDateLocale("yyyy-MM-dd HH:mm:ss"))
        put("homePlace", "北京市-北京市-北京市")
        put("optionalList", 0)
    }

    return (HttpClient.get<String>("${ApiClient.toApiUrl(ApiClient.getApiHost())}/algorithm/v1/newyunshi")
        .executeRequest(params, headers = headers, cacheStyle = 2) as String).let {
        // As in requestWuXing, data must be a string field of a JSON object, or Gson throws before
        // decryption.
        val json = JsonParser().parse(it).asJsonObject.get("data").asString
        Gson()
            .fromJson(StringExt.decrypt(json), YunShiTypeToken().type)
    }
}
