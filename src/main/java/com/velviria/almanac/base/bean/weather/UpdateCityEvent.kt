package com.velviria.almanac.base.bean.weather

/**
 * Posted when the chosen weather city changes, so the calendar tab reloads the week's weather.
 */
class UpdateCityEvent
