package result

/** The prayer helpers' name for the one reply model, response.ApiResult (its data is the content's text). */
typealias ApiResult<T> = response.ApiResult
