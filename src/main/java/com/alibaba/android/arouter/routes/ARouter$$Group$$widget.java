/*
 * Registers the "widget" group's single provider route, /widget/module/main, which resolves to
 * WidgetModuleEntry. Its path uses module/ rather than service/.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.widget.WidgetModuleEntry;

import java.util.Map;

public class ARouter$$Group$$widget implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/widget/module/main", RouteMeta.build(RouteType.PROVIDER, WidgetModuleEntry.class, "/widget/module/main", "widget", null, -1, -2147483648));
  }
}
