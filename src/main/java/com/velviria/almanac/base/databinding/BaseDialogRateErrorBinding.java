/*
 * Binds the base_dialog_rate_error layout, a LinearLayout root with two buttons, a background
 * image and two text views, to typed final fields. inflate builds the tree and passes it to bind.
 * bind resolves each child by id in a fixed order and either returns a complete instance or
 * throws, naming the first missing id.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

public final class BaseDialogRateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnReGet;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all five lookups have returned non-null views.
   */
  private BaseDialogRateErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView btnReGet, @NonNull ImageView ivBg, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnReGet = btnReGet;
    this.ivBg = ivBg;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogRateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogRateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's layout attributes while the returned
    // view stays the layout root that bind requires.
    View root = inflater.inflate(R.layout.base_dialog_rate_error, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogRateErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // If both btnOk and btnReGet are missing, the message names btnOk, because the block exits
      // at the first null.
      id = R.ViewIds.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.ViewIds.btnReGet;
      TextView btnReGet = ViewBindings.findChildViewById(rootView, id);
      if (btnReGet == null) {
        break missingId;
      }

      id = R.ViewIds.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BaseDialogRateErrorBinding((LinearLayout) rootView, btnOk, btnReGet, ivBg, tvTips,
          tvTitle);
    }
    // id is the last value assigned before the break, which is the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
