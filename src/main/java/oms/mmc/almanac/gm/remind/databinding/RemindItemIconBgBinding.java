/*
 * Wraps the remind_item_icon_bg layout, a RelativeLayout root with one required CircleView, ivBg.
 * The inflate overloads inflate detached and delegate to bind, which finds ivBg or throws with its
 * resource name.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.almanac.gm.remind.view.CircleView;

public final class RemindItemIconBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleView ivBg;

  private RemindItemIconBgBinding(@NonNull RelativeLayout rootView, @NonNull CircleView ivBg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindItemIconBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindItemIconBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means root is always the layout's
    // RelativeLayout, never the parent.
    View root = inflater.inflate(R.layout.remind_item_icon_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindItemIconBgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a break, id can only be R.id.ivBg, the single required view.
    missingId: {
      id = R.id.ivBg;
      CircleView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // If the view with that id is not a CircleView, the assignment above throws
      // ClassCastException; a non-RelativeLayout root fails here the same way.
      return new RemindItemIconBgBinding((RelativeLayout) rootView, ivBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
