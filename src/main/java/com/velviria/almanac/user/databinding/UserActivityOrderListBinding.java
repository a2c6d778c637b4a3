/*
 * Declares the order list page's four views and its two bindable variables, an OrderListVm and a
 * BaseMultiTypeAdapter; a concrete subclass finds the views and binds them. Callers inflate the
 * layout, then supply the view model and adapter through setVm and setAdapter, and each setter in
 * the subclass schedules a rebind. The getters only return what was last set, so they read null
 * before the setters run.
 */
package com.velviria.almanac.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.user.R;
import com.velviria.almanac.user.vm.OrderListVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/** Data binding for user_activity_order_list: the user's orders in a pull-to-refresh list under a status view. */
public abstract class UserActivityOrderListBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from views already found by the subclass; binding code
     * reads them and never reassigns them.
     */
    @NonNull public final AppThemeTitleBar vTitleBar;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView rvOrders;
    @NonNull public final BaseLoadView vLoadView;

    /**
     * Set only through the subclass setters; while it is null, the subclass binds a null page
     * state and an empty order list.
     */
    @Bindable protected OrderListVm mVm;
    /**
     * While null, the subclass detaches the list from any adapter and pushes no orders.
     */
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected UserActivityOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar,
            SmartRefreshLayout refreshLayout, RecyclerView rvOrders, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.refreshLayout = refreshLayout;
        this.rvOrders = rvOrders;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable OrderListVm vm);

    @Nullable
    public OrderListVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static UserActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UserActivityOrderListBinding>inflateInternal(inflater, R.layout.user_activity_order_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
