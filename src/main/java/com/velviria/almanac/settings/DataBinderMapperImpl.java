/*
 * Resolves data-binding requests for six settings layouts. A layout resource id is first narrowed
 * to a local code from 1 to 6. The root view's tag is then checked against the expected
 * "layout/<name>_0" string, and the matching binding class is built. Two nested holder classes
 * serve the reverse lookups: one turns tag strings back into layout ids, the other turns binding
 * variable ids into names. collectDependencies hands the framework six further mappers, which
 * resolve layouts this one does not know.
 */
package com.velviria.almanac.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.databinding.SettingActivityFeixingBindingImpl;
import com.velviria.almanac.settings.databinding.SettingActivityModePickerBindingImpl;
import com.velviria.almanac.settings.databinding.SettingBinderAlmanacThemeBindingImpl;
import com.velviria.almanac.settings.databinding.SettingFragmentCalendarBindingImpl;
import com.velviria.almanac.settings.databinding.SettingFragmentModePickerBindingImpl;
import com.velviria.almanac.settings.databinding.SettingItemSwitchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  private static final int LAYOUT_SETTINGACTIVITYFEIXING = 1;

  private static final int LAYOUT_SETTINGACTIVITYMODEPICKER = 2;

  private static final int LAYOUT_SETTINGBINDERALMANACTHEME = 3;

  private static final int LAYOUT_SETTINGFRAGMENTCALENDAR = 4;

  private static final int LAYOUT_SETTINGFRAGMENTMODEPICKER = 5;

  private static final int LAYOUT_SETTINGITEMSWITCH = 6;

  /**
   * Keyed by R.layout id. SparseIntArray.get returns 0 for an absent key, so the local codes start
   * at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_feixing, LAYOUT_SETTINGACTIVITYFEIXING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_mode_picker, LAYOUT_SETTINGACTIVITYMODEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_binder_almanac_theme, LAYOUT_SETTINGBINDERALMANACTHEME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_fragment_calendar, LAYOUT_SETTINGFRAGMENTCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_fragment_mode_picker, LAYOUT_SETTINGFRAGMENTMODEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_item_switch, LAYOUT_SETTINGITEMSWITCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout this mapper does not own, this yields 0. The method then falls through to null,
    // which leaves the request to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag both selects and validates the binding, so a missing tag is fatal rather than a
      // null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: setting_item_switch gives local code 6, and its root must carry exactly
      // "layout/setting_item_switch_0". Any other tag throws below instead of building a binding
      // over the wrong view tree.
      switch(localizedLayoutId) {
        case  LAYOUT_SETTINGACTIVITYFEIXING: {
          if("layout/setting_activity_feixing_0".equals(tag)) {
            return new SettingActivityFeixingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_feixing is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITYMODEPICKER: {
          if("layout/setting_activity_mode_picker_0".equals(tag)) {
            return new SettingActivityModePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_mode_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGBINDERALMANACTHEME: {
          if("layout/setting_binder_almanac_theme_0".equals(tag)) {
            return new SettingBinderAlmanacThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_binder_almanac_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENTCALENDAR: {
          if("layout/setting_fragment_calendar_0".equals(tag)) {
            return new SettingFragmentCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENTMODEPICKER: {
          if("layout/setting_fragment_mode_picker_0".equals(tag)) {
            return new SettingFragmentModePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment_mode_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGITEMSWITCH: {
          if("layout/setting_item_switch_0".equals(tag)) {
            return new SettingItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item_switch is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every path ends in null because no case here builds a binding from several root views. A
    // known layout only enforces that the first view has a tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same "not mine" value the layout lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0–7 give null, since SparseArray.get returns null for absent keys.
    String tmpVal = BrIdLookup.brIdNames.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list of fresh mapper instances, in the order shown.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(6);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    dependencies.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    dependencies.add(new oms.mmc.fast.DataBinderMapperImpl());
    dependencies.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    dependencies.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * Holder class: the class loader fills brIdNames on the first convertBrIdToString call, not when
   * the outer mapper loads.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(8);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "almanacAdapter");
      brIdNames.put(3, "data");
      brIdNames.put(4, "itemDecoration");
      brIdNames.put(5, "modeAdapter");
      brIdNames.put(6, "settingAdapter");
      brIdNames.put(7, "vm");
    }
  }

  /**
   * Uses the same lazy holder pattern. The keys are the exact tag strings checked in
   * getDataBinder, so the two tables must change together.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(6);

    static {
      layoutIdsByName.put("layout/setting_activity_feixing_0", R.layout.setting_activity_feixing);
      layoutIdsByName.put("layout/setting_activity_mode_picker_0", R.layout.setting_activity_mode_picker);
      layoutIdsByName.put("layout/setting_binder_almanac_theme_0", R.layout.setting_binder_almanac_theme);
      layoutIdsByName.put("layout/setting_fragment_calendar_0", R.layout.setting_fragment_calendar);
      layoutIdsByName.put("layout/setting_fragment_mode_picker_0", R.layout.setting_fragment_mode_picker);
      layoutIdsByName.put("layout/setting_item_switch_0", R.layout.setting_item_switch);
    }
  }
}
