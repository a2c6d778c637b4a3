package com.velviria.almanac.base.bean

/** The server's list of compass skins (`/luopan/pic`). */
class CompassData : BaseBean<List<Compass>>()
