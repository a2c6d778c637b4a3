/*
 * Holds typed references to the four WheelViews of the remind_layout_monthpicker layout, whose
 * root is a LinearLayout. Both inflate overloads inflate detached and delegate to bind, and
 * callers with an inflated root may call bind directly. bind finds the wheels in the order day,
 * hour, minute, type. It returns a holder only if all four exist, otherwise it throws naming the
 * first missing id.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.widget.WheelView;

public final class RemindLayoutMonthpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  @NonNull
  public final WheelView wheelType;

  private RemindLayoutMonthpickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView wheelDay, @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute,
      @NonNull WheelView wheelType) {
    this.rootView = rootView;
    this.wheelDay = wheelDay;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.wheelType = wheelType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindLayoutMonthpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindLayoutMonthpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater, so the binding wraps the LinearLayout itself; the
    // explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.remind_layout_monthpicker, parent, false);
    // parent must be non-null on this path, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindLayoutMonthpickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. For example, with wheelDay present but
    // wheelHour and wheelType both absent, the block breaks at wheelHour, so only wheelHour
    // appears in the message.
    missingId: {
      id = R.id.wheelDay;
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheelHour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheelMinute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinute == null) {
        break missingId;
      }

      id = R.id.wheelType;
      WheelView wheelType = ViewBindings.findChildViewById(rootView, id);
      if (wheelType == null) {
        break missingId;
      }

      // Reached only after all four wheels are non-null; the root must also be a LinearLayout, or
      // this cast throws ClassCastException.
      return new RemindLayoutMonthpickerBinding((LinearLayout) rootView, wheelDay, wheelHour,
          wheelMinute, wheelType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
