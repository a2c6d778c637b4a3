/*
 * Maps this module's layouts to their binding classes for the data-binding library. getDataBinder
 * takes a layout resource id and the inflated root, and turns the resource id into a local number
 * 1 to 13 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root's tag string against the one
 * expected for that layout and constructs the matching BindingImpl. getLayoutId goes the other
 * way, from a tag string to a resource id, through LayoutIdLookup. The resource-id table, the
 * switch cases and the tag table must list the same layouts, or a layout is bound by one path and
 * unknown to the other.
 */
package com.velviria.almanac.perpetualcalendar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockHorizontalImageBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarLabelBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipGiftBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipWealBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingPengZuBaiJiBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingTaiShenBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingXingYaoBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingJinFuJingBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingRiLuBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingDirectionBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourItemBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The calendar module's data-binding mapper, in the form Android's build generates: layout ids to
 * the module's binding classes, and the root tag each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not this module's layout". Each value must be distinct and have its
   * own case in the switch.
   */
  private static final int LAYOUT_CALENDARBLOCKLUNARLABEL = 1;
  private static final int LAYOUT_CALENDARBLOCKVIPGIFT = 2;
  private static final int LAYOUT_CALENDARBLOCKVIPWEAL = 3;
  private static final int LAYOUT_CALENDARBLOCKHORIZONTALIMAGE = 4;
  private static final int LAYOUT_CALENDARBLOCKSETTINGPENGZUBAIJI = 5;
  private static final int LAYOUT_CALENDARBLOCKSETTINGTAISHEN = 6;
  private static final int LAYOUT_CALENDARBLOCKSETTINGXINGYAO = 7;
  private static final int LAYOUT_CALENDARBLOCKSETTINGJINFUJING = 8;
  private static final int LAYOUT_CALENDARBLOCKSETTINGRILU = 9;
  private static final int LAYOUT_CALENDARBLOCKSETTINGDIRECTION = 10;
  private static final int LAYOUT_CALENDARBLOCKSETTINGHOURITEM = 11;
  private static final int LAYOUT_CALENDARBLOCKSETTINGHOUR = 12;
  /**
   * This is the highest local number. The count of 13 also sizes INTERNAL_LAYOUT_ID_LOOKUP and the
   * number of switch cases.
   */
  private static final int LAYOUT_CALENDARBLOCKMODE = 13;

  /**
   * Maps a resource id to a local number. It is filled once, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Resource ids come from R and are not fixed numbers, so the keys are read from R here instead
    // of being written as literals.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_lunar_label, LAYOUT_CALENDARBLOCKLUNARLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_vip_gift, LAYOUT_CALENDARBLOCKVIPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_vip_weal, LAYOUT_CALENDARBLOCKVIPWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_horizontal_image, LAYOUT_CALENDARBLOCKHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_peng_zu_bai_ji, LAYOUT_CALENDARBLOCKSETTINGPENGZUBAIJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_tai_shen, LAYOUT_CALENDARBLOCKSETTINGTAISHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_xing_yao, LAYOUT_CALENDARBLOCKSETTINGXINGYAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_jin_fu_jing, LAYOUT_CALENDARBLOCKSETTINGJINFUJING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_ri_lu, LAYOUT_CALENDARBLOCKSETTINGRILU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_direction, LAYOUT_CALENDARBLOCKSETTINGDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_hour_item, LAYOUT_CALENDARBLOCKSETTINGHOURITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_setting_hour, LAYOUT_CALENDARBLOCKSETTINGHOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_mode, LAYOUT_CALENDARBLOCKMODE);
  }

  /**
   * Single-root path: returns the layout's binding, returns null for a layout this module does not
   * own, and throws for a bad or missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.calendar_block_mode gives 13 and selects the LAYOUT_CALENDARBLOCKMODE
    // case. A layout from another module gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each root must carry the tag "layout/<name>_0", and only that _0 form is accepted for each
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // The shown constructor of CalendarBlockHorizontalImageBindingImpl sets its root's plain
        // tag to null, so a root from that layout reaches this throw if it is passed here again
        // after being bound once.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CALENDARBLOCKLUNARLABEL: {
          if("layout/calendar_block_lunar_label_0".equals(tag)) {
            return new CalendarBlockLunarLabelBindingImpl(component, view);
          }
          // The layout id matched, but the tag names a different layout. The view was inflated
          // from another file than the one the caller claims.
          throw new IllegalArgumentException("The tag for calendar_block_lunar_label is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKVIPGIFT: {
          if("layout/calendar_block_vip_gift_0".equals(tag)) {
            return new CalendarBlockVipGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_vip_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKVIPWEAL: {
          if("layout/calendar_block_vip_weal_0".equals(tag)) {
            return new CalendarBlockVipWealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_vip_weal is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKHORIZONTALIMAGE: {
          if("layout/calendar_block_horizontal_image_0".equals(tag)) {
            return new CalendarBlockHorizontalImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGPENGZUBAIJI: {
          if("layout/calendar_block_setting_peng_zu_bai_ji_0".equals(tag)) {
            return new CalendarBlockSettingPengZuBaiJiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_peng_zu_bai_ji is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGTAISHEN: {
          if("layout/calendar_block_setting_tai_shen_0".equals(tag)) {
            return new CalendarBlockSettingTaiShenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_tai_shen is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGXINGYAO: {
          if("layout/calendar_block_setting_xing_yao_0".equals(tag)) {
            return new CalendarBlockSettingXingYaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_xing_yao is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGJINFUJING: {
          if("layout/calendar_block_setting_jin_fu_jing_0".equals(tag)) {
            return new CalendarBlockSettingJinFuJingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_jin_fu_jing is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGRILU: {
          if("layout/calendar_block_setting_ri_lu_0".equals(tag)) {
            return new CalendarBlockSettingRiLuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_ri_lu is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGDIRECTION: {
          if("layout/calendar_block_setting_direction_0".equals(tag)) {
            return new CalendarBlockSettingDirectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_direction is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGHOURITEM: {
          if("layout/calendar_block_setting_hour_item_0".equals(tag)) {
            return new CalendarBlockSettingHourItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_hour_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKMODE: {
          if("layout/calendar_block_mode_0".equals(tag)) {
            return new CalendarBlockModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGHOUR: {
          if("layout/calendar_block_setting_hour_0".equals(tag)) {
            return new CalendarBlockSettingHourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_hour is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, because each of the 13 local numbers has a
    // case. A null result means this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null. For a known layout it only checks that the first view has a
    // tag and throws if it has none; every path then returns null.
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
    // A null tag gives 0, the same result as an unknown tag, so callers test for 0 instead of
    // catching an exception.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/calendar_block_mode_0" gives R.layout.calendar_block_mode. A tag with
    // another suffix or from another module is absent and yields 0; unboxing happens only after
    // the null check.
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No names are provided for variable ids, so every id returns null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The only dependency is the binding library's base-adapters mapper, which is returned so it
    // is loaded together with this one.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * This holder class is initialised only on its first use, which is the first getLayoutId call.
   * By Java's class-initialisation rule, the name table is therefore built then and not when the
   * mapper loads.
   */
  private static class LayoutIdLookup {
    /**
     * Maps a tag string to a resource id. Its keys must match the tag strings checked in
     * getDataBinder exactly, suffix included.
     */
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(12);

    static {
      layoutIdsByName.put("layout/calendar_block_lunar_label_0", R.layout.calendar_block_lunar_label);
      layoutIdsByName.put("layout/calendar_block_vip_gift_0", R.layout.calendar_block_vip_gift);
      layoutIdsByName.put("layout/calendar_block_vip_weal_0", R.layout.calendar_block_vip_weal);
      layoutIdsByName.put("layout/calendar_block_horizontal_image_0", R.layout.calendar_block_horizontal_image);
      layoutIdsByName.put("layout/calendar_block_setting_peng_zu_bai_ji_0", R.layout.calendar_block_setting_peng_zu_bai_ji);
      layoutIdsByName.put("layout/calendar_block_setting_tai_shen_0", R.layout.calendar_block_setting_tai_shen);
      layoutIdsByName.put("layout/calendar_block_setting_xing_yao_0", R.layout.calendar_block_setting_xing_yao);
      layoutIdsByName.put("layout/calendar_block_setting_jin_fu_jing_0", R.layout.calendar_block_setting_jin_fu_jing);
      layoutIdsByName.put("layout/calendar_block_setting_ri_lu_0", R.layout.calendar_block_setting_ri_lu);
      layoutIdsByName.put("layout/calendar_block_setting_direction_0", R.layout.calendar_block_setting_direction);
      layoutIdsByName.put("layout/calendar_block_setting_hour_item_0", R.layout.calendar_block_setting_hour_item);
      layoutIdsByName.put("layout/calendar_block_setting_hour_0", R.layout.calendar_block_setting_hour);
      layoutIdsByName.put("layout/calendar_block_mode_0", R.layout.calendar_block_mode);
    }
  }
}
