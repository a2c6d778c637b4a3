/*
 * Names the standard Android animator listener as a separate type, which AnimatorHelper's float
 * builder accepts.
 */
package com.velviria.almanac.qifu.util

import android.animation.Animator

interface AnimatorCallback : Animator.AnimatorListener
