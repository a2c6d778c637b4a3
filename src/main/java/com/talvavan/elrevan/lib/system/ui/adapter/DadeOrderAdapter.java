/*
 * Renders one order from ElrevanOrderBean's list as a row: onFindView keeps the row's three text
 * views, and onRender, which needs them set first, writes the order's subject, number and creation
 * time into them.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.talvavan.elrevan.lib.system.bean.ElrevanOrderBean;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** A charm order row: what was bought, the order number and when. */
public class DadeOrderAdapter extends BaseTpl<ItemDataWrapper> {
    private TextView subject;
    private TextView orderSn;
    private TextView time;

    @Override
    public int onLayoutId() {
        return R.layout.elrevan_layout_item_dade_order;
    }

    @Override
    public void onFindView(View root) {
        subject = root.findViewById(R.id.elrevan_dade_order_subject);
        orderSn = root.findViewById(R.id.elrevan_dade_order_sn);
        time = root.findViewById(R.id.elrevan_dade_order_time);
    }

    @Override
    public void onRender(ItemDataWrapper itemData) {
        // Only the wrapper's first data slot is read, and it must hold a ListsBean, or this cast
        // throws ClassCastException.
        ElrevanOrderBean.ContentBean.ListsBean order = (ElrevanOrderBean.ContentBean.ListsBean) itemData.getDatas()[0];
        subject.setText(order.getSubject());
        orderSn.setText(order.getOrdersn());
        time.setText(order.getCreated());
    }
}
