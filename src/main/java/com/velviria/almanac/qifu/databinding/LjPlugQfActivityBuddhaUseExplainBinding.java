/*
 * Holds the views of the use explanation page: a title bar, a tab strip and a paging view. They
 * are fixed at construction and read directly by callers.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;

/**
 * Data binding class for the lj_plug_qf_activity_buddha_use_explain layout (the props' use explanation page), in the form of LjPlugQfActivityBuddhaNumRecordBinding; the
 * page reads its views as it reads a view binding's. LjPlugQfActivityBuddhaUseExplainBindingImpl sets them; the layout binds no variables.
 */
public abstract class LjPlugQfActivityBuddhaUseExplainBinding extends ViewDataBinding {
  /**
   * All three view references are final. The constructor stores the arguments it gets without
   * checking them against the non-null marks.
   */
  @NonNull
  public final com.velviria.almanac.widget.AppThemeTitleBar topView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout vTl;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vVp2;

  protected LjPlugQfActivityBuddhaUseExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.velviria.almanac.widget.AppThemeTitleBar topView,
      com.google.android.material.tabs.TabLayout vTl,
      androidx.viewpager2.widget.ViewPager2 vVp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topView = topView;
    this.vTl = vTl;
    this.vVp2 = vVp2;
  }

  /**
   * Inflates with the default binding component. Unlike the ledger binding, no overload lets a
   * caller pass its own component.
   */
  @NonNull
  public static LjPlugQfActivityBuddhaUseExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LjPlugQfActivityBuddhaUseExplainBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_buddha_use_explain, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LjPlugQfActivityBuddhaUseExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  public static LjPlugQfActivityBuddhaUseExplainBinding bind(@NonNull View view) {
    // The cast holds only if the view was inflated from this layout.
    return (LjPlugQfActivityBuddhaUseExplainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lj_plug_qf_activity_buddha_use_explain);
  }
}
