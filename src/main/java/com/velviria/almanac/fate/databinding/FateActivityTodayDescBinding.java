/*
 * Abstract data-binding class for the fate_activity_today_desc layout. It holds the layout's four
 * views with IDs and the vm variable. The static inflate and bind overloads all end in
 * ViewDataBinding's inflateInternal or bind with this layout's ID; the overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The subclass supplies setVm, which stores
 * into mVm and triggers rebinding.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateTodayDescViewModel;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FateActivityTodayDescBinding extends ViewDataBinding {
  @NonNull
  public final EmptyAndLoadView vEmptyBox;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final SmartRefreshLayout vSmartRefresh;

  @NonNull
  public final TextView vTvQuestionDec;

  /**
   * Set only through the subclass's setVm, and read back by getVm; it is null until a view model
   * is given.
   */
  @Bindable
  protected FateTodayDescViewModel mVm;

  protected FateActivityTodayDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyAndLoadView vEmptyBox, RecyclerView vRvContent, SmartRefreshLayout vSmartRefresh,
      TextView vTvQuestionDec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vEmptyBox = vEmptyBox;
    this.vRvContent = vRvContent;
    this.vSmartRefresh = vSmartRefresh;
    this.vTvQuestionDec = vTvQuestionDec;
  }

  @NonNull
  public static FateActivityTodayDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateActivityTodayDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FateActivityTodayDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through the data-binding machinery and returns the binding built for it,
    // optionally attaching the root to the given parent.
    return ViewDataBinding.<FateActivityTodayDescBinding>inflateInternal(inflater, R.layout.fate_activity_today_desc, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FateActivityTodayDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view's layout parameters are not resolved against any container
    // and the view is left unattached.
    return ViewDataBinding.<FateActivityTodayDescBinding>inflateInternal(inflater, R.layout.fate_activity_today_desc, null, false, component);
  }

  public static FateActivityTodayDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FateActivityTodayDescBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view of this layout and casts it to
    // this type.
    return (FateActivityTodayDescBinding)bind(component, view, R.layout.fate_activity_today_desc);
  }

  @Nullable
  public FateTodayDescViewModel getVm() {
    return mVm;
  }

  /**
   * Implementations store the view model and schedule a rebind so the views pick up its values.
   */
  public abstract void setVm(@Nullable FateTodayDescViewModel vm);
}
