/*
 * Declares the view references and two bindable variables for the vip_activity_vip_guide layout,
 * and leaves the setters and the binding work to a subclass. The constructor only stores views
 * that a subclass has already located. The static inflate and bind methods create or attach a
 * binding for that layout, with the short overloads supplying the default binding component.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.vip.vm.VipGuideVM;
import com.velviria.almanac.widget.view.MyVideoPlayer;
import com.velviria.almanac.widget.SwitchAnimView;
import com.opensource.svgaplayer.SVGAImageView;

import oms.mmc.fastlist.view.StatusBarHeightView;

public abstract class VipActivityVipGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final AppCompatTextView btnVipProtocol;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clAnim;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SVGAImageView ivImg;

  @NonNull
  public final SVGAImageView ivStar;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final MultipleStatusView stateView;

  @NonNull
  public final StatusBarHeightView statusView;

  @NonNull
  public final SwitchAnimView switchAnimView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final MyVideoPlayer videoPlayer;

  /**
   * Both bindable fields hold the last value a subclass setter stored and start out null.
   */
  @Bindable
  protected BaseMultiTypeAdapter mProductAdapter;

  @Bindable
  protected VipGuideVM mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch; each
   * view argument is stored as given, with no null check.
   */
  protected VipActivityVipGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnBuy, AppCompatTextView btnVipProtocol, CardView cardView,
      ConstraintLayout clAnim, AppCompatImageView ivClose, SVGAImageView ivImg,
      SVGAImageView ivStar, RecyclerView rvProduct, MultipleStatusView stateView,
      StatusBarHeightView statusView, SwitchAnimView switchAnimView, TextView tvDesc,
      TextView tvTips1, TextView tvTips2, TextView tvTips3, MyVideoPlayer videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuy = btnBuy;
    this.btnVipProtocol = btnVipProtocol;
    this.cardView = cardView;
    this.clAnim = clAnim;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.ivStar = ivStar;
    this.rvProduct = rvProduct;
    this.stateView = stateView;
    this.statusView = statusView;
    this.switchAnimView = switchAnimView;
    this.tvDesc = tvDesc;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Abstract, so the subclass decides which dirty bits, if any, a new value raises.
   */
  public abstract void setProductAdapter(@Nullable BaseMultiTypeAdapter productAdapter);

  @Nullable
  public BaseMultiTypeAdapter getProductAdapter() {
    return mProductAdapter;
  }

  public abstract void setVm(@Nullable VipGuideVM vm);

  @Nullable
  public VipGuideVM getVm() {
    return mVm;
  }

  @NonNull
  public static VipActivityVipGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component; the view is created without a parent, so the caller must attach
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipActivityVipGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given but attachToRoot is false, root only supplies layout parameters to the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipActivityVipGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, the same as the one-argument overload.
    return ViewDataBinding.<VipActivityVipGuideBinding>inflateInternal(inflater, R.layout.vip_activity_vip_guide, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VipActivityVipGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<VipActivityVipGuideBinding>inflateInternal(inflater, R.layout.vip_activity_vip_guide, root, attachToRoot, bindingComponent);
  }

  public static VipActivityVipGuideBinding bind(@NonNull View view) {
    // Binds a view of this layout that is already inflated, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipActivityVipGuideBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id is passed so the binding type matching vip_activity_vip_guide is chosen; the
    // cast assumes the view came from that layout.
    return (VipActivityVipGuideBinding)bind(bindingComponent, view, R.layout.vip_activity_vip_guide);
  }
}
