/*
 * Registers the "main" group's lone route, mapping /main/service/main to the MainRouteServiceImpl
 * provider so it can be obtained by path rather than by class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.main.MainRouteServiceImpl;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/service/main", RouteMeta.build(RouteType.PROVIDER, MainRouteServiceImpl.class, "/main/service/main", "main", null, -1, -2147483648));
  }
}
