/* Stand-in for XPopup (com.lxj.xpopup), which is not served: where an attached popup sits against its view. */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
