/*
 * Registers group "setting" with a single provider: asking the router for /setting/service/main
 * yields a SettingProvider. The group has no Activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import setting.SettingProvider;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/service/main", RouteMeta.build(RouteType.PROVIDER, SettingProvider.class, "/setting/service/main", "setting", null, -1, -2147483648));
  }
}
