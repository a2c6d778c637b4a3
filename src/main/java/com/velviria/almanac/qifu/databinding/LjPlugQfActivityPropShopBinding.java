/*
 * Binds the prop-shop layout to two bindable variables, an adapter and a view model, and holds the
 * four views that carry ids (a recharge text, a coin-count text, a load view and a title bar).
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource. When no component is given,
 * DataBindingUtil.getDefaultComponent() is used. The setters are abstract, so the subclass decides
 * how setting a variable schedules a rebind, while the getters only return the stored fields.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.viewmodel.BuddhaPropShopVM;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

import oms.mmc.fast.multitype.RAdapter;

public abstract class LjPlugQfActivityPropShopBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView vACTVRecharge;

  @NonNull
  public final AppCompatTextView vATVCoinNum;

  @NonNull
  public final BaseLoadView vBaseLoadView;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  /**
   * Written only through the subclass's setAdapter, so getAdapter returns null until a caller sets
   * it.
   */
  @Bindable
  protected RAdapter mAdapter;

  @Bindable
  protected BuddhaPropShopVM mVm;

  /**
   * _localFieldCount is the number of observable slots the superclass tracks for this binding; the
   * concrete subclass passes 1.
   */
  protected LjPlugQfActivityPropShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView vACTVRecharge, AppCompatTextView vATVCoinNum, BaseLoadView vBaseLoadView,
      AppThemeTitleBar vBaseTopView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vACTVRecharge = vACTVRecharge;
    this.vATVCoinNum = vATVCoinNum;
    this.vBaseLoadView = vBaseLoadView;
    this.vBaseTopView = vBaseTopView;
  }

  public abstract void setAdapter(@Nullable RAdapter adapter);

  @Nullable
  public RAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setVm(@Nullable BuddhaPropShopVM vm);

  @Nullable
  public BuddhaPropShopVM getVm() {
    return mVm;
  }

  @NonNull
  public static LjPlugQfActivityPropShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so the root and attach flag are honoured with the
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LjPlugQfActivityPropShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LjPlugQfActivityPropShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is returned unattached and without parent
    // layout params.
    return ViewDataBinding.<LjPlugQfActivityPropShopBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_prop_shop, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LjPlugQfActivityPropShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LjPlugQfActivityPropShopBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_prop_shop, root, attachToRoot, component);
  }

  public static LjPlugQfActivityPropShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LjPlugQfActivityPropShopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding registered for
    // lj_plug_qf_activity_prop_shop.
    return (LjPlugQfActivityPropShopBinding) ViewDataBinding.bind(component, view, R.layout.lj_plug_qf_activity_prop_shop);
  }
}
