/*
 * Shows a loading view with an optional tip line and ties it to one coroutine Job. The cancel
 * listener, set in init, cancels that Job if it is still active and then clears it. Owners pass
 * the Job in through setJob, and a plain dismiss leaves the Job running.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogLoadingBinding
import kotlinx.coroutines.Job

class LoadingDialog(context: Context) : Dialog(context, R.style.AlmanacDialog_Loading) {

    private val binding = BaseDialogLoadingBinding.inflate(layoutInflater)
    private var tipView: TextView = binding.tvTip
    /**
     * Null until setJob is called, and cleared again after each cancel.
     */
    private var job: Job? = null

    init {
        tipView.visibility = View.GONE
        applyCancelListener()
        setContentView(binding.root)
    }

    // A getter, as init reads it before a stored initializer below init would have run.
    private val cancelListener: DialogInterface.OnCancelListener
        get() = DialogInterface.OnCancelListener { _: DialogInterface? ->
            if (job?.isActive == true) job?.cancel() //取消协程
            setJob(null)
        }

    fun applyCancelListener() {
        super.setOnCancelListener(cancelListener)
    }

    fun setJob(job: Job?) {
        this.job = job
    }

    /**
     * A null tip hides the line instead of showing empty text.
     */
    fun showTip(tip: String?) {
        if (tip != null) {
            tipView.text = tip
            tipView.visibility = View.VISIBLE
        } else {
            tipView.visibility = View.GONE
        }
    }

}
