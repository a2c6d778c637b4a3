/*
 * Abstract data-binding base for the fate_activity_month_fate_desc layout: it holds the title bar,
 * the content RecyclerView and the bound FateMonthDescViewModel in mVm. Each static bind and
 * inflate overload passes this layout's id and a binding component, the default one unless one is
 * given, to ViewDataBinding's bind or inflateInternal and casts the result. The concrete subclass
 * implements setVm, which stores the view model and schedules a rebind.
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
import com.velviria.almanac.fate.viewModel.FateMonthDescViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;

public abstract class FateActivityMonthFateDescBinding extends ViewDataBinding {
  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final RecyclerView vRvContent;

  /**
   * Set only through setVm and may be null; the implementation reads its content list from here
   * during executeBindings.
   */
  @Bindable
  protected FateMonthDescViewModel mVm;

  /**
   * _localFieldCount sizes the base class's LiveData observer slots; the views arrive already
   * resolved by the subclass.
   */
  protected FateActivityMonthFateDescBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppThemeTitleBar titleBar, RecyclerView vRvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.vRvContent = vRvContent;
  }

  public abstract void setVm(@Nullable FateMonthDescViewModel vm);

  @Nullable
  public FateMonthDescViewModel getVm() {
    return mVm;
  }

  public static FateActivityMonthFateDescBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FateActivityMonthFateDescBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of this layout.
    return (FateActivityMonthFateDescBinding)bind(component, view, R.layout.fate_activity_month_fate_desc);
  }

  @NonNull
  public static FateActivityMonthFateDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateActivityMonthFateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FateActivityMonthFateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return (FateActivityMonthFateDescBinding)inflateInternal(inflater, R.layout.fate_activity_month_fate_desc, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FateActivityMonthFateDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return (FateActivityMonthFateDescBinding)inflateInternal(inflater, R.layout.fate_activity_month_fate_desc, null, false, component);
  }
}
