/*
 * Binds the alc_activity_holiday layout: a LinearLayout root with a title bar, a TextView named
 * tvEmpty, a TabLayout and a ViewPager2. The two inflate overloads and a direct call to bind all
 * produce a binding only after every one of the four children is found by id. Each field is final
 * and non-null, so holders can use them without null checks for as long as they keep the binding.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class AlcActivityHolidayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TabLayout vTabBar;

  @NonNull
  public final ViewPager2 vVp2Content;

  private AlcActivityHolidayBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvEmpty, @NonNull TabLayout vTabBar,
      @NonNull ViewPager2 vVp2Content) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.vTabBar = vTabBar;
    this.vVp2Content = vVp2Content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcActivityHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcActivityHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because with attaching it would return the parent; the
    // root is returned instead and added by hand below.
    View root = inflater.inflate(R.layout.alc_activity_holiday, parent, false);
    // This path calls addView on parent, so it requires a non-null parent and throws a
    // NullPointerException otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcActivityHolidayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ResourceIds.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All four lookups must succeed; tvEmpty is required even though the name suggests it is not
      // always shown.
      id = R.ResourceIds.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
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

      // The cast means a root that is not a LinearLayout throws ClassCastException here.
      return new AlcActivityHolidayBinding((LinearLayout) rootView, titleBar, tvEmpty, vTabBar,
          vVp2Content);
    }
    // Reached only via break. With both tvEmpty and vTabBar missing, for example, id still holds
    // tvEmpty, since the search stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
