package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.weather.activity.CityChoiceActivity;

import java.util.Map;

/** Group "weather": the route of the weather module's @Route screen, as the route processor would list it. */
public class ARouter$$Group$$weather implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/weather/act/citychoice", RouteMeta.build(RouteType.ACTIVITY, CityChoiceActivity.class, "/weather/act/citychoice", "weather", null, -1, -2147483648));
  }
}
