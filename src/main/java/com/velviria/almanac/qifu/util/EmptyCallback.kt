/*
 * A marker interface with no members; implementing it adds no methods or behaviour.
 */
package com.velviria.almanac.qifu.util

interface EmptyCallback
