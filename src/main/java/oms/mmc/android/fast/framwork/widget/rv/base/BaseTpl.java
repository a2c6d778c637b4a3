package oms.mmc.android.fast.framwork.widget.rv.base;

import android.content.Context;
import android.view.View;

/**
 * A row template of the older fast list, made by the list for each view type (the class the list's type map names,
 * with a constructor without arguments): its layout, the views it finds once, and how it shows a row's data.
 */
public abstract class BaseTpl<T extends BaseItemData> {
    protected Context context;
    protected View root;
    protected int position;
    protected T itemData;

    public abstract int onLayoutId();

    public abstract void onFindView(View root);

    public abstract void onRender(T itemData);

    public void bind(Context context, View root) {
        this.context = context;
        this.root = root;
        onFindView(root);
    }

    public void render(int position, T itemData) {
        this.position = position;
        this.itemData = itemData;
        onRender(itemData);
    }

    public View getRoot() {
        return root;
    }

    public int getPosition() {
        return position;
    }

    public T getItemData() {
        return itemData;
    }
}
