/*
 * Gives typed access to the remind_activity_host layout: an AppThemeTitleBar, a HostBottomTabView,
 * an ImageView and a ViewPager2 inside a ConstraintLayout root. Instances come only from bind,
 * called directly or through inflate, and exist only when all four views were found. A failed
 * lookup ends in a NullPointerException that names the missing resource.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.almanac.gm.remind.view.HostBottomTabView;

public final class RemindActivityHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppThemeTitleBar actionbar;

  @NonNull
  public final HostBottomTabView bottomTab;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * Receives views that bind has already checked; it runs no checks of its own.
   */
  private RemindActivityHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppThemeTitleBar actionbar, @NonNull HostBottomTabView bottomTab,
      @NonNull ImageView ivAdd, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.bottomTab = bottomTab;
    this.ivAdd = ivAdd;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindActivityHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindActivityHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that
    // container while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.remind_activity_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindActivityHostBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Four lookups in a fixed order; the first one that returns null ends the block, with id
      // pointing at that view.
      id = R.id.actionbar;
      AppThemeTitleBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.bottomTab;
      HostBottomTabView bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new RemindActivityHostBinding((ConstraintLayout) rootView, actionbar, bottomTab, ivAdd,
          vpContent);
    }
    // getResourceName gives the ID's readable name for the exception text, which is thrown as a
    // NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
