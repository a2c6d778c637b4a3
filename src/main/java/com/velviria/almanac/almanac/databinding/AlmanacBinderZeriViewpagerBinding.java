/*
 * Declares one page of matters: a RecyclerView with two bindable inputs, its adapter and the
 * ZeriType list to show. Subclasses store the inputs through the abstract setters and bind them,
 * and the getters return what was last set.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

/**
 * Data binding for almanac_binder_zeri_viewpager: one page of matters. The concrete subclass binds the views.
 */
public abstract class AlmanacBinderZeriViewpagerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvTypes;

    /**
     * The adapter the matters list is bound to.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * The page's matters; nullable, as are its setter and getter.
     */
    @Bindable
    protected java.util.List<com.velviria.almanac.modelnterface.module.almanac.data.ZeriType> mItemList;

    /**
     * rvTypes arrives already found by the subclass from its id table.
     */
    protected AlmanacBinderZeriViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvTypes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTypes = rvTypes;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setItemList(@Nullable java.util.List<com.velviria.almanac.modelnterface.module.almanac.data.ZeriType> itemList);

    @Nullable
    public java.util.List<com.velviria.almanac.modelnterface.module.almanac.data.ZeriType> getItemList() {
        return mItemList;
    }

    /**
     * Inflates through DataBindingUtil's default component; with attachToRoot true the view is
     * added to root.
     */
    @NonNull
    public static AlmanacBinderZeriViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderZeriViewpagerBinding>inflateInternal(inflater, R.layout.almanac_binder_zeri_viewpager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attaching: the caller must add the view.
     */
    @NonNull
    public static AlmanacBinderZeriViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
