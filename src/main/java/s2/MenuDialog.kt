package s2

import android.app.AlertDialog
import android.content.Context

/** A list of choices in a dialog; a tap hands the choice's position and label on and closes it. */
class MenuDialog private constructor(private val dialog: AlertDialog) {

    fun showNow() = dialog.show()

    class Builder(private val context: Context) {
        fun create(title: String?, labels: Array<String>, onPick: (Int, String) -> Unit): MenuDialog {
            val builder = AlertDialog.Builder(context)
                .setItems(labels) { d, which -> d.dismiss(); onPick(which, labels[which]) }
            if (!title.isNullOrEmpty()) builder.setTitle(title)
            return MenuDialog(builder.create())
        }
    }
}
