/*
 * Binds the alc_activity_tabcard_detail layout: a LinearLayout root with an AppThemeTitleBar held
 * as actionBar, a TabLayout and a classic ViewPager from androidx.viewpager, not ViewPager2. The
 * inflate overloads create the view tree and pass its root to bind. Bind looks up the three
 * children in turn and builds the binding only when all are present.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class AlcActivityTabcardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is androidx.viewpager.widget.ViewPager, so it takes a PagerAdapter rather than the
   * RecyclerView-style adapter ViewPager2 uses.
   */
  @NonNull
  public final ViewPager viewPager;

  private AlcActivityTabcardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar actionBar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcActivityTabcardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcActivityTabcardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which bind needs; with true it would
    // return the parent. The parent, if present, only shapes layout params.
    View root = inflater.inflate(R.layout.alc_activity_tabcard_detail, parent, false);
    // A true flag requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcActivityTabcardDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ResourceIds.actionBar;
      AppThemeTitleBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Checked in the order actionBar, tabLayout, viewPager; the first null is the one named in
      // the error.
      id = R.ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.ResourceIds.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AlcActivityTabcardDetailBinding((LinearLayout) rootView, actionBar, tabLayout,
          viewPager);
    }
    // Turns the saved id into its resource name for the message; it is reached only through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
