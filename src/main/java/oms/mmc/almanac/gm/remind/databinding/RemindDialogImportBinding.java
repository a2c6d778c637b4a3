/*
 * Binds the remind_dialog_import layout. The inflate overloads build the view tree and pass it to
 * bind, which finds seven child views by ID in field order and hands them to the private
 * constructor. If any view is absent, bind throws a NullPointerException naming the first missing
 * ID. A root that is not a ConstraintLayout fails the cast.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.widget.DrawableTextView;

import oms.mmc.almanac.gm.remind.R;

public final class RemindDialogImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView btnBack;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final DrawableTextView tvSelectAll;

  @NonNull
  public final DrawableTextView tvUnSelectAll;

  @NonNull
  public final ViewPager2 viewPager;

  private RemindDialogImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView btnBack, @NonNull RelativeLayout rlBottom,
      @NonNull TabLayout tabLayout, @NonNull TextView tvImport,
      @NonNull DrawableTextView tvSelectAll, @NonNull DrawableTextView tvUnSelectAll,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rlBottom = rlBottom;
    this.tabLayout = tabLayout;
    this.tvImport = tvImport;
    this.tvSelectAll = tvSelectAll;
    this.tvUnSelectAll = tvUnSelectAll;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindDialogImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindDialogImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, not parent, is returned for bind.
    // Parent still shapes the root's layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.remind_dialog_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindDialogImportBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so a break leaves id naming the absent view. For
    // example, a missing tabLayout stops the lookups after btnBack and rlBottom were found, and
    // the four later views are never searched.
    missingId: {
      id = R.id.btnBack;
      DrawableTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      DrawableTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvUnSelectAll;
      DrawableTextView tvUnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSelectAll == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new RemindDialogImportBinding((ConstraintLayout) rootView, btnBack, rlBottom,
          tabLayout, tvImport, tvSelectAll, tvUnSelectAll, viewPager);
    }
    // Converts the failing ID into its package:type/entry resource name for the exception message.
    // No binding is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
