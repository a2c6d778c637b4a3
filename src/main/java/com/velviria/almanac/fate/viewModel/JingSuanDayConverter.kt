package com.velviria.almanac.fate.viewModel

import com.velviria.almanac.fate.bean.JingSuanDayBean
import converter.JsonConverter
import okhttp3.Response
import java.lang.reflect.Type

/**
 * 精算每日数据解析
 */
class JingSuanDayConverter(type: Type) : JsonConverter<JingSuanDayBean>(type) {
    /**
     * Parses the body as JsonConverter does; an OkHttp body can be read only once.
     */
    override fun convertResponse(response: Response): JingSuanDayBean {
        return super.convertResponse(response)
    }
}
