/*
 * Declares the views and the view-model variable of the career report layout; the concrete
 * subclass supplies the three views through the constructor and pushes the model onto them.
 * inflate goes through ViewDataBinding.inflateInternal with the default component, which asks the
 * data-binding mapper for the class registered for this layout, so the object returned is that
 * subclass.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.widget.AppThemeTitleBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateBusinessViewModel;

/** Data binding for fate_activity_business: the career report. */
public abstract class FateActivityBusinessBinding extends ViewDataBinding {
    @NonNull public final AppThemeTitleBar vTopBarView;
    @NonNull public final SmartRefreshLayout vSmartRefresh;
    @NonNull public final RecyclerView vRvContent;

    /**
     * Written only by the subclass's setVm, which also schedules a rebind.
     */
    @Bindable protected FateBusinessViewModel mVm;

    protected FateActivityBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTopBarView, SmartRefreshLayout vSmartRefresh, RecyclerView vRvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTopBarView = vTopBarView;
        this.vSmartRefresh = vSmartRefresh;
        this.vRvContent = vRvContent;
    }

    /**
     * Implemented by the subclass, which stores the model and marks the whole layout dirty.
     */
    public abstract void setVm(@Nullable FateBusinessViewModel vm);

    @Nullable
    public FateBusinessViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateActivityBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateActivityBusinessBinding>inflateInternal(inflater, R.layout.fate_activity_business, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateActivityBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the root's layout attributes wait until the caller adds
        // the view to a container.
        return inflate(inflater, null, false);
    }
}
