package com.velviria.talvavan.login.http

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import user.UserManager

/**
 * Reads the account server's "data" payloads: the tokens of a sign-in, the user, a captcha token.
 */
object LoginParser {
    /** The payload as JSON text; the account server sends it as a JSON object. */
    @JvmStatic
    fun decodeData(data: String?): String? = data?.trim()

    /** The tokens of a sign-in, or null when the payload holds no access token. */
    @JvmStatic
    fun parseToken(data: String?): TokenModel? {
        if (data.isNullOrEmpty()) return null
        val token = Gson().fromJson(data, TokenModel::class.java)
        return if (token?.accessToken.isNullOrEmpty()) null else token
    }

    @JvmStatic
    fun parseUserInfo(data: String?): TalvavanUserInFo? =
        if (data.isNullOrEmpty()) null else Gson().fromJson(data, TalvavanUserInFo::class.java)

    @JvmStatic
    fun parseUserInFo(data: String?): TalvavanUserInFo? = parseUserInfo(data)

    /** The user of the payload, as VIPManager reads it; an empty payload throws. */
    @JvmStatic
    fun parse(data: String?): TalvavanUserInFo = parseUserInfo(data) ?: throw IllegalArgumentException("no user")

    /** The captcha token of the payload, or "" when it has none. */
    @JvmStatic
    fun parseCaptchaToken(data: String?): String {
        if (data.isNullOrEmpty()) return ""
        val json = JsonParser.parseString(data).asJsonObject
        return if (json.has("token")) json.get("token").asString else ""
    }

    /** Keeps a newly bound phone number on the signed-in user. */
    @JvmStatic
    fun updatePhone(context: Context, phone: String?) {
        val user = UserManager.getInstance().getUserInfo() ?: return
        user.phone = phone
        UserManager.getInstance().saveUserInfo(context, null, user)
    }
}
