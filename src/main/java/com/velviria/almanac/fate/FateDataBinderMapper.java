package com.velviria.almanac.fate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.databinding.BaziFragmentYunshiBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayTagBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayShichenBindingImpl;
import com.velviria.almanac.fate.databinding.BaziBinderGridFourBindingImpl;
import com.velviria.almanac.fate.databinding.BaziBinderGridMenuBindingImpl;
import com.velviria.almanac.fate.databinding.BaziYunshiActivityMainBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayMultipleBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayScoreBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fate module's data-binding mapper for the layouts of it in the build: the entries of the module's
 * DataBinderMapperImpl (in src/pending/java until all its bindings are in), in the same form.
 */
public class FateDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_FATEHOLDERTODAYMULTIPLE = 77;
  private static final int LAYOUT_FATEHOLDERTODAYSCORE = 78;
  private static final int LAYOUT_BAZIFRAGMENTYUNSHI = 79;
  private static final int LAYOUT_FATEHOLDERDAYCHART = 80;
  private static final int LAYOUT_FATEHOLDERDAYYUN = 81;
  private static final int LAYOUT_FATEHOLDERDAYTAG = 82;
  private static final int LAYOUT_FATEHOLDERDAYSHICHEN = 83;
  private static final int LAYOUT_BAZIBINDERGRIDFOUR = 84;
  private static final int LAYOUT_BAZIBINDERGRIDMENU = 85;
  private static final int LAYOUT_BAZIYUNSHIACTIVITYMAIN = 86;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_yunshi_activity_main, LAYOUT_BAZIYUNSHIACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_binder_grid_menu, LAYOUT_BAZIBINDERGRIDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_binder_grid_four, LAYOUT_BAZIBINDERGRIDFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_shichen, LAYOUT_FATEHOLDERDAYSHICHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_tag, LAYOUT_FATEHOLDERDAYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_yun, LAYOUT_FATEHOLDERDAYYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_chart, LAYOUT_FATEHOLDERDAYCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_fragment_yunshi, LAYOUT_BAZIFRAGMENTYUNSHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_multiple, LAYOUT_FATEHOLDERTODAYMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_score, LAYOUT_FATEHOLDERTODAYSCORE);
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
        case  LAYOUT_BAZIYUNSHIACTIVITYMAIN: {
          if ("layout/bazi_yunshi_activity_main_0".equals(tag)) {
            return new BaziYunshiActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_yunshi_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIBINDERGRIDMENU: {
          if ("layout/bazi_binder_grid_menu_0".equals(tag)) {
            return new BaziBinderGridMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_binder_grid_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIBINDERGRIDFOUR: {
          if ("layout/bazi_binder_grid_four_0".equals(tag)) {
            return new BaziBinderGridFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_binder_grid_four is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYSHICHEN: {
          if ("layout/fate_holder_day_shichen_0".equals(tag)) {
            return new FateHolderDayShichenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_day_shichen is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYTAG: {
          if ("layout/fate_holder_day_tag_0".equals(tag)) {
            return new FateHolderDayTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_day_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYYUN: {
          if ("layout/fate_holder_day_yun_0".equals(tag)) {
            return new FateHolderDayYunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_day_yun is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERDAYCHART: {
          if ("layout/fate_holder_day_chart_0".equals(tag)) {
            return new FateHolderDayChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_day_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_BAZIFRAGMENTYUNSHI: {
          if ("layout/bazi_fragment_yunshi_0".equals(tag)) {
            return new BaziFragmentYunshiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bazi_fragment_yunshi is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERTODAYMULTIPLE: {
          if ("layout/fate_holder_today_multiple_0".equals(tag)) {
            return new FateHolderTodayMultipleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_today_multiple is invalid. Received: " + tag);
        }
        case  LAYOUT_FATEHOLDERTODAYSCORE: {
          if ("layout/fate_holder_today_score_0".equals(tag)) {
            return new FateHolderTodayScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fate_holder_today_score is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(2);

    static {
      layoutIdsByName.put("layout/bazi_yunshi_activity_main_0", R.layout.bazi_yunshi_activity_main);
      layoutIdsByName.put("layout/bazi_binder_grid_menu_0", R.layout.bazi_binder_grid_menu);
      layoutIdsByName.put("layout/bazi_binder_grid_four_0", R.layout.bazi_binder_grid_four);
      layoutIdsByName.put("layout/fate_holder_day_shichen_0", R.layout.fate_holder_day_shichen);
      layoutIdsByName.put("layout/fate_holder_day_tag_0", R.layout.fate_holder_day_tag);
      layoutIdsByName.put("layout/fate_holder_day_yun_0", R.layout.fate_holder_day_yun);
      layoutIdsByName.put("layout/fate_holder_day_chart_0", R.layout.fate_holder_day_chart);
      layoutIdsByName.put("layout/bazi_fragment_yunshi_0", R.layout.bazi_fragment_yunshi);
      layoutIdsByName.put("layout/fate_holder_today_multiple_0", R.layout.fate_holder_today_multiple);
      layoutIdsByName.put("layout/fate_holder_today_score_0", R.layout.fate_holder_today_score);
    }
  }
}
