/*
 * Abstract data-binding base for the fate_activity_parent layout: it holds the title bar, the
 * empty/loading box, the content RecyclerView, the refresh layout and the bound
 * FateParentViewModel in mVm. Each static bind and inflate overload passes this layout's id and a
 * binding component, the default one unless one is supplied, to ViewDataBinding's bind or
 * inflateInternal and casts the result. Storing the view model and scheduling a rebind are left to
 * the setVm implementation of a concrete subclass.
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

import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateParentViewModel;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FateActivityParentBinding extends ViewDataBinding {
  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final EmptyAndLoadView vEmptyBox;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final SmartRefreshLayout vSmartRefresh;

  /**
   * Written through setVm, returned by getVm, and may be null.
   */
  @Bindable
  protected FateParentViewModel mVm;

  /**
   * _localFieldCount tells the base class how many LiveData observer slots to keep; the views are
   * passed in already resolved.
   */
  protected FateActivityParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppThemeTitleBar titleBar, EmptyAndLoadView vEmptyBox, RecyclerView vRvContent,
      SmartRefreshLayout vSmartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.vEmptyBox = vEmptyBox;
    this.vRvContent = vRvContent;
    this.vSmartRefresh = vSmartRefresh;
  }

  public abstract void setVm(@Nullable FateParentViewModel vm);

  @Nullable
  public FateParentViewModel getVm() {
    return mVm;
  }

  public static FateActivityParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FateActivityParentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fate_activity_parent layout.
    return (FateActivityParentBinding)bind(component, view, R.layout.fate_activity_parent);
  }

  @NonNull
  public static FateActivityParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateActivityParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FateActivityParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return (FateActivityParentBinding)inflateInternal(inflater, R.layout.fate_activity_parent, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FateActivityParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must place the returned root view in
    // a hierarchy itself.
    return (FateActivityParentBinding)inflateInternal(inflater, R.layout.fate_activity_parent, null, false, component);
  }
}
