/*
 * Declares the binding for the options dialog: a title, an options list and a confirm button, plus
 * an adapter and a list of option strings as variables with getters. The Impl pushes the strings
 * into the adapter on each bind, and the static inflate methods create the binding from its
 * layout.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

/**
 * Data binding for almanac_zeri_dialog_options: the options of a multiple-choice filter. The concrete subclass binds the views.
 */
public abstract class AlmanacZeriDialogOptionsBinding extends ViewDataBinding {
    /**
     * No binding writes this title; the class only exposes the view.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvOptions;

    /**
     * Its click is not bound by this binding.
     */
    @NonNull
    public final Button btnConfirm;

    /**
     * The Impl's bind sets this adapter on rvOptions.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * Each string goes to the adapter as one item.
     */
    @Bindable
    protected java.util.List<java.lang.String> mItemList;

    /**
     * The parameter order must match the Impl's casts of bindings[1] to bindings[3].
     */
    protected AlmanacZeriDialogOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvOptions, Button btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvOptions = rvOptions;
        this.btnConfirm = btnConfirm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setItemList(@Nullable java.util.List<java.lang.String> itemList);

    @Nullable
    public java.util.List<java.lang.String> getItemList() {
        return mItemList;
    }

    @NonNull
    public static AlmanacZeriDialogOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the subclass that the data binding library maps to this layout, with the default
        // component.
        return ViewDataBinding.<AlmanacZeriDialogOptionsBinding>inflateInternal(inflater, R.layout.almanac_zeri_dialog_options, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacZeriDialogOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching the view.
        return inflate(inflater, null, false);
    }
}
