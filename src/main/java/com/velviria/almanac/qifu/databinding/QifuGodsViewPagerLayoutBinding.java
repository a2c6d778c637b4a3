/*
 * Binds the layout R.layout.qifu_gods_view_pager_layout to a LinearLayout root with a
 * SlidingTabLayout, the title bar and a plain ViewPager. inflate creates the tree and passes the
 * root to bind. bind fetches the three views by id in order and returns a full binding, or throws
 * a NullPointerException naming the first id not found. Its ids are tabLayout and viewPager, which
 * are different ids from the tab_layout and view_pager looked up elsewhere in this package.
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
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class QifuGodsViewPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  /**
   * This is a plain ViewPager, so pager setup goes through the standard ViewPager API.
   */
  @NonNull
  public final ViewPager viewPager;

  private QifuGodsViewPagerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout tabLayout, @NonNull AppThemeTitleBar vBaseTopView,
      @NonNull ViewPager viewPager) {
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
  public static QifuGodsViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QifuGodsViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so root is the inflated view rather than parent.
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.qifu_gods_view_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QifuGodsViewPagerLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its own id.
    int id;
    // The lookup order is tabLayout, vBaseTopView, viewPager. A layout missing only viewPager gets
    // through the first two checks and then breaks here.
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
      // A view under this id that is not a ViewPager causes a ClassCastException instead of the
      // missing-view error.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new QifuGodsViewPagerLayoutBinding((LinearLayout) rootView, tabLayout, vBaseTopView,
          viewPager);
    }
    // id still holds the last id tried, so the message names exactly the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
