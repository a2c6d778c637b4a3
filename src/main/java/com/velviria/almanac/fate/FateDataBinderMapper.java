package com.velviria.almanac.fate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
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
      layoutIdsByName.put("layout/fate_holder_today_multiple_0", R.layout.fate_holder_today_multiple);
      layoutIdsByName.put("layout/fate_holder_today_score_0", R.layout.fate_holder_today_score);
    }
  }
}
