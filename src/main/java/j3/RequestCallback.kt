package j3

/** The answer of one of NetworkRepository's requests: the parsed result, or the error; then onComplete. */
interface RequestCallback<T> {
    fun onSuccess(result: T?)

    fun onComplete() {}

    fun handleError(error: RequestError) {}

    fun onFailure(error: RequestError?) {}
}
