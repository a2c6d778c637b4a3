package login

/** The sign-in prompt of the Ziwei contact pages: its callback hears a sign-in made or given up. */
object LoginDialog {
    interface Callback {
        fun onLoginSuccess()

        fun onLoginCancel()
    }
}
