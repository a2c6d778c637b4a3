/*
 * Binds the layout R.layout.qifu_activity_my_wish to typed view fields. Either inflate method
 * builds the view tree and hands its root to bind, or a caller passes an inflated root straight to
 * bind. bind looks up seven views by id in a fixed order and calls the private constructor only
 * when every one is found, so a returned binding never holds a null field. The first missing id
 * ends the lookup and is named in a NullPointerException.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.widget.loadmore.LoadMoreListViewContainer;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class QifuActivityMyWishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutStableAvatar;

  @NonNull
  public final LoadMoreListViewContainer loadMoreListViewContainer;

  @NonNull
  public final ListView qifuWishProgressList;

  @NonNull
  public final FrameLayout qifuXinyuanYear;

  @NonNull
  public final View qifuXinyuanYearLine;

  @NonNull
  public final ImageView qifuXinyuanYearText;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  private QifuActivityMyWishBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutStableAvatar,
      @NonNull LoadMoreListViewContainer loadMoreListViewContainer,
      @NonNull ListView qifuWishProgressList, @NonNull FrameLayout qifuXinyuanYear,
      @NonNull View qifuXinyuanYearLine, @NonNull ImageView qifuXinyuanYearText,
      @NonNull AppThemeTitleBar vBaseTopView) {
    this.rootView = rootView;
    this.layoutStableAvatar = layoutStableAvatar;
    this.loadMoreListViewContainer = loadMoreListViewContainer;
    this.qifuWishProgressList = qifuWishProgressList;
    this.qifuXinyuanYear = qifuXinyuanYear;
    this.qifuXinyuanYearLine = qifuXinyuanYearLine;
    this.qifuXinyuanYearText = qifuXinyuanYearText;
    this.vBaseTopView = vBaseTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QifuActivityMyWishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QifuActivityMyWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and the view is added by hand. With true, inflate would return
    // the parent instead of the new root, and bind would then search the wrong view. Passing
    // parent still lets inflate build layout params for the root. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.qifu_activity_my_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QifuActivityMyWishBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its own id.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path, and the block itself
    // ends in a return. Lookups run in field order, so only the first missing view is named. For
    // example, a layout lacking both qifu_xinyuan_year_line and qifu_xinyuan_year_text reports
    // qifu_xinyuan_year_line.
    missingId: {
      id = R.ViewIds.layout_stable_avatar;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // to the declared type, so an id on a view of another class throws ClassCastException.
      LinearLayout layoutStableAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStableAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.load_more_list_view_container;
      LoadMoreListViewContainer loadMoreListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreListViewContainer == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_wish_progress_list;
      ListView qifuWishProgressList = ViewBindings.findChildViewById(rootView, id);
      if (qifuWishProgressList == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_xinyuan_year;
      FrameLayout qifuXinyuanYear = ViewBindings.findChildViewById(rootView, id);
      if (qifuXinyuanYear == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_xinyuan_year_line;
      View qifuXinyuanYearLine = ViewBindings.findChildViewById(rootView, id);
      if (qifuXinyuanYearLine == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_xinyuan_year_text;
      ImageView qifuXinyuanYearText = ViewBindings.findChildViewById(rootView, id);
      if (qifuXinyuanYearText == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      return new QifuActivityMyWishBinding((LinearLayout) rootView, layoutStableAvatar,
          loadMoreListViewContainer, qifuWishProgressList, qifuXinyuanYear, qifuXinyuanYearLine,
          qifuXinyuanYearText, vBaseTopView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
