package oms.mmc.android.fast.framwork.widget.rv.base;

import java.io.Serializable;

/** One row of the older fast list: its view type picks the row template. */
public class BaseItemData implements Serializable {
    private int viewType;

    public BaseItemData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
