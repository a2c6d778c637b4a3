/*
 * Registers four routes for the "calendar" group: three Activities under /calendar/act/ and one
 * provider under /calendar/service/main. All four are added to the router's shared table when
 * loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.almanac.cesuan.TabCardDetailActivity;
import com.velviria.almanac.user.activity.OrderListActivity;
import com.velviria.almanac.perpetualcalendar.activity.XingxiuDetailActivity;
import com.velviria.almanac.perpetualcalendar.CalendarProvider;

import java.util.Map;

public class ARouter$$Group$$calendar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // TabCardDetailActivity is also registered as /almanac/activity/tabcarddetail in the almanac
    // group, so two paths in different groups open the same screen.
    atlas.put("/calendar/act/carddetaillv", RouteMeta.build(RouteType.ACTIVITY, TabCardDetailActivity.class, "/calendar/act/carddetaillv", "calendar", null, -1, -2147483648));
    // This path points at a class from the user package but lives in the calendar group, so it is
    // resolved through this group.
    atlas.put("/calendar/act/order", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/calendar/act/order", "calendar", null, -1, -2147483648));
    atlas.put("/calendar/act/xingxiu", RouteMeta.build(RouteType.ACTIVITY, XingxiuDetailActivity.class, "/calendar/act/xingxiu", "calendar", null, -1, -2147483648));
    atlas.put("/calendar/service/main", RouteMeta.build(RouteType.PROVIDER, CalendarProvider.class, "/calendar/service/main", "calendar", null, -1, -2147483648));
  }
}
