/*
 * Holds typed references to the views of the calendar_fm_main layout, so callers need no repeated
 * lookups. inflate builds the view tree from that layout and hands its root to bind. bind finds
 * each required child by id, wraps the included title bar in its own BaseTitleMainBinding, and
 * only then builds the instance through the private constructor. A layout whose root is not a
 * ConstraintLayout, or that lacks any of the eight children, cannot produce a binding.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velviria.almanac.base.databinding.BaseTitleMainBinding;
import com.velviria.almanac.perpetualcalendar.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class CalendarFmMainBinding implements ViewBinding {
  /**
   * Private: callers reach it only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SVGAImageView ivTopBg;

  @NonNull
  public final FrameLayout newsParent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final BaseTitleMainBinding toolbar;

  @NonNull
  public final View vSpace;

  private CalendarFmMainBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar appToolbar,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SVGAImageView ivTopBg, @NonNull FrameLayout newsParent,
      @NonNull RecyclerView rvContent, @NonNull BaseTitleMainBinding toolbar,
      @NonNull View vSpace) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.appbarLayout = appbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.ivTopBg = ivTopBg;
    this.newsParent = newsParent;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFmMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root itself afterwards. That way bind
    // receives the layout's own root, not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.calendar_fm_main, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFmMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the first view not found. Lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.ViewIds.appToolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.ViewIds.ivTopBg;
      SVGAImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.ViewIds.newsParent;
      FrameLayout newsParent = ViewBindings.findChildViewById(rootView, id);
      if (newsParent == null) {
        break missingId;
      }

      id = R.ViewIds.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is an included layout: it is found as a plain View and bound with its
      // own binding class, and the field keeps that binding rather than the View.
      BaseTitleMainBinding binding_toolbar = BaseTitleMainBinding.bind(toolbar);

      id = R.ViewIds.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type ends in a
      // ClassCastException here.
      return new CalendarFmMainBinding((ConstraintLayout) rootView, appToolbar, appbarLayout,
          coordinatorLayout, ivTopBg, newsParent, rvContent, binding_toolbar, vSpace);
    }
    // Reached only by a break. getResourceName turns the stored id into its full
    // package:type/entry name for the message, so a missing vSpace is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
