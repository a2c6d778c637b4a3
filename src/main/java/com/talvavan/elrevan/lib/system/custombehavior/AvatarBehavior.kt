/*
 * Moves an avatar ImageView up as the app bar collapses, and puts a small copy of the avatar into
 * the collapsing toolbar that shows only once the collapse is complete. CoordinatorLayout calls
 * onDependentViewChanged for both dependencies. AppBarLayout changes cache the starting geometry
 * through init, turn the scroll offset into an eased fraction, set the child's Y and toggle the
 * small avatar. CollapsingToolbarLayout changes inflate the small avatar on the first call and
 * copy the child's drawable into it on later calls. mFinalView and iv_icon are shared between the
 * two paths, and both are set by the collapsing-toolbar path.
 */
package com.talvavan.elrevan.lib.system.custombehavior

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity

import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import app.util3.DensityUtils as DensityUtil

class AvatarBehavior : CoordinatorLayout.Behavior<ImageView> {
    private var TAG: String = "Behavior";

    /**
     * Eases the scroll fraction so the avatar slows near the end; with the default factor the
     * result is 1-(1-t)^2, so 0.5 becomes 0.75.
     */
    private val mMoveYInterpolator = DecelerateInterpolator();

    /**
     * init captures each of these geometry values once; zero means not yet captured.
     */
    private var mAppBarLayoutStartY = 0f
    private var mAppBarLayoutHeight = 0
    private var mTotalScrollRange = 0
    private var mAppBarLayoutWidth = 0

    private var mChildWidth = 0
    private var mChildHeight = 0

    private var mChildStartX = 0f
    private var mChildStartY = 0f
    private var mChildEndX = 0;
    private var mChildEndY = 0;
    private val mContext: Context;
    private lateinit var iv_icon: ImageView;
    /**
     * Null until the first CollapsingToolbarLayout change inflates it.
     */
    private var mFinalView: View? = null;

    /**
     * Share of the total scroll range the app bar has moved, with 0 meaning fully expanded.
     */
    private var mPercent = 0f;


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs) {
        this.mContext = context;
    }

    /**
     * Each value is read only while its field is still zero, so the first observed geometry
     * sticks; a value that is really zero, such as a child Y of 0, is read again on every call.
     */
    private fun init(child: ImageView, dependency: View) {
        if (mAppBarLayoutHeight == 0) {
            mAppBarLayoutHeight = dependency.height;
            mAppBarLayoutStartY = dependency.y;
        }
        // Only the AppBarLayout's changes call this, so the cast holds.
        if (mTotalScrollRange == 0) {
            mTotalScrollRange = (dependency as AppBarLayout).totalScrollRange;
        }
        if (mAppBarLayoutWidth == 0) {
            mAppBarLayoutWidth = dependency.width;
        }
        if (mChildWidth == 0) {
            mChildWidth = child.width;
        }
        if (mChildHeight == 0) {
            mChildHeight = child.height;
        }
        if (mChildStartX == 0f) {
            mChildStartX = child.x;
        }
        if (mChildStartY == 0f) {
            mChildStartY = child.y;
        }
        if (mChildEndX == 0) {
            mChildEndX = DensityUtil.dp2px(mContext, 16f);
        }
        if (mChildEndY == 0) {
            // The end Y is a fixed 12dp, converted to pixels.
            mChildEndY = DensityUtil.dp2px(mContext, 12f);
        }
    }

    /**
     * Linear interpolation, for example start 200, end 36 and percent 0.5 give 118.
     */
    private fun setViewY(child: View, start: Float, end: Float, percent: Float) {
        val v = (end - start) * percent + start;
        child.y = v;
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean {
        return dependency is AppBarLayout || dependency is CollapsingToolbarLayout;
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ImageView, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            init(child, dependency);
            //消失过程
            mPercent = (mAppBarLayoutStartY - dependency.y) * 1.0f / mTotalScrollRange;
            val interpolation = mMoveYInterpolator.getInterpolation(mPercent);
            //X轴 左移，这里不用设置X轴，保留
            setViewY(child, mChildStartY, mChildEndY.toFloat(), interpolation);
            if (mFinalView != null) {
                // The small avatar appears only when the eased fraction is exactly 1, meaning
                // fully collapsed.
                if (interpolation == 1f) {
                    mFinalView!!.visibility = View.VISIBLE;
                } else {
                    mFinalView!!.visibility = View.GONE;
                }
            }
            " $interpolation"
            return true;
        } else if (dependency is CollapsingToolbarLayout) {
            //展开过程
            if (mFinalView != null) {
                //更新Drawable
                if (child.drawable != null) {
                    // iv_icon is assigned in the inflation branch below, which runs first because
                    // only that branch sets mFinalView.
                    iv_icon.setImageDrawable(child.drawable);
                } else {
                    iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.elrevan_plug_male));
                }
                return true;
            }
            //1. 这里面没有那个小图标，就给他一个
            mFinalView = LayoutInflater.from(mContext).inflate(R.layout.layout_top_avatar, null, false);
            mFinalView!!.visibility = View.GONE;
            val dep = dependency as ViewGroup;
            dep.addView(mFinalView);
            // CollapsingToolbarLayout is a FrameLayout, so addView gives the inflated view
            // FrameLayout params, and they can then be adjusted.
            val params = mFinalView!!.layoutParams as FrameLayout.LayoutParams;
            params.leftMargin = DensityUtil.dp2px(mContext, 16f);
            params.bottomMargin = DensityUtil.dp2px(mContext, 8f);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Bottom gravity plus the margins pins the avatar to the toolbar's bottom-left corner.
            params.gravity = Gravity.BOTTOM;
            mFinalView!!.layoutParams = params;

            iv_icon = mFinalView!!.findViewById(R.id.iv_head);
            if (child.drawable != null) {
                iv_icon.setImageDrawable(child.drawable);
            } else {
                iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.elrevan_plug_male));
            }
            mFinalView!!.setOnClickListener {
                if (mContext != null) {
                    //跳转去头像界面
                    (mContext as Activity).startActivity(Intent(mContext, ElreVanContactActivity::class.java));
                }
            };
        }
        return true;
    }
}
