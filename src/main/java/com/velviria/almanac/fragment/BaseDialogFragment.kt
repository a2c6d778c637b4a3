/*
 * Dialog fragment base that passes results back through FragmentManager's fragment-result API. The
 * result key is the runtime class name, so the key used for sending and for listening always
 * matches. Callers register a listener through the showNow overloads that take one, and the dialog
 * later sends a Bundle with setFragmentResult or dismissForResult.
 */
package com.velviria.almanac.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velviria.almanac.expansion.fragmentManager
import com.velviria.almanac.mvp.base.LoadingDialogs
import app.dialog.LoadingDialog

open class BaseDialogFragment : DialogFragment(), LoadingDialogs {


    /**
     * Subclasses each get their own key, so dialogs of different classes do not deliver to each
     * other's listeners.
     */
    private val resultKey:String by lazy { javaClass.name }

    /**
     * 以 [resultKey] 设置 Result 后再 dismiss
     */
    open fun dismissForResult(bundle: Bundle) {
        setFragmentResult(resultKey, bundle)
        // Runs after the result is set, and skips the state-saved check, so it also works after
        // onSaveInstanceState.
        dismissAllowingStateLoss()
    }


    open fun setFragmentResult(bundle: Bundle) {
        setFragmentResult(resultKey, bundle)
    }

    fun showNow(fragmentManager: FragmentManager) {
        showNow(fragmentManager, javaClass.name)
    }


    open fun showNow(view: View, tag: String = javaClass.name) {
        // If no fragment manager is found for the view, it returns without showing anything.
        showNow(view.fragmentManager ?: return, tag)
    }

    open fun showNow(view: View, tag: String = javaClass.name, listener: FragmentResultListener) {
        val fm = view.fragmentManager ?: return
        // Also returns without showing if the view has no lifecycle owner, since the listener
        // needs one.
        val owner = view.findViewTreeLifecycleOwner() ?: return
        showNow(owner, fm, tag, listener)
    }

    open fun showNow(lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager, tag: String = javaClass.name, listener: FragmentResultListener) {
        // Registered before showing, so a result sent at once still arrives; FragmentManager
        // replaces any earlier listener for this key and removes it when the owner is destroyed.
        fragmentManager.setFragmentResultListener(resultKey, lifecycleOwner, listener)
        super.showNow(fragmentManager, tag)
    }

    override var loadingDialog: LoadingDialog? = null

    override fun getIContext(): Context = requireContext()

}
