/*
 * Gives typed access to the merit ledger screen's title bar and pull-to-refresh layout, and holds
 * the two bindable variables, an adapter and a view model, that the layout reads. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout's id;
 * the short forms pass DataBindingUtil's default component. The setters are abstract and left to
 * the subclass, while the getters only return the stored fields.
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
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter;
import com.velviria.almanac.qifu.viewmodel.BuddhaNumRecordVM;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data binding class for the lj_plug_qf_activity_buddha_num_record layout (the merit ledger), in the
 * form of LjCoreActivityUserScoreRecordBinding; LjPlugQfActivityBuddhaNumRecordBindingImpl sets its views.
 */
public abstract class LjPlugQfActivityBuddhaNumRecordBinding extends ViewDataBinding {
  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final SmartRefreshLayout vSrlRefresh;

  @Bindable
  protected BuddhaNumRecordAdapter mMAdapter;

  @Bindable
  protected BuddhaNumRecordVM mVm;

  /**
   * The views arrive already found in the inflated layout; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected LjPlugQfActivityBuddhaNumRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppThemeTitleBar vBaseTopView,
      SmartRefreshLayout vSrlRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vBaseTopView = vBaseTopView;
    this.vSrlRefresh = vSrlRefresh;
  }

  /**
   * getMAdapter reads the field directly, so it stays null until the subclass stores a value.
   */
  public abstract void setMAdapter(@Nullable BuddhaNumRecordAdapter mAdapter);

  @Nullable
  public BuddhaNumRecordAdapter getMAdapter() {
    return mMAdapter;
  }

  public abstract void setVm(@Nullable BuddhaNumRecordVM vm);

  @Nullable
  public BuddhaNumRecordVM getVm() {
    return mVm;
  }

  @NonNull
  public static LjPlugQfActivityBuddhaNumRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so the result matches the deprecated overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LjPlugQfActivityBuddhaNumRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LjPlugQfActivityBuddhaNumRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LjPlugQfActivityBuddhaNumRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<LjPlugQfActivityBuddhaNumRecordBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_buddha_num_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LjPlugQfActivityBuddhaNumRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.<LjPlugQfActivityBuddhaNumRecordBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_buddha_num_record, null, false, component);
  }

  @Deprecated
  public static LjPlugQfActivityBuddhaNumRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (LjPlugQfActivityBuddhaNumRecordBinding)bind(component, view, R.layout.lj_plug_qf_activity_buddha_num_record);
  }
}
