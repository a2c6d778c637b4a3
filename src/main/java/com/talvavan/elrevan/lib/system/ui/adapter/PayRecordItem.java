/*
 * Renders one pay record as a row with a single text view, filled with the text form of the item's
 * first data slot.
 */
package com.talvavan.elrevan.lib.system.ui.adapter;

import android.view.View;
import android.widget.TextView;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** A pay record row: the service paid for the person. */
public class PayRecordItem extends BaseTpl<ItemDataWrapper> {
    private TextView name;

    @Override
    public int onLayoutId() {
        return R.layout.elrevan_layout_item_pay_record;
    }

    @Override
    public void onFindView(View root) {
        name = root.findViewById(R.id.elrevan_pay_record_name);
    }

    @Override
    public void onRender(ItemDataWrapper itemData) {
        // String.valueOf accepts any object, so a null slot shows the text "null" rather than
        // failing.
        name.setText(String.valueOf(itemData.getDatas()[0]));
    }
}
