package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.note.NoteServiceImpl;
import com.velviria.almanac.note.activity.RiChengHistroyActivity;
import com.velviria.almanac.note.activity.RichengActivity;

import java.util.Map;

/** Group "note": the notes module's note page, its past notes and its service, as the route processor would list it from its @Route. */
public class ARouter$$Group$$note implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/note/act/richenghistroy", RouteMeta.build(RouteType.ACTIVITY, RiChengHistroyActivity.class, "/note/act/richenghistroy", "note", null, -1, -2147483648));
    atlas.put("/note/service/main", RouteMeta.build(RouteType.PROVIDER, NoteServiceImpl.class, "/note/service/main", "note", null, -1, -2147483648));
    atlas.put("/note/act/richeng", RouteMeta.build(RouteType.ACTIVITY, RichengActivity.class, "/note/act/richeng", "note", null, -1, -2147483648));
  }
}
