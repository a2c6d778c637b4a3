/*
 * Maps the device to a region code from 0 to 5, trying the SIM's country ISO code first and the
 * configuration locale's country second, and returns 2 when neither source gives one of the six
 * known countries.
 */
package almanac.region

import android.content.Context
import android.telephony.TelephonyManager

/**
 * 区域检测器
 * 负责根据SIM卡和地区设置判断用户所在区域
 */
object RegionDetector {

    /**
     * 获取地区代码
     *
     * 根据SIM卡国家和本地设置判断用户所在地区：
     * - 0：中国
     * - 1：香港
     * - 2：台湾（默认）
     * - 3：马来西亚
     * - 4：新加坡
     * - 5：印度尼西亚
     *
     * 判断优先级：
     * 1. SIM卡国家代码
     * 2. 本地化国家设置
     * 3. 默认返回台湾区域
     *
     * @param context Context对象
     * @return 地区代码(0-5)
     */
    fun getRegionCode(context: Context): Int {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Each code is compared only in all-uppercase and all-lowercase form, so any other casing
        // falls through to the locale check.
        val countryIso = telephonyManager.simCountryIso

        when {
            "CN" == countryIso || "cn" == countryIso -> return 0 // 中国
            "HK" == countryIso || "hk" == countryIso -> return 1 // 香港
            "TW" == countryIso || "tw" == countryIso -> return 2 // 台湾
            "MY" == countryIso || "my" == countryIso -> return 3 // 马来西亚
            "SG" == countryIso || "sg" == countryIso -> return 4 // 新加坡
            "ID" == countryIso || "id" == countryIso -> return 5 // 印度尼西亚
        }

        // Reached only when the SIM code matched none of the six codes; here only uppercase is
        // compared, so SIM "us" with locale country "SG" gives 4.
        val county = context.resources.configuration.locale.country
        if ("CN" == county) return 0
        if ("HK" == county) return 1
        if ("TW" == county) return 2
        if ("MY" == county) return 3
        if ("SG" == county) return 4
        if ("ID" == county) return 5

        // 默认为台湾
        return 2
    }
}
