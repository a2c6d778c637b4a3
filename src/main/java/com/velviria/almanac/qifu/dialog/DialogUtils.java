/*
 * Declares a final class with no fields or methods of its own.
 */
package com.velviria.almanac.qifu.dialog;

public final class DialogUtils {
}
