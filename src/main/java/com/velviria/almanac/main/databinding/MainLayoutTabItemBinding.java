/*
 * Binds the main_layout_tab_item layout, a LinearLayout root holding an SVGAImageView icon and a
 * TextView label. inflate inflates without attaching, adds the root to the parent only on request,
 * and passes it to bind, which requires both children and throws naming the first one missing.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.main.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class MainLayoutTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SVGAImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  /**
   * Reached only from bind once both child views were found.
   */
  private MainLayoutTabItemBinding(@NonNull LinearLayout rootView, @NonNull SVGAImageView ivIcon,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root itself, which bind needs.
    View root = inflater.inflate(R.layout.main_layout_tab_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutTabItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // ivIcon is checked first, so when both views are absent the message names ivIcon.
      SVGAImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new MainLayoutTabItemBinding((LinearLayout) rootView, ivIcon, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
