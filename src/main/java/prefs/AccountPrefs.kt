package prefs

import android.content.Context

/**
 * The account's state as the login broadcast last left it (LoginReceiver): signed in or not, its token and ids, and
 * whether it is a VIP, in the preferences file "account".
 */
class AccountPrefs private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun setLogin(login: Boolean) = put("login", login)

    fun setLoginChecked(checked: Boolean) = put("login_checked", checked)

    fun setUserInfoSaved(saved: Boolean) = put("user_info_saved", saved)

    fun setToken(token: String?) = put("token", token)

    fun setUserId(userId: String?) = put("user_id", userId)

    fun setUserCenterId(userCenterId: String?) = put("user_center_id", userCenterId)

    fun getUserCenterId(): String? = prefs.getString("user_center_id", null)

    fun setVip(vip: Boolean) = put("vip", vip)

    /** Signed in or not, and as whom. */
    fun saveUserState(context: Context, login: Boolean, userId: String?) {
        setLogin(login)
        setUserId(userId)
    }

    private fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value as String?)
        editor.apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = AccountPrefs(context)
    }
}
