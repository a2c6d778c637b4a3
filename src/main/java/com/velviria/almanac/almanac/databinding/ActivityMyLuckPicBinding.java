/*
 * Binds the activity_my_luck_pic layout: a LinearLayout root with a title bar, an EmptyAndLoadView
 * and a RecyclerView, each kept in a final public field. Callers either inflate the layout through
 * one of the two inflate overloads or hand an already inflated root to bind. Both paths end in
 * bind, which finds all three children or throws before any instance exists.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.EmptyAndLoadView;

public final class ActivityMyLuckPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final EmptyAndLoadView vEmptyTip;

  @NonNull
  public final RecyclerView vRvNyLuckPicList;

  private ActivityMyLuckPicBinding(@NonNull LinearLayout rootView,
      @NonNull AppThemeTitleBar titleBar, @NonNull EmptyAndLoadView vEmptyTip,
      @NonNull RecyclerView vRvNyLuckPicList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.vEmptyTip = vEmptyTip;
    this.vRvNyLuckPicList = vRvNyLuckPicList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLuckPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLuckPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout's own root rather than the parent.
    // The parent only shapes the layout params; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_my_luck_pic, parent, false);
    // A true flag with a null parent ends in a NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLuckPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.ResourceIds.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if several views are missing, the error names the first
      // missing one in this order.
      id = R.ResourceIds.vEmptyTip;
      EmptyAndLoadView vEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyTip == null) {
        break missingId;
      }

      id = R.ResourceIds.vRvNyLuckPicList;
      RecyclerView vRvNyLuckPicList = ViewBindings.findChildViewById(rootView, id);
      if (vRvNyLuckPicList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three children
      // were found.
      return new ActivityMyLuckPicBinding((LinearLayout) rootView, titleBar, vEmptyTip,
          vRvNyLuckPicList);
    }
    // getResourceName turns the failed numeric id back into its resource name so the exception
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
