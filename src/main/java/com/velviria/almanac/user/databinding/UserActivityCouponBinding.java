/*
 * Declares the coupon page's four views and its two bindable variables, a CouponVm and an
 * RAdapter; a concrete subclass finds the views and does the binding. Callers inflate the layout,
 * then hand over the view model and adapter through setVm and setAdapter, which the subclass turns
 * into a scheduled rebind. The getters return whatever was last set, so they are null until then.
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
import oms.mmc.fast.multitype.RAdapter;
import com.velviria.almanac.user.R;
import com.velviria.almanac.user.vm.CouponVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/** Data binding for user_activity_coupon: the user's coupons in a pull-to-refresh list under a status view. */
public abstract class UserActivityCouponBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from views the subclass has already located; the binding
     * code reads them and never replaces them.
     */
    @NonNull public final AppThemeTitleBar titleBar;
    @NonNull public final SmartRefreshLayout smartRefreshView;
    @NonNull public final RecyclerView rvCoupons;
    @NonNull public final BaseLoadView stateView;

    /**
     * Written only by the subclass setters; while null, the subclass binds a null page state and
     * treats the list as empty.
     */
    @Bindable protected CouponVm mVm;
    @Bindable protected RAdapter mAdapter;

    protected UserActivityCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar,
            SmartRefreshLayout smartRefreshView, RecyclerView rvCoupons, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.smartRefreshView = smartRefreshView;
        this.rvCoupons = rvCoupons;
        this.stateView = stateView;
    }

    public abstract void setVm(@Nullable CouponVm vm);

    @Nullable
    public CouponVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static UserActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UserActivityCouponBinding>inflateInternal(inflater, R.layout.user_activity_coupon, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
