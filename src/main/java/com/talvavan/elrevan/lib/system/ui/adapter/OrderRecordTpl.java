/*
 * Renders one online order as a list row: onFindView keeps the row's name and order-id views, and
 * onRender writes the name and online order id of the UserModel in the item's first data slot into
 * them.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.view.View;
import android.widget.TextView;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.web.model.UserModel;

/** An online order row: the person and the order bought for them. */
public class OrderRecordTpl extends BaseTpl<ItemDataWrapper> {
    private TextView name;
    private TextView orderId;

    @Override
    public int onLayoutId() {
        return R.layout.elrevan_layout_item_online_order;
    }

    @Override
    public void onFindView(View root) {
        name = root.findViewById(R.id.elrevan_online_order_name);
        orderId = root.findViewById(R.id.elrevan_online_order_id);
    }

    @Override
    public void onRender(ItemDataWrapper itemData) {
        // Any other object in that slot makes this cast throw ClassCastException.
        UserModel user = (UserModel) itemData.getDatas()[0];
        name.setText(user.getName());
        orderId.setText(user.getOnlineOrderId());
    }
}
