/*
 * Reacts to login broadcast codes using the login state held on TalvavanLoginExt. Codes 1 and 4
 * run the stored callback, mark the result posted and finish the login unless a guard returns
 * first; other codes do nothing.
 */
package oms.mmc.fortunetelling.independent.base.utils

/**
 * Login broadcast receiver callback implementation
 * Handles login status changes and coordinates with TalvavanLoginExt
 */
internal class LoginBroadcastReceiverCallback(
    private val ext: TalvavanLoginExt
) : (Int) -> Unit {
    override fun invoke(type: Int) {
        // Nothing runs once the login is already handled.
        if (ext.isLoginHandled()) {
            return
        }

        when (type) {
            1 -> {
                // A successful login only marks pending here, without the callback.
                if (ext.isLoginSuccessful()) {
                    ext.setLoginPending(true)
                    return
                }
                val callback = ext.getLoginCallback()
                callback?.invoke()
                ext.setLoginResultPosted(true)
                ext.finishLogin()
            }

            4 -> {
                if (!ext.isLoginRequired()) {
                    return
                }
                ext.setLoginPending(false)
                val callback = ext.getLoginCallback()
                callback?.invoke()
                ext.setLoginResultPosted(true)
                ext.finishLogin()
            }
        }
    }

}
