package oms.mmc.util

import android.content.Context
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.talvavan.login.http.LoginApi
import com.velviria.talvavan.login.http.LoginParser
import org.json.JSONObject
import prefs.AccountPrefs
import user.UserManager

/**
 * The session's user-centre id: the one the account's state keeps (AccountPrefs), or, when none is kept, the
 * signed-in user's as the account server answers.
 */
class SessionHelper private constructor() {

    fun getUserCenterId(context: Context): String? = AccountPrefs.getInstance(context).getUserCenterId()

    fun requestUserCenterId(context: Context, callback: (String) -> Unit) {
        LoginApi.fetchUserInfo(context, UserManager.getInstance().token, object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                val data = JSONObject(response.body()).optJSONObject("data") ?: return
                LoginParser.parseUserInfo(data.toString())?.userCenterId?.let(callback)
            }
        })
    }

    companion object {
        private val INSTANCE = SessionHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
