/*
 * Gives typed access to the views of the item_month_calendar layout: a RecyclerView grid, a month
 * title and a progress bar under a LinearLayout root. inflate builds the layout and hands its root
 * to bind. bind checks each child in turn and fails fast with a NullPointerException that names
 * the first one absent.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

public final class ItemMonthCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView calendarGrid;

  @NonNull
  public final TextView monthTitle;

  @NonNull
  public final ProgressBar progressBar;

  private ItemMonthCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView calendarGrid, @NonNull TextView monthTitle,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.monthTitle = monthTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root, not parent, so bind always
    // sees this layout's own root.
    View root = inflater.inflate(R.layout.item_month_calendar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this dereference throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthCalendarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order grid, title, progress bar; a break on the first failure keeps that
    // lookup's ID in id.
    missingId: {
      id = R.id.calendarGrid;
      RecyclerView calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.monthTitle;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; a changed root type throws
      // ClassCastException.
      return new ItemMonthCalendarBinding((LinearLayout) rootView, calendarGrid, monthTitle,
          progressBar);
    }
    // Only reached after a failed lookup, so id always holds a real view ID from this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
