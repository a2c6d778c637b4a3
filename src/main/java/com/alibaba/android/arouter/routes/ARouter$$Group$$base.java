/*
 * Registers the "base" group: /base/activity/web opens AlcWebBrowserActivity, and
 * /base/service/name resolves to the BaseServiceProvider service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.base.BaseServiceProvider;
import com.velviria.almanac.base.web.act.AlcWebBrowserActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries pass null parameter types, priority -1 and Integer.MIN_VALUE as the extra
    // value.
    atlas.put("/base/activity/web", RouteMeta.build(RouteType.ACTIVITY, AlcWebBrowserActivity.class, "/base/activity/web", "base", null, -1, -2147483648));
    atlas.put("/base/service/name", RouteMeta.build(RouteType.PROVIDER, BaseServiceProvider.class, "/base/service/name", "base", null, -1, -2147483648));
  }
}
