/*
 * Callbacks for showing, dismissing and cancelling a fragment dialog. Each one gets a success flag
 * and an optional exception that defaults to null, and onShow also gets the FragmentManager and
 * tag.
 */
package app.fragment.dialog

import androidx.fragment.app.FragmentManager

public interface FragmentDialogListener {
    public fun onShow(manager: FragmentManager, tag: String?, success: Boolean, e: Exception? = null)
    public fun onDismiss(success: Boolean, e: Exception? = null)
    public fun onCancel(success: Boolean, e: Exception? = null)
}
