/*
 * Declares the typed handle for the resource picture page: the title bar and the list as view
 * fields, and the view model and adapter as bindable variables whose setters the concrete class
 * supplies, so that a change can schedule a rebind. Callers get an instance through inflate and
 * then call setVm and setAdapter.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.main.R;
import com.velviria.almanac.main.vm.ResourceViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;

/** Data binding for alc_activity_resource_img. The concrete subclass binds the views; this type holds the variables. */
public abstract class AlcActivityResourceImgBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar actionBar;

    @NonNull
    public final RecyclerView rvContent;

    @Bindable
    protected ResourceViewModel mVm;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * _localFieldCount is how many observables the subclass watches; the Impl passes 1, for the
     * page list.
     */
    protected AlcActivityResourceImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            AppThemeTitleBar actionBar, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.rvContent = rvContent;
    }

    /**
     * Only the subclass writes mVm, so the getter below returns null until this runs.
     */
    public abstract void setVm(@Nullable ResourceViewModel vm);

    @Nullable
    public ResourceViewModel getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlcActivityResourceImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcActivityResourceImgBinding>inflateInternal(inflater, R.layout.alc_activity_resource_img, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attaches nothing, so the caller must add the root view to a
     * container itself.
     */
    @NonNull
    public static AlcActivityResourceImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
