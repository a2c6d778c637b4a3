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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The calendar module's data-binding mapper, in the form Android's build generates: layout ids to
 * the module's binding classes, and the root tag each layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CALENDARBLOCKLUNARLABEL = 1;
  private static final int LAYOUT_CALENDARBLOCKVIPGIFT = 2;
  private static final int LAYOUT_CALENDARBLOCKVIPWEAL = 3;
  private static final int LAYOUT_CALENDARBLOCKHORIZONTALIMAGE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_lunar_label, LAYOUT_CALENDARBLOCKLUNARLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_vip_gift, LAYOUT_CALENDARBLOCKVIPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_vip_weal, LAYOUT_CALENDARBLOCKVIPWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_block_horizontal_image, LAYOUT_CALENDARBLOCKHORIZONTALIMAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CALENDARBLOCKLUNARLABEL: {
          if("layout/calendar_block_lunar_label_0".equals(tag)) {
            return new CalendarBlockLunarLabelBindingImpl(component, view);
          }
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
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(4);

    static {
      layoutIdsByName.put("layout/calendar_block_lunar_label_0", R.layout.calendar_block_lunar_label);
      layoutIdsByName.put("layout/calendar_block_vip_gift_0", R.layout.calendar_block_vip_gift);
      layoutIdsByName.put("layout/calendar_block_vip_weal_0", R.layout.calendar_block_vip_weal);
      layoutIdsByName.put("layout/calendar_block_horizontal_image_0", R.layout.calendar_block_horizontal_image);
    }
  }
}
