package dialog

/** The answer of the Ziwei pages' confirm step (pay.PayStatistics.showConfirmDialog). */
object ConfirmDialog {
    interface OnButtonClickListener {
        fun onSubmitClick()

        fun onCancelClick()
    }
}
