package pay

/** The answers a Ziwei tip's request gives its page. */
object TipDialog {
    interface PayCallback {
        fun onSuccess()
        fun onFailure()
    }
}
