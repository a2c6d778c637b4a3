/*
 * Binds a layout with a LinearLayout root, a title bar and a view pager. Inflation delegates to
 * bind, which checks the title bar first and the pager second. It returns a binding only when both
 * exist and otherwise throws with the name of the first missing id.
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

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

import mmc.gongdebang.view.FirstInCallPagerChangeViewPager;

public final class GongdebangRankingIntroActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final FirstInCallPagerChangeViewPager viewPager;

  private GongdebangRankingIntroActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar vBaseTopView,
      @NonNull FirstInCallPagerChangeViewPager viewPager) {
    this.rootView = rootView;
    this.vBaseTopView = vBaseTopView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GongdebangRankingIntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GongdebangRankingIntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps one path for both
    // cases. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.gongdebang_ranking_intro_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GongdebangRankingIntroActivityBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      id = R.ViewIds.viewPager;
      FirstInCallPagerChangeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both views were found here. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new GongdebangRankingIntroActivityBinding((LinearLayout) rootView, vBaseTopView,
          viewPager);
    }
    // Only the id that caused the break is named; for example, the pager's id when the title bar
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
