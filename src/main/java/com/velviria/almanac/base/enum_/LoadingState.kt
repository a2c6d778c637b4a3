/*
 * Three states a load can be in: in progress, succeeded, or failed.
 */
package com.velviria.almanac.base.enum_

/**
 *Despciption：加载状态
 */
enum class LoadingState {

    LOADING,
    SUCCESS,
    ERROR
}
