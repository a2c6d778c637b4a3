/*
 * Declares the typed handle to the wish tab's layout: six views with ids, exposed as final fields,
 * and two bindable variables, adapter and vm. The static inflate and bind methods hand the layout
 * resource and the default component to ViewDataBinding, which returns the concrete subclass for
 * the layout. The setters are abstract, so that subclass records the value, marks it dirty and
 * schedules a rebind. The getters read the protected fields it writes.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.qifu.R;

import mmc.wish.main.WishViewModel;
import oms.mmc.fast.multitype.RAdapter;

/** Binding for lj_plug_wish_fragment (the wish tab): six views with ids and the variables adapter and vm. */
public abstract class LjPlugWishFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView vIvHomeChatMessage;

  @NonNull
  public final ImageView vIvHomeWishSearcher;

  @NonNull
  public final ImageView vIvHomeWishTopBg;

  @NonNull
  public final ImageView vIvWishBg;

  @NonNull
  public final NestedScrollView vNslWish;

  @NonNull
  public final SmartRefreshLayout vSRLWish;

  /**
   * Written by the subclass's setAdapter; getAdapter returns it as last set, or null before any
   * call.
   */
  @Bindable
  protected RAdapter mAdapter;

  @Bindable
  protected WishViewModel mVm;

  /**
   * The subclass passes the views it found in the inflated hierarchy; _localFieldCount is how many
   * observed fields the base class tracks for this binding.
   */
  protected LjPlugWishFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView vIvHomeChatMessage, ImageView vIvHomeWishSearcher, ImageView vIvHomeWishTopBg, ImageView vIvWishBg,
      NestedScrollView vNslWish, SmartRefreshLayout vSRLWish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vIvHomeChatMessage = vIvHomeChatMessage;
    this.vIvHomeWishSearcher = vIvHomeWishSearcher;
    this.vIvHomeWishTopBg = vIvHomeWishTopBg;
    this.vIvWishBg = vIvWishBg;
    this.vNslWish = vNslWish;
    this.vSRLWish = vSRLWish;
  }

  public abstract void setAdapter(@Nullable RAdapter adapter);

  @Nullable
  public RAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setVm(@Nullable WishViewModel vm);

  @Nullable
  public WishViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LjPlugWishFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.lj_plug_wish_fragment through the data binding runtime; with attachToRoot
    // false, root only lends layout params and the view is not added to it.
    return ViewDataBinding.<LjPlugWishFragmentBinding>inflateInternal(inflater, R.layout.lj_plug_wish_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LjPlugWishFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with false gives a detached view with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  public static LjPlugWishFragmentBinding bind(@NonNull View view) {
    // The view must be the root of this layout, since the result is cast to this binding type.
    return (LjPlugWishFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lj_plug_wish_fragment);
  }
}
