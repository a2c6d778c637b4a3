/*
 * Binds a ConstraintLayout-rooted layout that holds an SVGA image, an included title layout, a
 * spacer view and a ViewPager2. The inflate overloads feed the inflated root into bind. bind
 * checks the four children in order, wraps the included title in its own BaseTitleYunshiBinding,
 * and throws with the first missing id.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.databinding.BaseTitleYunshiBinding;
import com.opensource.svgaplayer.SVGAImageView;

public final class AlmanacFragmentHomeYunshiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView ivTopBg;

  /**
   * Nested binding over the included title layout. Its inner views are reached through this
   * object.
   */
  @NonNull
  public final BaseTitleYunshiBinding toolbar;

  @NonNull
  public final View vSpace;

  @NonNull
  public final ViewPager2 viewPager;

  private AlmanacFragmentHomeYunshiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView ivTopBg, @NonNull BaseTitleYunshiBinding toolbar,
      @NonNull View vSpace, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlmanacFragmentHomeYunshiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlmanacFragmentHomeYunshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root; attachment is done by hand below.
    View root = inflater.inflate(R.layout.almanac_fragment_home_yunshi, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlmanacFragmentHomeYunshiBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so breaking out reports exactly the view that
    // was not found.
    missingId: {
      id = R.id.ivTopBg;
      SVGAImageView ivTopBg = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the include's root is found here, typed as View, and the nested bind below reads its
      // children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseTitleYunshiBinding binding_toolbar = BaseTitleYunshiBinding.bind(toolbar);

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

      // Throws ClassCastException if the root is not a ConstraintLayout, after all four lookups
      // have succeeded.
      return new AlmanacFragmentHomeYunshiBinding((ConstraintLayout) rootView, ivTopBg,
          binding_toolbar, vSpace, viewPager);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
