/*
 * Declares the binding for the month filter and fast-day lists: two RecyclerViews taken from the
 * layout and one view-model variable. Callers get an instance through inflate or bind, which look
 * up the concrete subclass by the layout resource. setVm on that subclass stores the model in mVm,
 * and getVm reads it back.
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
import com.velviria.almanac.almanac.vm.FoDaoVm;

/**
 * Data binding for alc_fragment_fo_dao: the month filter and the month's fast days. The concrete subclass binds the views; this type holds the variable.
 */
public abstract class AlcFragmentFoDaoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvFilter;

    @NonNull
    public final RecyclerView rvContent;

    @Bindable
    protected FoDaoVm mVm;

    /**
     * Each list is stored once into its final field; _localFieldCount is the number of observable
     * slots the subclass will register, here 0.
     */
    protected AlcFragmentFoDaoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvFilter, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvFilter = rvFilter;
        this.rvContent = rvContent;
    }

    public abstract void setVm(@Nullable FoDaoVm vm);

    @Nullable
    public FoDaoVm getVm() {
        return mVm;
    }

    @NonNull
    public static AlcFragmentFoDaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcFragmentFoDaoBinding>inflateInternal(inflater, R.layout.alc_fragment_fo_dao, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and false, so the root comes back detached and its layout params are not
     * resolved against a container.
     */
    @NonNull
    public static AlcFragmentFoDaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The cast assumes the view is the root of an alc_fragment_fo_dao inflation, so it yields this
     * layout's binding type.
     */
    public static AlcFragmentFoDaoBinding bind(@NonNull View view) {
        return (AlcFragmentFoDaoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.alc_fragment_fo_dao);
    }
}
