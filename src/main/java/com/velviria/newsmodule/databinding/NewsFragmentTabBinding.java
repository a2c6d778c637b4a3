/*
 * Declares the data-binding contract for the news_fragment_tab layout: three view fields (a
 * RecyclerView, a MultipleStatusView and a SmartRefreshLayout) plus two bindable variables, a
 * MultiTypeAdapter and a NewsVM. The setters are abstract so the subclass can record dirty state
 * and schedule a rebind, while the getters only read the protected fields. Each inflate and bind
 * overload supplies the default binding component when none is given. Each one ends in a
 * ViewDataBinding call keyed by this layout id, which looks up the concrete binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.newsmodule.R;
import com.velviria.newsmodule.vm.NewsVM;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class NewsFragmentTabBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MultipleStatusView stateView;

  @NonNull
  public final SmartRefreshLayout vRefresh;

  /**
   * Written only by the subclass setters. NewsFragmentTabBindingImpl reads it in executeBindings
   * to fill rvList.
   */
  @Bindable
  protected MultiTypeAdapter mAdapter;

  @Bindable
  protected NewsVM mVm;

  /**
   * _localFieldCount is the number of observed fields. NewsFragmentTabBindingImpl passes 2, one
   * slot for each LiveData it observes on the view model.
   */
  protected NewsFragmentTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, MultipleStatusView stateView, SmartRefreshLayout vRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.stateView = stateView;
    this.vRefresh = vRefresh;
  }

  /**
   * Implementations store the value, flag it dirty and request a rebind, so the views update on a
   * later binding pass rather than in this call.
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
  public static NewsFragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsFragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsFragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsFragmentTabBinding>inflateInternal(inflater, R.layout.news_fragment_tab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewsFragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewsFragmentTabBinding>inflateInternal(inflater, R.layout.news_fragment_tab, null, false, component);
  }

  public static NewsFragmentTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsFragmentTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewsFragmentTabBinding)bind(component, view, R.layout.news_fragment_tab);
  }
}
