/*
 * Stand-in for XPopup (com.lxj.xpopup), which is not served: a popup whose content hangs below the view of
 * PopupInfo.atView (above it with PopupPosition.Top), aligned with its start edge.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = addContainer(Gravity.TOP | Gravity.START, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void placeContainer() {
        View at = popupInfo.atView;
        if (at == null) return;
        int[] loc = new int[2];
        at.getLocationOnScreen(loc);
        place((LayoutParams) attachPopupContainer.getLayoutParams(), at, loc);
    }

    protected void place(LayoutParams lp, View at, int[] loc) {
        lp.leftMargin = loc[0];
        if (popupInfo.popupPosition == PopupPosition.Top) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = getResources().getDisplayMetrics().heightPixels - loc[1];
        } else {
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.topMargin = loc[1] + at.getHeight();
        }
    }
}
