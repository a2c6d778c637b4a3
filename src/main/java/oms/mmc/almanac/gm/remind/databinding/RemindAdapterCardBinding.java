/*
 * Binds the reminder card item layout to six required child views under a ConstraintLayout root.
 * Either inflate method creates the layout and hands the root to bind, and bind can also take a
 * view inflated elsewhere. Lookups run in field order, and the first absent id ends bind with a
 * NullPointerException naming that id. No instance ever holds a null view.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.almanac.gm.remind.view.RemindCardView;

public final class RemindAdapterCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RemindCardView, so the view under this id must be of that class for the assignment in
   * bind to succeed; ivIcon and ivTop need only be an ImageView.
   */
  @NonNull
  public final RemindCardView ivCard;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private RemindAdapterCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemindCardView ivCard, @NonNull ImageView ivIcon, @NonNull ImageView ivTop,
      @NonNull TextView tvLeftTime, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.ivIcon = ivIcon;
    this.ivTop = ivTop;
    this.tvLeftTime = tvLeftTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindAdapterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindAdapterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout root, not the parent. The
    // parent, when given, only shapes the layout params, and attaching is done afterwards.
    View root = inflater.inflate(R.layout.remind_adapter_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindAdapterCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With several views absent, the earliest in this sequence is reported: if ivCard exists but
      // ivIcon and tvTime do not, the message names ivIcon.
      id = R.id.ivCard;
      RemindCardView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tvLeftTime;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new RemindAdapterCardBinding((ConstraintLayout) rootView, ivCard, ivIcon, ivTop,
          tvLeftTime, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
