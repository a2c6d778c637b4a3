/*
 * Holds the views of the fate_activity_ba_zi_yin_yuan layout that carry ids (title bar, empty and
 * loading box, content list and refresh layout) together with the bindable view model, and leaves
 * setVm to a subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout. The forms without a component fill in DataBindingUtil's default one. bind casts the
 * binding found for a root view to this type.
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
import com.velviria.almanac.fate.viewModel.FateBaZiYinYuanViewModel;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed holder for fate_activity_ba_zi_yin_yuan: the layout's id'd views as final fields plus the bindable
 * vm. The concrete wiring lives in FateActivityBaZiYinYuanBindingImpl.
 */
public abstract class FateActivityBaZiYinYuanBinding extends ViewDataBinding {
  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final EmptyAndLoadView vEmptyBox;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final SmartRefreshLayout vSmartRefresh;

  /**
   * The view model last given to setVm; getVm returns it as is, and it stays null until a vm is
   * set.
   */
  @Bindable
  protected FateBaZiYinYuanViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the subclass passes
   * 2, one for vm.status and one for vm.contentList.
   */
  protected FateActivityBaZiYinYuanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppThemeTitleBar titleBar, EmptyAndLoadView vEmptyBox, RecyclerView vRvContent,
      SmartRefreshLayout vSmartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.vEmptyBox = vEmptyBox;
    this.vRvContent = vRvContent;
    this.vSmartRefresh = vSmartRefresh;
  }

  /**
   * A subclass stores the vm and schedules the views to be updated from it.
   */
  public abstract void setVm(@Nullable FateBaZiYinYuanViewModel vm);

  @Nullable
  public FateBaZiYinYuanViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FateActivityBaZiYinYuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateActivityBaZiYinYuanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed here, so the inflated root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FateActivityBaZiYinYuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<FateActivityBaZiYinYuanBinding>inflateInternal(inflater, R.layout.fate_activity_ba_zi_yin_yuan, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FateActivityBaZiYinYuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FateActivityBaZiYinYuanBinding>inflateInternal(inflater, R.layout.fate_activity_ba_zi_yin_yuan, root, attachToRoot, component);
  }

  public static FateActivityBaZiYinYuanBinding bind(@NonNull View view) {
    // Uses the default component, the same as the non-deprecated inflate forms.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FateActivityBaZiYinYuanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of fate_activity_ba_zi_yin_yuan.
    return (FateActivityBaZiYinYuanBinding)bind(component, view, R.layout.fate_activity_ba_zi_yin_yuan);
  }
}
