/*
 * Binds a course-class row that holds a nested list of chapter rows, and handles what happens when
 * a chapter is tapped. Each outer view holder builds its own child adapter with the inner chapter
 * binder registered and hands it to the layout through the binding's adapter variable. Binding an
 * outer row only sets the data variable on the binding. A chapter tap either plays the video or,
 * for VIP chapters when the user is not a member, opens the VIP intro page.
 */
package com.velviria.almanac.feature.course.binder

import account.VipManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.course.bean.CourseChapter
import com.velviria.almanac.feature.course.bean.CourseClass
import com.velviria.almanac.feature.databinding.CourseDetailsBinderClassesBinding
import com.velviria.almanac.feature.databinding.CourseDetailsBinderNodeBinding
import com.velviria.almanac.feature.player.activity.VideoPlayerActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity

// 视频课程数据结构 ----- 数据整理
// * 课程视频栏目
// &ensp;&ensp;&ensp;&ensp;视频类目
// &ensp;&ensp;&ensp;&ensp;视频类目-视频分类
// *
class CourseClassBinder : ItemViewBinder<CourseClass, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val viewBinding = CourseDetailsBinderClassesBinding.inflate(inflater, parent, false)
        // The child adapter is created once per view holder, not once per bind, so a recycled row
        // keeps the same adapter and only its data variable changes.
        val childAdapter: BaseMultiTypeAdapter = BaseMultiTypeAdapter()
        childAdapter.register(CourseChapter::class.java, CourseChapterBinder())
        viewBinding.adapter = childAdapter
        return RecyclerHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: CourseClass) {
        val viewBinding = holder.binding as CourseDetailsBinderClassesBinding
        // Rebinding swaps only the data variable; the child adapter attached in onCreateViewHolder
        // stays with this holder.
        viewBinding.data = item
    }

    private inner class CourseChapterBinder : ItemViewBinder<CourseChapter, RecyclerHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
            val viewBinding = CourseDetailsBinderNodeBinding.inflate(inflater, parent, false)
            return RecyclerHolder(viewBinding)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: CourseChapter) {
            val viewBinding = holder.binding as CourseDetailsBinderNodeBinding
            viewBinding.data = item
            // The listener is set on every bind so that the click acts on the chapter bound at
            // that moment, not on an earlier item from a recycled holder.
            holder.itemView.setOnClick {
                // Free chapters play without any membership check; only chapters flagged isVip
                // reach the VipManager check below.
                if (!item.isVip) {
                    playChapter(it.context, item.url, item.title)
                    return@setOnClick
                }
                if (VipManager.isVip()) {
                    playChapter(it.context, item.url, item.title)
                } else {
                    // A non-member tapping a VIP chapter is sent to the intro page instead of the
                    // player.
                    VipIntroActivity.start(it.context)
                }
            }
        }

        /**
         * The url and title may be null and are passed to the player unchanged.
         */
        fun playChapter(context: Context, url: String?, title: String?) {
            VideoPlayerActivity.start(context, url, title)
        }
    }

}
