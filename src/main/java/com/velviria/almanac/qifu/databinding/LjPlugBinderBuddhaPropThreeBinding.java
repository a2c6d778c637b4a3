/*
 * Declares the bindable variables of a row of offering props: three prop beans, one per slot, and
 * an adapter, plus a final reference to the vACIVDesk image view passed in by the constructor.
 * Getters return the stored values; setters are abstract and left to a subclass, which stores the
 * value and schedules a rebind. Static inflate and bind create or attach the binding for layout
 * lj_plug_binder_buddha_prop_three through DataBindingUtil's default component.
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

/** The data binding of a row of up to three offering props (res/layout/lj_plug_binder_buddha_prop_three.xml), in the form Android's build generates; LjPlugBinderBuddhaPropThreeBindingImpl binds it. */
public abstract class LjPlugBinderBuddhaPropThreeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVDesk;

  @Bindable
  protected com.velviria.almanac.qifu.dao.BuddhaPropNormalBean mPropBean1;

  @Bindable
  protected com.velviria.almanac.qifu.dao.BuddhaPropNormalBean mPropBean2;

  @Bindable
  protected com.velviria.almanac.qifu.dao.BuddhaPropNormalBean mPropBean3;

  @Bindable
  protected com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder mAdapter;

  protected LjPlugBinderBuddhaPropThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView vACIVDesk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vACIVDesk = vACIVDesk;
  }

  public abstract void setPropBean1(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean1);

  @Nullable
  public com.velviria.almanac.qifu.dao.BuddhaPropNormalBean getPropBean1() {
    return mPropBean1;
  }

  public abstract void setPropBean2(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean2);

  @Nullable
  public com.velviria.almanac.qifu.dao.BuddhaPropNormalBean getPropBean2() {
    return mPropBean2;
  }

  public abstract void setPropBean3(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean3);

  @Nullable
  public com.velviria.almanac.qifu.dao.BuddhaPropNormalBean getPropBean3() {
    return mPropBean3;
  }

  public abstract void setAdapter(@Nullable com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder adapter);

  @Nullable
  public com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static LjPlugBinderBuddhaPropThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LjPlugBinderBuddhaPropThreeBinding>inflateInternal(inflater, R.layout.lj_plug_binder_buddha_prop_three, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LjPlugBinderBuddhaPropThreeBinding bind(@NonNull View view) {
    return (LjPlugBinderBuddhaPropThreeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lj_plug_binder_buddha_prop_three);
  }
}
