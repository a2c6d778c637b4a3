/*
 * Reports a picture save to JavaScript with status 1 on success and 0 otherwise, plus an empty
 * JSON payload; a null callback ID sends nothing.
 */
package oms.mmc.web.jscall

import oms.mmc.web.WebJsBridge
import oms.mmc.web.jscall.BaseSimJsCallJavaImpl.Companion.webView

import org.json.JSONObject

private class SavePictureCallback(
    private val callBackID: String?,
    private val impl: BaseSimJsCallJavaImpl
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        callBackID?.let {
            WebJsBridge.callJs(impl.webView(), it, if (success) 1 else 0, JSONObject(), "100")
        }
    }
}
