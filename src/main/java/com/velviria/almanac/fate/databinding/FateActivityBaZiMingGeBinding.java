/*
 * Inflates fate_activity_ba_zi_ming_ge through the default data binding component. It exposes the
 * title bar, refresh layout and content RecyclerView as final fields, plus a
 * FateBaZiMingGeViewModel variable. The subclass writes the view model's content list into the
 * RecyclerView. The title bar and refresh layout are held here for the caller to drive.
 */
package com.velviria.almanac.fate.databinding;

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
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateBaZiMingGeViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;

/** Data binding for fate_activity_ba_zi_ming_ge: the birth chart pattern report. */
public abstract class FateActivityBaZiMingGeBinding extends ViewDataBinding {
    @NonNull public final AppThemeTitleBar titleBar;
    @NonNull public final SmartRefreshLayout vSmartRefresh;
    @NonNull public final RecyclerView vRvContent;

    /**
     * Null until setVm is called. While it is null the subclass hands a null list to the
     * RecyclerView.
     */
    @Bindable protected FateBaZiMingGeViewModel mVm;

    /**
     * The subclass passes 1 observed field and the three views from its bindings array.
     */
    protected FateActivityBaZiMingGeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, SmartRefreshLayout vSmartRefresh, RecyclerView vRvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.vSmartRefresh = vSmartRefresh;
        this.vRvContent = vRvContent;
    }

    /**
     * The implementation stores the view model and requests a rebind instead of updating the list
     * at once.
     */
    public abstract void setVm(@Nullable FateBaZiMingGeViewModel vm);

    @Nullable
    public FateBaZiMingGeViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateActivityBaZiMingGeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateActivityBaZiMingGeBinding>inflateInternal(inflater, R.layout.fate_activity_ba_zi_ming_ge, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateActivityBaZiMingGeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller places the returned root itself.
        return inflate(inflater, null, false);
    }
}
