/*
 * Shows a fixed entry card, and tapping its content area opens the Qifu page through ModuleRouter
 * using the holder's context. QifuItem carries no data and only marks which list entries this
 * binder renders.
 */
package fate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nav.ModuleRouter
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateBinderMainQifuBinding

class QifuBinder : ItemViewBinder<QifuBinder.QifuItem, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = FateBinderMainQifuBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: QifuItem) {
        // Only the rlContent view is clickable, and its listener is set again on every bind.
        holder.getView<View>(R.id.rlContent).setOnClick { onQifuClick(holder, it) }
    }

    private fun onQifuClick(holder: RecyclerHolder, view: View) {
        ModuleRouter.openQifuPage(holder.context)
    }

    /**
     * An empty marker type that lets the adapter route an entry to this binder.
     */
    class QifuItem
}
