/*
 * Registers the "dade" group's single route, mapping /dade/service/main to the DadeMainService
 * provider in the router's table. A key already in atlas would be overwritten.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import oms.mmc.fu.DadeMainService;

public class ARouter$$Group$$dade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dade/service/main", RouteMeta.build(RouteType.PROVIDER, DadeMainService.class, "/dade/service/main", "dade", null, -1, -2147483648));
  }
}
