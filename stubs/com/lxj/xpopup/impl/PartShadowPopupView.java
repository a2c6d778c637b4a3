/* Stand-in for XPopup (com.lxj.xpopup), which is not served: a full-width drop-down below (or above) the view of PopupInfo.atView. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) {
        super(context);
        attachPopupContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void place(LayoutParams lp, View at, int[] loc) {
        super.place(lp, at, loc);
        lp.leftMargin = 0;
    }
}
