/*
 * Declares the view handles and the view-model slot for the question-and-answer screen's layout,
 * leaving setVm to a subclass that does the binding. Callers get an instance through the inflate
 * overloads or bind, all of which target the fate_activity_question_answer layout. The overloads
 * without a component argument pass DataBindingUtil's default component on to the deprecated ones.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FateActivityQuestionAnswerBinding extends ViewDataBinding {
  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final EmptyAndLoadView vEmptyBox;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final SmartRefreshLayout vSmartRefresh;

  @NonNull
  public final TextView vTvQuestionDec;

  /**
   * Changed only through setVm; getVm returns it as it stands, which may be null.
   */
  @Bindable
  protected FateQuestionAnswerViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the view arguments arrive already found and cast.
   */
  protected FateActivityQuestionAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppThemeTitleBar titleBar, EmptyAndLoadView vEmptyBox, RecyclerView vRvContent,
      SmartRefreshLayout vSmartRefresh, TextView vTvQuestionDec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.vEmptyBox = vEmptyBox;
    this.vRvContent = vRvContent;
    this.vSmartRefresh = vSmartRefresh;
    this.vTvQuestionDec = vTvQuestionDec;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind rather than updating
   * views at once.
   */
  public abstract void setVm(@Nullable FateQuestionAnswerViewModel vm);

  @Nullable
  public FateQuestionAnswerViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FateActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FateActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FateActivityQuestionAnswerBinding>inflateInternal(inflater, R.layout.fate_activity_question_answer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FateActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FateActivityQuestionAnswerBinding>inflateInternal(inflater, R.layout.fate_activity_question_answer, root, attachToRoot, component);
  }

  public static FateActivityQuestionAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FateActivityQuestionAnswerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding to build for view, and the result is cast
    // to this type.
    return (FateActivityQuestionAnswerBinding)bind(component, view, R.layout.fate_activity_question_answer);
  }
}
