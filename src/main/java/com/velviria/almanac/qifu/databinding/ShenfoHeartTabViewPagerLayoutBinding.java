/*
 * View binding for the shenfo_heart_tab_view_pager_layout layout, which holds a title bar, a
 * SlidingTabLayout and a FirstInCallPagerChangeViewPager. The inflate overloads inflate the root
 * without attaching it, optionally add it to the parent, and call bind. bind resolves the three
 * children by id or throws. Instances come only from bind, so every field is set.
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

public final class ShenfoHeartTabViewPagerLayoutBinding implements ViewBinding {
  /**
   * bind casts the layout root to LinearLayout, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final FirstInCallPagerChangeViewPager viewPager;

  private ShenfoHeartTabViewPagerLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ShenfoHeartTabViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenfoHeartTabViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView is done by hand afterwards, so bind gets the root
    // itself. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.shenfo_heart_tab_view_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShenfoHeartTabViewPagerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first view that
    // was not found. For example, a missing viewPager with the other two present yields viewPager
    // in the message.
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
      FirstInCallPagerChangeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new ShenfoHeartTabViewPagerLayoutBinding((LinearLayout) rootView, tabLayout,
          vBaseTopView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing id is put in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
