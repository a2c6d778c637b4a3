/*
 * Binds the activity_alc_festival_helper layout to typed fields: a LinearLayout root holding a
 * title bar, a TabLayout and a ViewPager2. Both inflate overloads end in bind, which finds the
 * three children by id and either builds an instance or throws. The constructor is private, so
 * bind is the only way to get an instance, and every field is set once from one inflated view
 * tree.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class ActivityAlcFestivalHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TabLayout vTabBar;

  @NonNull
  public final ViewPager2 vVp2Content;

  private ActivityAlcFestivalHelperBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar titleBar, @NonNull TabLayout vTabBar,
      @NonNull ViewPager2 vVp2Content) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.vTabBar = vTabBar;
    this.vVp2Content = vVp2Content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlcFestivalHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlcFestivalHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the inflated root. The parent, when given, only supplies layout params;
    // attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_alc_festival_helper, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attachToParent
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlcFestivalHelperBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ResourceIds.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.ResourceIds.vTabBar;
      TabLayout vTabBar = ViewBindings.findChildViewById(rootView, id);
      if (vTabBar == null) {
        break missingId;
      }

      id = R.ResourceIds.vVp2Content;
      ViewPager2 vVp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vVp2Content == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAlcFestivalHelperBinding((LinearLayout) rootView, titleBar, vTabBar,
          vVp2Content);
    }
    // Reached only through a break. id holds the first id whose lookup returned null, checked in
    // the order titleBar, vTabBar, vVp2Content, so when two are missing only the earlier one is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
