package oms.mmc.android.fast.framwork.widget.rv.base;

/** A row with its view type and the objects it shows. */
public class ItemDataWrapper extends BaseItemData {
    private final Object[] datas;

    public ItemDataWrapper(int viewType, Object... datas) {
        super(viewType);
        this.datas = datas;
    }

    public Object[] getDatas() {
        return datas;
    }
}
