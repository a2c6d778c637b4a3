/*
 * Binds the news_activity_web_detail layout, whose LinearLayout root holds nine required children:
 * a title bar, a RealtimeBlurView, a divider, a RecyclerView, a TabLayout, two TextViews, a
 * ViewPager2 and a WebView. inflate builds the tree and calls bind. bind looks each child up in a
 * fixed order and stops at the first missing one with a NullPointerException naming it. Every
 * lookup must succeed before the constructor runs, so each public field of a returned instance
 * refers to a view inside rootView.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.newsmodule.R;

public final class NewsActivityWebDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionbar;

  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvPage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ViewPager2 vpContent;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after all nine lookups have succeeded.
   */
  private NewsActivityWebDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar actionbar, @NonNull RealtimeBlurView blurView,
      @NonNull View divider, @NonNull RecyclerView rvPage, @NonNull TabLayout tabLayout,
      @NonNull TextView tvAll, @NonNull TextView tvMore, @NonNull ViewPager2 vpContent,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.blurView = blurView;
    this.divider = divider;
    this.rvPage = rvPage;
    this.tabLayout = tabLayout;
    this.tvAll = tvAll;
    this.tvMore = tvMore;
    this.vpContent = vpContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsActivityWebDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent, which the caller must add or set as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityWebDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root only when attachToParent is true. In that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.news_activity_web_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityWebDetailBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share this block. A null result breaks out with id still set, so the error
    // names the view that failed. When several views are absent, the one checked first is reported
    // (actionbar before blurView, and so on).
    missingId: {
      id = R.id.actionbar;
      AppThemeTitleBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.blurView;
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvPage;
      RecyclerView rvPage = ViewBindings.findChildViewById(rootView, id);
      if (rvPage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. The arguments follow the constructor's parameter order,
      // and since tvAll and tvMore share the type TextView, swapping them would compile but bind
      // the wrong views.
      return new NewsActivityWebDetailBinding((LinearLayout) rootView, actionbar, blurView, divider,
          rvPage, tabLayout, tvAll, tvMore, vpContent, webView);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
