package com.velviria.almanac.modelnterface.module.feature_module.type

/** The kind of luck reading the almanac tab's model holds; nothing reads a member of it yet. */
class LuckType
