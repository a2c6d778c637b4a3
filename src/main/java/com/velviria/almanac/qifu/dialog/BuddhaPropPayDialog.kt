/*
 * Shows a full-width bottom popup that lists payment options built from BuddhaPropData and lets
 * the user pick one. The rows come from products.list when that list is present, and otherwise
 * from packages_nums. Tapping a row stores the selection on the adapter and redraws the list.
 * Confirm closes the popup and then passes the selected position to clickCallback. Back press does
 * not close it, so only the close button or confirm does.
 */
package com.velviria.almanac.qifu.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupConfig
import com.lxj.xpopup.core.BottomPopupView
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaPropPayAdapter
import com.velviria.almanac.qifu.dao.BuddhaPropData

/**
 * clickCallback 回调选中的位置
 * */
class BuddhaPropPayDialog(
    context: Context,
    val buddhaPropData: BuddhaPropData,
    val clickCallback: (Int) -> Unit
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_prop_pay
    }

    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreate() {
        super.onCreate()

        val vRv = findViewById<RecyclerView>(R.id.vRvPay)
        val adapter = BuddhaPropPayAdapter()
        val data =  arrayListOf<BuddhaPropPayAdapter.PayItem>()

        // products.list takes priority, and packages_nums is used only when it is null. If both
        // are null, the list stays empty.
        if (buddhaPropData.products?.list != null){
            buddhaPropData.products?.list?.forEachIndexed{ _, it ->
                val attribute = it.attribute
                // The label is "x" plus the offering count, and the score field is left empty.
                data.add(BuddhaPropPayAdapter.PayItem(buddhaPropData.url,"x${attribute?.offering_num}",""))
            }
        }else{
            buddhaPropData.packages_nums?.forEachIndexed{ _, it ->
                data.add(BuddhaPropPayAdapter.PayItem(buddhaPropData.url,"x${it.nums}","${it.score}${getString2(
                    R.string.lingji_user_score
                )}"))
            }
        }

        adapter.upData(data)
        // Redrawing every row lets the old selection's highlight clear when the new one is drawn.
        adapter.setAdapterItemOnClickListener { _, position ->
            adapter.mSelectPosition = position
            adapter.notifyDataSetChanged()
        }
        vRv.adapter = adapter
        findViewById<View>(R.id.vACTVConfirm).setClickListenerBlock {
            // The selected position is passed only after the dismissal finishes.
            dismissWith{
                clickCallback(adapter.mSelectPosition)
            }
        }
        findViewById<View>(R.id.vACIVClose).setClickListenerBlock { dismiss() }
    }

    override fun showNow(){
        val appBuilder = PopupConfig.PopupBuilder(this.context)
            .dismissOnBackPressed(false)
        appBuilder.applyPopupInfo(this).show()
    }

}
