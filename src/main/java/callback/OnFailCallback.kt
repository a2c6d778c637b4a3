package callback

/** Told when a step fails. */
interface OnFailCallback {
    fun onFail()
}
