/*
 * Gives typed access to the tools list screen's status view and title bar, and holds its two
 * variables, a ToolsListVM and a BaseMultiTypeAdapter. A caller creates it with one of the inflate
 * methods, or wraps an already inflated root with bind, then passes the variables to setVm and
 * setAdapter. The getters only read back the protected fields those setters fill, so both return
 * null until the matching setter has run.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.tools.vm.ToolsListVM;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for tools_activity_tools_list. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ToolsActivityToolsListBinding extends ViewDataBinding {
    /**
     * Found in the inflated tree and fixed for the life of the binding, as titleBar is.
     */
    @NonNull
    public final MultipleStatusView stateView;

    @NonNull
    public final AppThemeTitleBar titleBar;

    @Bindable
    protected ToolsListVM mVm;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * _localFieldCount is the number of observable fields the base class watches for change
     * events; the two views arrive already located in the inflated tree.
     */
    protected ToolsActivityToolsListBinding(Object _bindingComponent, View _root, int _localFieldCount, MultipleStatusView stateView, AppThemeTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.titleBar = titleBar;
    }

    public abstract void setVm(@Nullable ToolsListVM vm);

    @Nullable
    public ToolsListVM getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ToolsActivityToolsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id tells the data binding library which layout to inflate and which binding
        // to build; with attachToRoot true the inflated tree is also added to root.
        return ViewDataBinding.<ToolsActivityToolsListBinding>inflateInternal(inflater, R.layout.tools_activity_tools_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolsActivityToolsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // parent itself.
        return inflate(inflater, null, false);
    }

    public static ToolsActivityToolsListBinding bind(@NonNull View view) {
        // The view is expected to be the root of a tools_activity_tools_list layout; the layout id
        // passed decides which binding is created before the cast to this type.
        return (ToolsActivityToolsListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tools_activity_tools_list);
    }
}
