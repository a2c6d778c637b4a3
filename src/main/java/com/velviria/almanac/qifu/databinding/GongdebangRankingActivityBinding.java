/*
 * Binds a layout that holds a sliding tab strip, a title bar and a view pager under a LinearLayout
 * root. Both inflate overloads funnel into bind, which resolves the three views in the order
 * tabLayout, vBaseTopView, viewPager. The binding is built only once all three are found;
 * otherwise a NullPointerException names the first one that was absent.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

import mmc.gongdebang.view.FirstInCallPagerChangeViewPager;

public final class GongdebangRankingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final FirstInCallPagerChangeViewPager viewPager;

  private GongdebangRankingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabLayout, @NonNull AppThemeTitleBar vBaseTopView,
      @NonNull FirstInCallPagerChangeViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vBaseTopView = vBaseTopView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GongdebangRankingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GongdebangRankingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. With attachToParent true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.gongdebang_ranking_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GongdebangRankingActivityBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      id = R.ViewIds.viewPager;
      // The assignment casts the found view to the pager type, so a view with this id but another
      // class throws ClassCastException rather than breaking out.
      FirstInCallPagerChangeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root itself must be a LinearLayout for
      // this cast.
      return new GongdebangRankingActivityBinding((LinearLayout) rootView, tabLayout, vBaseTopView,
          viewPager);
    }
    // If both the tab strip and the pager are absent, only tabLayout is reported, since the first
    // failed lookup ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
