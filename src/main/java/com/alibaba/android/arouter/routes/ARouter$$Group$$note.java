package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.note.activity.RichengActivity;

import java.util.Map;

/** Group "note": the notes module's note page, as the route processor would list it from its @Route. */
public class ARouter$$Group$$note implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/note/act/richeng", RouteMeta.build(RouteType.ACTIVITY, RichengActivity.class, "/note/act/richeng", "note", null, -1, -2147483648));
  }
}
