/*
 * Supplies the loading view for a MultipleStatusView. The view is an inflated layout that plays an
 * SVGA animation above a message text.
 */
package loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.status2.StatusViewHelper
import com.galravan.widget.multiple.MultipleStatusView
import com.velviria.almanac.almanac.databinding.AlmanacLayoutStatusLoadingZeriBinding
import image.loadSvga

class LoadingStatusProvider : StatusViewHelper {

    /**
     * Created on the first createView and reused afterwards, so later calls return the same root
     * whatever context or statusView they pass.
     */
    private var binding: AlmanacLayoutStatusLoadingZeriBinding? = null

    override fun createView(context: Context, statusView: MultipleStatusView): View {
        if (binding == null) {
            binding = AlmanacLayoutStatusLoadingZeriBinding.inflate(
                LayoutInflater.from(context), statusView, false
            )
            binding!!.ivSvga.loadSvga(
                fileName = "almanac_zeri_result_loading.svga",
            )
        }
        return binding!!.root
    }

    override fun setMessage(message: String) {
        // Before createView has run, the message is silently ignored.
        binding?.tvLoading?.text = message
    }

    override fun setRetryListener(listener: View.OnClickListener) {
        // Only delegates to the StatusViewHelper default.
        super.setRetryListener(listener)
    }
}
