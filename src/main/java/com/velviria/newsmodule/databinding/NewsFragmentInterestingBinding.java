/*
 * Declares the typed holder for news_fragment_interesting: a status view and a refresh layout as
 * fields, plus two bound variables, a MultiTypeAdapter and a NewsVM. Callers create it through
 * inflate or bind and then supply both variables. The subclass turns them into list items, loading
 * state and refresh state. The getters only return what was last set.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.MultiTypeAdapter;
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.newsmodule.R;
import com.velviria.newsmodule.vm.NewsVM;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class NewsFragmentInterestingBinding extends ViewDataBinding {

  /**
   * stateView and vRefresh are the only exposed views; the list view stays private to the
   * subclass.
   */
  @NonNull
  public final MultipleStatusView stateView;

  @NonNull
  public final SmartRefreshLayout vRefresh;

  /**
   * The adapter and the view model are independent variables, each with its own setter, and either
   * may be null until set.
   */
  @Bindable
  protected MultiTypeAdapter mAdapter;

  @Bindable
  protected NewsVM mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable sources the subclass registers; the
   * subclass passes 2.
   */
  protected NewsFragmentInterestingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultipleStatusView stateView, SmartRefreshLayout vRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateView = stateView;
    this.vRefresh = vRefresh;
  }

  /**
   * The subclass implements each abstract setter to mark its own dirty bit and schedule a rebind.
   */
  public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

  @Nullable
  public MultiTypeAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setVm(@Nullable NewsVM vm);

  @Nullable
  public NewsVM getVm() {
    return mVm;
  }

  @NonNull
  public static NewsFragmentInterestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsFragmentInterestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsFragmentInterestingBinding>inflateInternal(inflater, R.layout.news_fragment_interesting, root, attachToRoot, component);
  }

  @NonNull
  public static NewsFragmentInterestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsFragmentInterestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so parent layout params are not applied.
    return ViewDataBinding.<NewsFragmentInterestingBinding>inflateInternal(inflater, R.layout.news_fragment_interesting, null, false, component);
  }

  public static NewsFragmentInterestingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsFragmentInterestingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from news_fragment_interesting.
    return (NewsFragmentInterestingBinding)bind(component, view, R.layout.news_fragment_interesting);
  }
}
