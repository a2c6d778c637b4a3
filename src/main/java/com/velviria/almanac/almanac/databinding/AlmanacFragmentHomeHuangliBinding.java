/*
 * Binds a layout whose root is a SlidingBehindLayout, checking eleven child views in a fixed order
 * and exposing them, plus the root itself, as final fields. Both inflate overloads inflate the
 * layout and hand the root to bind, which is also the entry point for a root inflated elsewhere.
 * The toolbar child is an included layout, so it is exposed as a nested BaseTitleHuangliBinding
 * rather than as a plain view. A missing child ends bind with an exception that names that child's
 * id.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.view.SlidingBehindLayout;
import com.velviria.almanac.base.databinding.BaseTitleHuangliBinding;
import com.velviria.almanac.base.view.SvgaFixImageView;

public final class AlmanacFragmentHomeHuangliBinding implements ViewBinding {
  @NonNull
  private final SlidingBehindLayout rootView;

  @NonNull
  public final FrameLayout almanacMainDailyFl;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SvgaFixImageView ivTopBg;

  @NonNull
  public final SvgaFixImageView ivTopBg1;

  @NonNull
  public final ConstraintLayout llFloatDate;

  /**
   * Refers to the same object as rootView, because bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final SlidingBehindLayout slideLayout;

  /**
   * Nested binding over the included toolbar layout, so the toolbar's inner views are reached
   * through this object and not through fields of this class.
   */
  @NonNull
  public final BaseTitleHuangliBinding toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGanZhi;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final View vSpace;

  @NonNull
  public final ViewPager2 viewPager;

  private AlmanacFragmentHomeHuangliBinding(@NonNull SlidingBehindLayout rootView,
      @NonNull FrameLayout almanacMainDailyFl, @NonNull ConstraintLayout clContent,
      @NonNull SvgaFixImageView ivTopBg, @NonNull SvgaFixImageView ivTopBg1,
      @NonNull ConstraintLayout llFloatDate, @NonNull SlidingBehindLayout slideLayout,
      @NonNull BaseTitleHuangliBinding toolbar, @NonNull TextView tvDate, @NonNull TextView tvGanZhi,
      @NonNull TextView tvLunar, @NonNull View vSpace, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.almanacMainDailyFl = almanacMainDailyFl;
    this.clContent = clContent;
    this.ivTopBg = ivTopBg;
    this.ivTopBg1 = ivTopBg1;
    this.llFloatDate = llFloatDate;
    this.slideLayout = slideLayout;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvGanZhi = tvGanZhi;
    this.tvLunar = tvLunar;
    this.vSpace = vSpace;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SlidingBehindLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlmanacFragmentHomeHuangliBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlmanacFragmentHomeHuangliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived for the root; attaching happens in
    // the next step, and only on request.
    View root = inflater.inflate(R.layout.almanac_fragment_home_huangli, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlmanacFragmentHomeHuangliBinding bind(@NonNull View rootView) {
    int id;
    // On each lookup, id is set first, so a null result breaks out with id holding the missing
    // view's id for the message below.
    missingId: {
      id = R.id.almanac_main_daily_fl;
      FrameLayout almanacMainDailyFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (almanacMainDailyFl == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      SvgaFixImageView ivTopBg = (SvgaFixImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ivTopBg1;
      SvgaFixImageView ivTopBg1 = (SvgaFixImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg1 == null) {
        break missingId;
      }

      id = R.id.llFloatDate;
      ConstraintLayout llFloatDate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFloatDate == null) {
        break missingId;
      }

      // Needs no lookup or null check, because the root itself is cast. That cast throws
      // ClassCastException for another root type, but only after the first five lookups have
      // succeeded.
      SlidingBehindLayout slideLayout = (SlidingBehindLayout) rootView;

      id = R.id.toolbar;
      // Only the include's root view is looked up here. It is typed as View because the nested
      // binding below does the typed work.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Hands lookup of the toolbar's inner views to the nested binding. This runs before the
      // remaining text views, the spacer and the pager are checked.
      BaseTitleHuangliBinding binding_toolbar = BaseTitleHuangliBinding.bind(toolbar);

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGanZhi;
      TextView tvGanZhi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGanZhi == null) {
        break missingId;
      }

      id = R.id.tvLunar;
      TextView tvLunar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and slideLayout are passed as the same object.
      return new AlmanacFragmentHomeHuangliBinding((SlidingBehindLayout) rootView,
          almanacMainDailyFl, clContent, ivTopBg, ivTopBg1, llFloatDate, slideLayout,
          binding_toolbar, tvDate, tvGanZhi, tvLunar, vSpace, viewPager);
    }
    // The message carries the resource name of the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
