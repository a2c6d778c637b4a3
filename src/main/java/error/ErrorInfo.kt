/*
 * Code and message pair, defaulting to 1002 and the server-error string; three read-only aliases.
 */
package error

import com.velviria.almanac.base.R
import com.velviria.almanac.utils.Utils

class ErrorInfo(var errorCode: Int = 1002, var errorMsg: String = Utils.getContext().getString(R.string.base_http_server_error)) {
    val code: Int get() = errorCode
    val message: String get() = errorMsg
    val msg: String get() = errorMsg
}
