/*
 * A data binding class for the lj_core_activity_user_score_record layout. It exposes a text view,
 * a title bar and a refresh layout, and carries an adapter and a view model as bindable variables.
 * The class is abstract, so the setters are left to a concrete subclass. Every inflate and bind
 * overload here resolves to ViewDataBinding's inflateInternal or bind, with this layout id and,
 * unless one is given, DataBindingUtil's default component.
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
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter;
import com.velviria.almanac.qifu.viewmodel.UserScoreRecordVM;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class LjCoreActivityUserScoreRecordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView vATvChooseRecord;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final SmartRefreshLayout vSrlRefresh;

  /**
   * Protected so the subclass's setMAdapter can store the value that getMAdapter returns. It stays
   * null until it is set.
   */
  @Bindable
  protected BuddhaNumRecordAdapter mMAdapter;

  @Bindable
  protected UserScoreRecordVM mVm;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The three views arrive already
   * resolved and are only stored.
   */
  protected LjCoreActivityUserScoreRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView vATvChooseRecord, AppThemeTitleBar vBaseTopView,
      SmartRefreshLayout vSrlRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vATvChooseRecord = vATvChooseRecord;
    this.vBaseTopView = vBaseTopView;
    this.vSrlRefresh = vSrlRefresh;
  }

  public abstract void setMAdapter(@Nullable BuddhaNumRecordAdapter mAdapter);

  @Nullable
  public BuddhaNumRecordAdapter getMAdapter() {
    return mMAdapter;
  }

  public abstract void setVm(@Nullable UserScoreRecordVM vm);

  @Nullable
  public UserScoreRecordVM getVm() {
    return mVm;
  }

  @NonNull
  public static LjCoreActivityUserScoreRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component, then delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LjCoreActivityUserScoreRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, which inflates with no parent and no
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LjCoreActivityUserScoreRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LjCoreActivityUserScoreRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument gives inflateInternal's result the binding type, and the layout
    // id ties this class to lj_core_activity_user_score_record.
    return ViewDataBinding.<LjCoreActivityUserScoreRecordBinding>inflateInternal(inflater, R.layout.lj_core_activity_user_score_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LjCoreActivityUserScoreRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LjCoreActivityUserScoreRecordBinding>inflateInternal(inflater, R.layout.lj_core_activity_user_score_record, null, false, component);
  }

  @Deprecated
  public static LjCoreActivityUserScoreRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type. The layout id
    // tells it which layout the view is expected to come from.
    return (LjCoreActivityUserScoreRecordBinding)bind(component, view, R.layout.lj_core_activity_user_score_record);
  }
}
