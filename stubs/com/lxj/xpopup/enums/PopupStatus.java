/* Stand-in for XPopup (com.lxj.xpopup), which is not served: the states a popup goes through. */
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
