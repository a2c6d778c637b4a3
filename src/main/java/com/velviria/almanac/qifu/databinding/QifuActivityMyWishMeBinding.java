/*
 * Binds the layout R.layout.qifu_activity_my_wish_me to a LinearLayout root holding a
 * SlidingTabLayout, the title bar and a FirstInCallPagerChangeViewPager. inflate builds the tree
 * and passes its root to bind. bind resolves the three views in order and either returns a
 * complete binding or throws a NullPointerException naming the first id it could not find.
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

public final class QifuActivityMyWishMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  /**
   * Found under the id vBaseTopView, the same id name the other title-bar bindings in this package
   * look up.
   */
  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final FirstInCallPagerChangeViewPager viewPager;

  private QifuActivityMyWishMeBinding(@NonNull LinearLayout rootView,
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
  public static QifuActivityMyWishMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QifuActivityMyWishMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the new root and not the parent. addView
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.qifu_activity_my_wish_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QifuActivityMyWishMeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its own id.
    int id;
    // The order is tab_layout, vBaseTopView, view_pager. When both the tab layout and the pager
    // are missing, only tab_layout is reported.
    missingId: {
      id = R.ViewIds.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      id = R.ViewIds.view_pager;
      FirstInCallPagerChangeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root is the final step, so a wrong root type is reported as ClassCastException
      // only when all three children exist.
      return new QifuActivityMyWishMeBinding((LinearLayout) rootView, tabLayout, vBaseTopView,
          viewPager);
    }
    // id is the one whose lookup just returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
