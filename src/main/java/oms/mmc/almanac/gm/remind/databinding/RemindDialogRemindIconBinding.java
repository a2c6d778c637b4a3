/*
 * Binds the remind_dialog_remind_icon layout, whose root must be a LinearLayout, to its two
 * required children, ivClose and rvIcon. Either inflate overload ends in bind, which checks both
 * views by ID before building the instance. Otherwise it throws a NullPointerException naming the
 * first missing view.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;

public final class RemindDialogRemindIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvIcon;

  private RemindDialogRemindIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvIcon) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvIcon = rvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindDialogRemindIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindDialogRemindIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not parent, reaches bind. addView then attaches
    // the root only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.remind_dialog_remind_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindDialogRemindIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvIcon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      // ivClose is looked up first, so if both views are missing the message names ivClose. The
      // cast requires a LinearLayout root.
      return new RemindDialogRemindIconBinding((LinearLayout) rootView, ivClose, rvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
