/*
 * Binds the reminder list item layout to seven view fields under a ConstraintLayout root. Apart
 * from clItem, which is the root itself cast, every field comes from a lookup by id in bind, done
 * in field order. The first null lookup ends bind with a NullPointerException naming that id. The
 * inflate methods only create the layout and pass its root to bind.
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

public final class RemindAdapterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and clItem refer to one view; it is never
   * looked up by id.
   */
  @NonNull
  public final ConstraintLayout clItem;

  /**
   * Must be a RemindCardView in the layout, or the assignment in bind fails the cast.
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

  private RemindAdapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull RemindCardView ivCard, @NonNull ImageView ivIcon,
      @NonNull ImageView ivTop, @NonNull TextView tvLeftTime, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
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
  public static RemindAdapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindAdapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root, which bind needs. The parent
    // only supplies layout params, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.remind_adapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The clItem cast happens before the lookups, so a root that is not a ConstraintLayout fails
   * with ClassCastException rather than with a missing-view message.
   */
  @NonNull
  public static RemindAdapterListBinding bind(@NonNull View rootView) {
    // The root view itself is the clItem container.
    ConstraintLayout clItem = (ConstraintLayout) rootView;

    int id;
    missingId: {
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

      // tvTitle is checked last, so it is reported only when all five earlier lookups succeeded.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RemindAdapterListBinding((ConstraintLayout) rootView, clItem, ivCard, ivIcon,
          ivTop, tvLeftTime, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
