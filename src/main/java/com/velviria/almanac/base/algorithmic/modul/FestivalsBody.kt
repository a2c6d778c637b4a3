package com.velviria.almanac.base.algorithmic.modul

/**
 * A festival's details as [com.velviria.almanac.base.bean.FeastDetails] keeps them; nothing fills or reads them yet.
 */
class FestivalsBody
