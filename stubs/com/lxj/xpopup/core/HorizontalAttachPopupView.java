/* Stand-in for XPopup (com.lxj.xpopup), which is not served: an attached popup beside its view (to its start with PopupPosition.Left, else to its end), aligned with its top. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class HorizontalAttachPopupView extends AttachPopupView {
    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(LayoutParams lp, View at, int[] loc) {
        lp.topMargin = loc[1];
        if (popupInfo.popupPosition == PopupPosition.Left) {
            lp.gravity = Gravity.TOP | Gravity.END;
            lp.rightMargin = getResources().getDisplayMetrics().widthPixels - loc[0];
        } else {
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.leftMargin = loc[0] + at.getWidth();
        }
    }
}
