/*
 * Binds the alc_activity_wuxing_dress layout, whose root is a ConstraintLayout with thirteen
 * required children: a background image, a date row, a RecyclerView, a title bar, seven TextViews,
 * a ViewPager2 and a WeekLabelLayout. The inflate overloads build the tree and call bind. Bind
 * resolves the children one by one in the same order as the constructor's parameters and passes
 * them to the private constructor only after all are found. The public fields stay tied to that
 * one tree for the life of the binding.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.monthview.WeekLabelLayout;

public final class AlcActivityWuxingDressBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * llDate is found under the root like every other field here. The TextViews bound below are not
   * looked up through it, so whether they sit inside it cannot be told from this code.
   */
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RecyclerView rvWuXing;

  @NonNull
  public final AppThemeTitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGanZhi;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvLunarLabel;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvWuXing;

  /**
   * A ViewPager2, so it takes a RecyclerView.Adapter, the same adapter family as rvWuXing.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WeekLabelLayout weekLayout;

  /**
   * Parameter order matches the lookup order in bind; reordering one without the other would
   * assign views to the wrong fields of the same type, such as the seven TextViews.
   */
  private AlcActivityWuxingDressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull LinearLayout llDate, @NonNull RecyclerView rvWuXing,
      @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvDate, @NonNull TextView tvGanZhi,
      @NonNull TextView tvLunarDate, @NonNull TextView tvLunarLabel, @NonNull TextView tvTips,
      @NonNull TextView tvToday, @NonNull TextView tvWuXing, @NonNull ViewPager2 viewPager,
      @NonNull WeekLabelLayout weekLayout) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llDate = llDate;
    this.rvWuXing = rvWuXing;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvGanZhi = tvGanZhi;
    this.tvLunarDate = tvLunarDate;
    this.tvLunarLabel = tvLunarLabel;
    this.tvTips = tvTips;
    this.tvToday = tvToday;
    this.tvWuXing = tvWuXing;
    this.viewPager = viewPager;
    this.weekLayout = weekLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcActivityWuxingDressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcActivityWuxingDressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand: inflate with true would return the parent rather than the
    // ConstraintLayout root that bind needs.
    View root = inflater.inflate(R.layout.alc_activity_wuxing_dress, parent, false);
    // This path needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcActivityWuxingDressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Thirteen lookups follow, each ending the search at the first null. If, say, tvTips and
      // weekLayout were both missing, the message would name only tvTips, since it comes first.
      id = R.ResourceIds.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.ResourceIds.llDate;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.ResourceIds.rvWuXing;
      RecyclerView rvWuXing = ViewBindings.findChildViewById(rootView, id);
      if (rvWuXing == null) {
        break missingId;
      }

      id = R.ResourceIds.titleBar;
      AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The seven TextViews are only checked for presence here; their text is set by whoever holds
      // the binding.
      id = R.ResourceIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.ResourceIds.tvGanZhi;
      TextView tvGanZhi = ViewBindings.findChildViewById(rootView, id);
      if (tvGanZhi == null) {
        break missingId;
      }

      id = R.ResourceIds.tvLunarDate;
      TextView tvLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDate == null) {
        break missingId;
      }

      id = R.ResourceIds.tvLunarLabel;
      TextView tvLunarLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarLabel == null) {
        break missingId;
      }

      id = R.ResourceIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.ResourceIds.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.ResourceIds.tvWuXing;
      TextView tvWuXing = ViewBindings.findChildViewById(rootView, id);
      if (tvWuXing == null) {
        break missingId;
      }

      id = R.ResourceIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // WeekLabelLayout is a project widget; bind only checks that a view with this id exists and
      // can be assigned to that type.
      id = R.ResourceIds.weekLayout;
      WeekLabelLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      // All thirteen children were found; the root must also be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new AlcActivityWuxingDressBinding((ConstraintLayout) rootView, ivBg, llDate, rvWuXing,
          titleBar, tvDate, tvGanZhi, tvLunarDate, tvLunarLabel, tvTips, tvToday, tvWuXing,
          viewPager, weekLayout);
    }
    // id still holds the id of the lookup that failed, so getResourceName gives the name of that
    // one view for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
