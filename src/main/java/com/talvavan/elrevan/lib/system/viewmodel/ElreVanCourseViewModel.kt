/*
 * Reads the bundled asset elrevan/data.db as text inside doIOAsync, parses it with Gson into a
 * list of ElreVanCourse, and publishes the result through two LiveData fields. getCourseType
 * publishes the whole list, while getCourseContent publishes only one course's contentArray. Each
 * call reads and parses the file again.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.elrevan.lib.system.bean.ContentArray
import com.talvavan.elrevan.lib.system.bean.ElreVanCourse
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.IoUtils
import java.io.IOException

class ElreVanCourseViewModel : LoadingViewModel() {

    fun getCourseContent(context: Context, position: Int) {
        doUILaunch {
            val jsonStr = doIOAsync { // 切换线程执行
                try {
                    context.resources.assets.open("elrevan/data.db").run {
                        IoUtils.readString(this)
                    }
                } catch (e: IOException) {
                    // An IOException becomes null, which the blank check below turns into an empty
                    // list.
                    null
                }
            }.await()
            contentList.value = if (!jsonStr.isNullOrBlank()) GsonUtils.fromJson<List<ElreVanCourse>>(jsonStr, object : TypeToken<List<ElreVanCourse?>?>() {}.type).run {
                // position must lie in 0..size-1 or indexing throws, e.g. position 2 needs at
                // least three courses.
                this[position].contentArray
            } else ArrayList()
        }
    }


    fun getCourseType(context: Context) {
        doUILaunch {
            val jsonStr = doIOAsync { // 切换线程执行
                try {
                    context.resources.assets.open("elrevan/data.db").run {
                        IoUtils.readString(this)
                    }
                } catch (e: IOException) {
                    null
                }
            }.await()
            courseList.value = if (!jsonStr.isNullOrBlank()) GsonUtils.fromJson<List<ElreVanCourse>>(jsonStr, object : TypeToken<List<ElreVanCourse?>?>() {}.type) else ArrayList()
        }
    }

    /**
     * Set only by getCourseType.
     */
    val courseList = MutableLiveData<List<ElreVanCourse>>()

    /**
     * Set only by getCourseContent.
     */
    val contentList = MutableLiveData<List<ContentArray>>()

}
