/*
 * Declares the three bindable variables of the large prop view, an adapter, a prop bean and an
 * image URL, with getters that return the stored value and abstract setters that the subclass
 * implements to store the value and rebind. Static inflate and bind create or attach the binding
 * for layout lj_plug_binder_buddha_prop_one through DataBindingUtil's default component.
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

/** The data binding of one offering prop shown large (res/layout/lj_plug_binder_buddha_prop_one.xml), in the form Android's build generates; LjPlugBinderBuddhaPropOneBindingImpl binds it. */
public abstract class LjPlugBinderBuddhaPropOneBinding extends ViewDataBinding {
  @Bindable
  protected com.velviria.almanac.qifu.adapter.BuddhaPropOneBinder mAdapter;

  @Bindable
  protected com.velviria.almanac.qifu.dao.BuddhaPropNormalBean mPropBean;

  @Bindable
  protected String mImgUrl;

  protected LjPlugBinderBuddhaPropOneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Setters are abstract, so storing a value and scheduling the redraw are left to the subclass.
   */
  public abstract void setAdapter(@Nullable com.velviria.almanac.qifu.adapter.BuddhaPropOneBinder adapter);

  @Nullable
  public com.velviria.almanac.qifu.adapter.BuddhaPropOneBinder getAdapter() {
    return mAdapter;
  }

  public abstract void setPropBean(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean);

  @Nullable
  public com.velviria.almanac.qifu.dao.BuddhaPropNormalBean getPropBean() {
    return mPropBean;
  }

  public abstract void setImgUrl(@Nullable String imgUrl);

  @Nullable
  public String getImgUrl() {
    return mImgUrl;
  }

  @NonNull
  public static LjPlugBinderBuddhaPropOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LjPlugBinderBuddhaPropOneBinding>inflateInternal(inflater, R.layout.lj_plug_binder_buddha_prop_one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from this layout rather than inflating a new one.
   */
  public static LjPlugBinderBuddhaPropOneBinding bind(@NonNull View view) {
    return (LjPlugBinderBuddhaPropOneBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lj_plug_binder_buddha_prop_one);
  }
}
