/*
 * Forwards the received user's score, or null when the user info is null, with an empty message; a
 * failed modification reports nothing.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.talvavan.login.http.TalvavanUserInFo
import app.login.LoginHelper

class UserScoreCallback(
    private val callback: ((Int?, String?) -> Unit)?
) : LoginHelper.UserInfoCallback {
    override fun onReceivedUserInFo(userInfo: TalvavanUserInFo?) {
        callback?.invoke(userInfo?.score,"")
    }

    override fun onModifyFail() {
    }
}
