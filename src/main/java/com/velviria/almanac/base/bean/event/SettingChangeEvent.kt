package com.velviria.almanac.base.bean.event

/** Posted when a setting that needs the app restarted (language, region ...) was changed. */
class SettingChangeEvent
