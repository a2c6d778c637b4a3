package com.velviria.almanac.feature.course.bean

import java.io.Serializable

/** The answer of the almanac class page (/fees/lhl/course/home): its books and its courses. */
data class CourseMainBean(val list: CourseMainData? = null) : Serializable

/** The classic books shown (guji) and the courses' block. */
data class CourseMainData(
    val guji: List<MainCourse>? = null,
    val course: CourseBlock? = null
) : Serializable

/** A block of courses, and where its "more" leads. */
data class CourseBlock(
    val list: List<MainCourse>? = null,
    val more: MainCourse? = null
) : Serializable
