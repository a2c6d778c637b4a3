/*
 * Declares the typed view fields and the BuddhaVM variable for the Buddha activity layout, and
 * leaves the binding logic to a subclass that implements setVm. Every static inflate and bind
 * entry point goes through ViewDataBinding and uses the default binding component unless one is
 * passed in. Instances are therefore created by the data binding library rather than by direct
 * construction.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.qifu.R;
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM;
import com.velviria.almanac.qifu.widget.IndicatorView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class LjPlugQfActivityBuddhaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView vACTVBuddha;

  @NonNull
  public final AppCompatImageView vAIVCurtain;

  @NonNull
  public final AppCompatTextView vATVCoinNum;

  @NonNull
  public final AppCompatTextView vATVFuNum;

  @NonNull
  public final IndicatorView vIndicatorViewBuddha;

  @NonNull
  public final SVGAImageView vSIVScreen;

  @NonNull
  public final ViewPager2 vVP2Buddha;

  /**
   * Holds the view model last passed to setVm; getVm returns it as is, which may be null.
   */
  @Bindable
  protected BuddhaVM mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track.
   */
  protected LjPlugQfActivityBuddhaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView vACTVBuddha, AppCompatImageView vAIVCurtain, AppCompatTextView vATVCoinNum,
      AppCompatTextView vATVFuNum, IndicatorView vIndicatorViewBuddha, SVGAImageView vSIVScreen,
      ViewPager2 vVP2Buddha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vACTVBuddha = vACTVBuddha;
    this.vAIVCurtain = vAIVCurtain;
    this.vATVCoinNum = vATVCoinNum;
    this.vATVFuNum = vATVFuNum;
    this.vIndicatorViewBuddha = vIndicatorViewBuddha;
    this.vSIVScreen = vSIVScreen;
    this.vVP2Buddha = vVP2Buddha;
  }

  /**
   * Subclasses store the model and mark their bindings dirty.
   */
  public abstract void setVm(@Nullable BuddhaVM vm);

  @Nullable
  public BuddhaVM getVm() {
    return mVm;
  }

  @NonNull
  public static LjPlugQfActivityBuddhaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LjPlugQfActivityBuddhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the layout id decides which binding class the library builds.
    return ViewDataBinding.<LjPlugQfActivityBuddhaBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_buddha, null, false, component);
  }

  @NonNull
  public static LjPlugQfActivityBuddhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LjPlugQfActivityBuddhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LjPlugQfActivityBuddhaBinding>inflateInternal(inflater, R.layout.lj_plug_qf_activity_buddha, root, attachToRoot, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static LjPlugQfActivityBuddhaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LjPlugQfActivityBuddhaBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and narrows the result to this type.
    return (LjPlugQfActivityBuddhaBinding)bind(component, view, R.layout.lj_plug_qf_activity_buddha);
  }
}
