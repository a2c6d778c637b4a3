/*
 * Binds the base_dialog_rate_success layout to six typed child fields plus its LinearLayout root.
 * Callers either inflate through one of the inflate overloads or pass an existing tree to bind.
 * bind checks the children in a fixed order and builds the binding only when all six are found;
 * otherwise it throws with the resource name of the first missing id.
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

public final class BaseDialogRateSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUse;

  /**
   * Private, so instances exist only after bind has found all six children.
   */
  private BaseDialogRateSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView divider, @NonNull ImageView ivBg, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.divider = divider;
    this.ivBg = ivBg;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogRateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are dropped; the three-argument overload keeps
    // them when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogRateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.base_dialog_rate_success, parent, false);
    // A true attachToParent with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogRateSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Example: a tree that lacks only tvUse passes the first five checks and breaks at the sixth
      // with id set to R.ViewIds.tvUse, and that id is what the exception names.
      id = R.ViewIds.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.ViewIds.tvUse;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      return new BaseDialogRateSuccessBinding((LinearLayout) rootView, btnOk, divider, ivBg, tvTips,
          tvTitle, tvUse);
    }
    // Only a break leads here, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
