package com.velviria.almanac.base.ext

import so.CryptoHelper
import java.io.IOException
import java.util.Base64

/**
 * The "data" strings of the app's own services: the encrypted ones go through the app's text
 * cipher (so.CryptoHelper) under the names their callers use; the Base64 ones are decoded as such.
 * A string the cipher refuses is handed back as it came.
 */
object StringExt {
    fun decrypt(data: String?): String? = try {
        CryptoHelper.getInstance().decrypt(data)
    } catch (e: IOException) {
        data
    }

    fun decode(data: String?): String? = decrypt(data)

    fun decryptData(data: String?): String? = decrypt(data)

    fun decryptString(data: String?): String? = decrypt(data)

    fun alSecretData(data: String?): String? = decrypt(data)

    fun transform(data: String?): String? = decrypt(data)

    /** Base64 (MIME tolerant) to UTF-8 text. */
    fun decodeBase64String(data: String): String =
        String(Base64.getMimeDecoder().decode(data), Charsets.UTF_8)
}
