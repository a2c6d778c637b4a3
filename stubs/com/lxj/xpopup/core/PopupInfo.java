/*
 * Stand-in for XPopup (com.lxj.xpopup), which is not served: the settings a popup reads while it is shown.
 * A null Boolean means the default (true).
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    public Boolean dismissOnTouchOutside;
    public Boolean dismissOnBackPressed;
    public Boolean hasShadowBg;
    public Boolean hasStatusBar;
    public Boolean hasNavigationBar;
    public boolean destroyOnDismiss;
    public PopupPosition popupPosition;
}
