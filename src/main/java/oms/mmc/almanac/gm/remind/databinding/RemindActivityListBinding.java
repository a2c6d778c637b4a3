/*
 * Maps the remind_activity_list layout onto typed fields: an AppThemeTitleBar, a TabLayout, a
 * RecyclerView, and a ConstraintLayout, an ImageView and a TextView, all under a ConstraintLayout
 * root. inflate inflates the layout and calls bind. bind requires all six views and otherwise
 * throws with the first missing ID. The class holds no state beyond these final references, so one
 * instance stays tied to the single view tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.almanac.gm.remind.R;

public final class RemindActivityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionbar;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView vIvBaseEmpty;

  @NonNull
  public final TextView vTvBaseEmptyMsg;

  /**
   * Private; reachable only from bind once all six lookups have succeeded.
   */
  private RemindActivityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppThemeTitleBar actionbar, @NonNull ConstraintLayout clEmpty,
      @NonNull RecyclerView rvList, @NonNull TabLayout tabLayout, @NonNull ImageView vIvBaseEmpty,
      @NonNull TextView vTvBaseEmptyMsg) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.clEmpty = clEmpty;
    this.rvList = rvList;
    this.tabLayout = tabLayout;
    this.vIvBaseEmpty = vIvBaseEmpty;
    this.vTvBaseEmptyMsg = vTvBaseEmptyMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the addView below does the attaching, so
    // bind always gets the inflated root and never the container.
    View root = inflater.inflate(R.layout.remind_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Views are checked in the order actionbar, clEmpty, rvList, tabLayout, vIvBaseEmpty,
      // vTvBaseEmptyMsg. If only tabLayout and vTvBaseEmptyMsg were missing, the exception would
      // name tabLayout.
      id = R.id.actionbar;
      AppThemeTitleBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vIvBaseEmpty;
      ImageView vIvBaseEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vIvBaseEmpty == null) {
        break missingId;
      }

      id = R.id.vTvBaseEmptyMsg;
      TextView vTvBaseEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (vTvBaseEmptyMsg == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the cast still throws a ClassCastException if the root
      // is not a ConstraintLayout.
      return new RemindActivityListBinding((ConstraintLayout) rootView, actionbar, clEmpty, rvList,
          tabLayout, vIvBaseEmpty, vTvBaseEmptyMsg);
    }
    // id still holds the ID of the lookup that broke out of the block; its resource name becomes
    // the text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
