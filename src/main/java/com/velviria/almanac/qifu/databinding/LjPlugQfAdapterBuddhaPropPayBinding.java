/*
 * Declares the typed binding for the lj_plug_qf_adapter_buddha_prop_pay layout, which exposes a
 * selection flag and a pay item for a concrete subclass to bind. Every static inflate and bind
 * method funnels into ViewDataBinding's inflateInternal or bind with that layout id. When no
 * component is given, DataBindingUtil's default component is used.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.adapter.BuddhaPropPayAdapter;

public abstract class LjPlugQfAdapterBuddhaPropPayBinding extends ViewDataBinding {
  /**
   * The Boolean is boxed, so null is a valid third state alongside true and false.
   */
  @Bindable
  protected Boolean mIsSelect;

  @Bindable
  protected BuddhaPropPayAdapter.PayItem mItem;

  protected LjPlugQfAdapterBuddhaPropPayBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Storage is left to the concrete subclass, and the getter returns whatever it last placed in
   * mIsSelect.
   */
  public abstract void setIsSelect(@Nullable Boolean isSelect);

  @Nullable
  public Boolean getIsSelect() {
    return mIsSelect;
  }

  public abstract void setItem(@Nullable BuddhaPropPayAdapter.PayItem item);

  @Nullable
  public BuddhaPropPayAdapter.PayItem getItem() {
    return mItem;
  }

  @NonNull
  public static LjPlugQfAdapterBuddhaPropPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LjPlugQfAdapterBuddhaPropPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated view, and when attachToRoot is true the
    // view is also added to root.
    return ViewDataBinding.<LjPlugQfAdapterBuddhaPropPayBinding>inflateInternal(inflater, R.layout.lj_plug_qf_adapter_buddha_prop_pay, root, attachToRoot, component);
  }

  @NonNull
  public static LjPlugQfAdapterBuddhaPropPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LjPlugQfAdapterBuddhaPropPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from any container.
    return ViewDataBinding.<LjPlugQfAdapterBuddhaPropPayBinding>inflateInternal(inflater, R.layout.lj_plug_qf_adapter_buddha_prop_pay, null, false, component);
  }

  public static LjPlugQfAdapterBuddhaPropPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LjPlugQfAdapterBuddhaPropPayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, and the library's result is cast to this type.
    return (LjPlugQfAdapterBuddhaPropPayBinding)bind(component, view, R.layout.lj_plug_qf_adapter_buddha_prop_pay);
  }
}
