/*
 * Turns any request failure, null included, into an ErrorInfo. It tests the throwable's type in a
 * fixed order and picks a code and a localized message. HTTP errors that carry a body are parsed
 * by ErrorParser. Every call logs the throwable before returning, and ErrorMapper.map exposes the
 * same conversion as a static call.
 */
package error

import android.util.MalformedJsonException
import com.google.gson.JsonParseException
import com.lzy.okgo.exception.HttpException
import com.velviria.almanac.base.R
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.utils.Utils
import errors.ErrorParser
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException
import oms.mmc.util.AppConfig
import org.json.JSONException

/** The mapping as presenters and view models call it: ErrorMapper.map(e). */
object ErrorMapper {
    @JvmStatic
    fun map(e: Throwable?): ErrorInfo = e.toErrorInfo()
}

/**
 * Maps a request failure to an error code and a user-facing message.
 */
fun Throwable?.toErrorInfo(): ErrorInfo {
    val errorInfo = ErrorInfo()
    // Cancellation yields code 999 with an empty message instead of user-facing text.
    if (this is CancellationException) {
        errorInfo.errorMsg = ""
        errorInfo.errorCode = 999
    } else if (this is DataCheckException) {
        // The exception's own message is shown when non-empty; otherwise the generic server text
        // is used.
        errorInfo.errorMsg = message?.takeIf { it.isNotEmpty() }
            ?: Utils.getContext().getString(R.string.base_http_server_error)
        errorInfo.errorCode = 1005
    } else if (this is SocketTimeoutException || this is ConnectException || this is UnknownHostException) {
        errorInfo.errorMsg = Utils.getContext().getString(R.string.base_http_net_work_error)
        errorInfo.errorCode = 1003
    } else if (this is HttpException) {
        // A missing response, raw response or body gives 1004 without parsing.
        if (null == response() || response()!!.rawResponse() == null || response()!!.rawResponse().body() == null) {
            errorInfo.errorMsg = Utils.getContext().getString(R.string.base_http_server_error)
            errorInfo.errorCode = 1004
        } else {
            response()?.let {
                val parsedError = ErrorParser.parse(it)
                // A parsed message containing "HMAC" becomes the time-error text with 1004;
                // otherwise the server's code and message pass through.
                if (parsedError.msg.contains("HMAC")) {
                    errorInfo.errorMsg = Utils.getContext().getString(R.string.base_http_time_error)
                    errorInfo.errorCode = 1004
                } else {
                    errorInfo.errorMsg = parsedError.msg
                    errorInfo.errorCode = parsedError.code
                }
            }
        }
    } else if (this is JsonParseException || this is JSONException || this is ParseException || this is MalformedJsonException) {
        errorInfo.errorMsg = Utils.getContext().getString(R.string.base_http_server_error)
        errorInfo.errorCode = 1005
    } else {
        // A null receiver and any unlisted type end here.
        errorInfo.errorMsg = Utils.getContext().getString(R.string.base_http_unknow_error)
        errorInfo.errorCode = 1002
    }

    // A null receiver is logged as "parse:null" with a new empty NullPointerException.
    AppConfig.logError("HttpError", "parse:${this?.toString()}", this ?: NullPointerException(""))
    return errorInfo
}
