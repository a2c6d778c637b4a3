/*
 * Binds the views of the remind_dialog_edit layout to typed final fields, so callers reach them
 * without repeated lookups. Control runs from either inflate overload into bind, which looks up 29
 * child views by ID in a fixed order and only then calls the private constructor, so no
 * half-filled instance can exist. A missing view stops the lookups at the first gap and raises a
 * NullPointerException naming that ID. The root must be a ConstraintLayout, since bind casts it
 * before construction.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.almanac.gm.remind.view.LifePickerView;
import oms.mmc.almanac.gm.remind.view.MonthPickerView;
import oms.mmc.almanac.gm.remind.view.YearPickerView;
import oms.mmc.widget.WheelView;

/**
 * Instances come only from bind, because the constructor is private. Each instance holds the root
 * it was bound from and one field per required child view.
 */
public final class RemindDialogEditBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout. It is the
   * same object that was passed to bind, after the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and is assigned once in the constructor, from a view that
   * bind has already checked for null. Callers can therefore use them without null checks for the
   * life of the binding.
   */
  @NonNull
  public final CheckBox cbFloatWindow;

  @NonNull
  public final CheckBox cbFullScreen;

  @NonNull
  public final CheckBox cbNotification;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final FrameLayout flTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopping;

  @NonNull
  public final LifePickerView lifePicker;

  @NonNull
  public final LinearLayout llTopping;

  @NonNull
  public final LinearLayout llWay;

  @NonNull
  public final LinearLayout llWheel;

  @NonNull
  public final MonthPickerView monthPicker;

  @NonNull
  public final RecyclerView rvIcon;

  @NonNull
  public final SwitchCompat swIsRemind;

  @NonNull
  public final TextView tvIsRemind;

  @NonNull
  public final TextView tvRemindFloat;

  @NonNull
  public final TextView tvRemindSound;

  @NonNull
  public final TextView tvRemindSoundLabel;

  @NonNull
  public final TextView tvRemindTime;

  @NonNull
  public final TextView tvRemindTimeLabel;

  @NonNull
  public final TextView tvRemindWayLabel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTopping;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  @NonNull
  public final WheelView wheelType;

  @NonNull
  public final WheelView wheelWeek;

  @NonNull
  public final YearPickerView yearPicker;

  /**
   * Stores each argument as given and does no checks of its own. It relies on bind having rejected
   * any null view first.
   */
  private RemindDialogEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbFloatWindow, @NonNull CheckBox cbFullScreen,
      @NonNull CheckBox cbNotification, @NonNull EditText etTitle, @NonNull FrameLayout flTime,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopping, @NonNull LifePickerView lifePicker,
      @NonNull LinearLayout llTopping, @NonNull LinearLayout llWay, @NonNull LinearLayout llWheel,
      @NonNull MonthPickerView monthPicker, @NonNull RecyclerView rvIcon,
      @NonNull SwitchCompat swIsRemind, @NonNull TextView tvIsRemind,
      @NonNull TextView tvRemindFloat, @NonNull TextView tvRemindSound,
      @NonNull TextView tvRemindSoundLabel, @NonNull TextView tvRemindTime,
      @NonNull TextView tvRemindTimeLabel, @NonNull TextView tvRemindWayLabel,
      @NonNull TextView tvSave, @NonNull TextView tvSwitch, @NonNull TextView tvTopping,
      @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute, @NonNull WheelView wheelType,
      @NonNull WheelView wheelWeek, @NonNull YearPickerView yearPicker) {
    this.rootView = rootView;
    this.cbFloatWindow = cbFloatWindow;
    this.cbFullScreen = cbFullScreen;
    this.cbNotification = cbNotification;
    this.etTitle = etTitle;
    this.flTime = flTime;
    this.ivClose = ivClose;
    this.ivTopping = ivTopping;
    this.lifePicker = lifePicker;
    this.llTopping = llTopping;
    this.llWay = llWay;
    this.llWheel = llWheel;
    this.monthPicker = monthPicker;
    this.rvIcon = rvIcon;
    this.swIsRemind = swIsRemind;
    this.tvIsRemind = tvIsRemind;
    this.tvRemindFloat = tvRemindFloat;
    this.tvRemindSound = tvRemindSound;
    this.tvRemindSoundLabel = tvRemindSoundLabel;
    this.tvRemindTime = tvRemindTime;
    this.tvRemindTimeLabel = tvRemindTimeLabel;
    this.tvRemindWayLabel = tvRemindWayLabel;
    this.tvSave = tvSave;
    this.tvSwitch = tvSwitch;
    this.tvTopping = tvTopping;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.wheelType = wheelType;
    this.wheelWeek = wheelWeek;
    this.yearPicker = yearPicker;
  }

  /**
   * Returns the top view of the layout. After the one-argument inflate, nothing has attached this
   * view, so the caller must add it to a container or set it as dialog content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static RemindDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindDialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false because inflate would otherwise return parent instead of the
    // layout root, and bind must receive the root. Parent is still used to derive the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.remind_dialog_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The view is added before bind runs, so if a child is missing, root stays attached
    // even though bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindDialogEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so after a
    // break it names exactly the view that was absent.
    int id;
    // Labeled block: any null lookup breaks out past the return to the error path, so construction
    // happens only after every lookup has succeeded. Lookups run in field order and stop at the
    // first gap. For example, if etTitle is absent but the three checkboxes exist, id is
    // R.id.etTitle at the break and the later views are never searched.
    missingId: {
      id = R.id.cbFloatWindow;
      CheckBox cbFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (cbFloatWindow == null) {
        break missingId;
      }

      id = R.id.cbFullScreen;
      CheckBox cbFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbFullScreen == null) {
        break missingId;
      }

      id = R.id.cbNotification;
      CheckBox cbNotification = ViewBindings.findChildViewById(rootView, id);
      if (cbNotification == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.flTime;
      FrameLayout flTime = ViewBindings.findChildViewById(rootView, id);
      if (flTime == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopping;
      ImageView ivTopping = ViewBindings.findChildViewById(rootView, id);
      if (ivTopping == null) {
        break missingId;
      }

      id = R.id.lifePicker;
      LifePickerView lifePicker = ViewBindings.findChildViewById(rootView, id);
      if (lifePicker == null) {
        break missingId;
      }

      id = R.id.llTopping;
      LinearLayout llTopping = ViewBindings.findChildViewById(rootView, id);
      if (llTopping == null) {
        break missingId;
      }

      id = R.id.llWay;
      LinearLayout llWay = ViewBindings.findChildViewById(rootView, id);
      if (llWay == null) {
        break missingId;
      }

      id = R.id.llWheel;
      LinearLayout llWheel = ViewBindings.findChildViewById(rootView, id);
      if (llWheel == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      MonthPickerView monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.rvIcon;
      RecyclerView rvIcon = ViewBindings.findChildViewById(rootView, id);
      if (rvIcon == null) {
        break missingId;
      }

      id = R.id.swIsRemind;
      SwitchCompat swIsRemind = ViewBindings.findChildViewById(rootView, id);
      if (swIsRemind == null) {
        break missingId;
      }

      id = R.id.tvIsRemind;
      TextView tvIsRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvIsRemind == null) {
        break missingId;
      }

      id = R.id.tvRemindFloat;
      TextView tvRemindFloat = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindFloat == null) {
        break missingId;
      }

      id = R.id.tvRemindSound;
      TextView tvRemindSound = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindSound == null) {
        break missingId;
      }

      id = R.id.tvRemindSoundLabel;
      TextView tvRemindSoundLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindSoundLabel == null) {
        break missingId;
      }

      id = R.id.tvRemindTime;
      TextView tvRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTime == null) {
        break missingId;
      }

      id = R.id.tvRemindTimeLabel;
      TextView tvRemindTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvRemindWayLabel;
      TextView tvRemindWayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindWayLabel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tvTopping;
      TextView tvTopping = ViewBindings.findChildViewById(rootView, id);
      if (tvTopping == null) {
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

      id = R.id.wheelWeek;
      WheelView wheelWeek = ViewBindings.findChildViewById(rootView, id);
      if (wheelWeek == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      YearPickerView yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // Reached only after all lookups returned non-null. The cast throws ClassCastException if
      // the view given to bind is not a ConstraintLayout.
      return new RemindDialogEditBinding((ConstraintLayout) rootView, cbFloatWindow, cbFullScreen,
          cbNotification, etTitle, flTime, ivClose, ivTopping, lifePicker, llTopping, llWay,
          llWheel, monthPicker, rvIcon, swIsRemind, tvIsRemind, tvRemindFloat, tvRemindSound,
          tvRemindSoundLabel, tvRemindTime, tvRemindTimeLabel, tvRemindWayLabel, tvSave, tvSwitch,
          tvTopping, wheelHour, wheelMinute, wheelType, wheelWeek, yearPicker);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message identifies
    // the absent view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers that handle binding failures must catch that
    // type. No binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
