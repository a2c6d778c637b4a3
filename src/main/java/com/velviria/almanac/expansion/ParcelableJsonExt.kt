package com.velviria.almanac.expansion

import android.os.Parcelable
import com.google.gson.Gson

/** The object as JSON, the form it is kept in settings and handed between screens in. */
fun Parcelable.parcelableToJson(): String = Gson().toJson(this)
