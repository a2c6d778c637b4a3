package oms.mmc.util

import so.CryptoHelper

/** Decrypts the data fields the app's servers send, through the app's text cipher. */
object CryptoUtil {
    @JvmStatic
    fun decrypt(text: String?): String? = text?.let { CryptoHelper.getInstance().decrypt(it) }
}
