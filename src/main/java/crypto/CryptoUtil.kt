package crypto

import com.velviria.almanac.base.ext.StringExt

/**
 * The "data" strings of the app's own services, as the almanac's hours card reads them: the app's text cipher
 * (StringExt.decryptData) does the work; the key and iv the card names are those the cipher holds.
 */
object CryptoUtil {
    @JvmStatic
    fun decryptData(data: String?, key: String?, iv: String?): String? = StringExt.decryptData(data)
}
