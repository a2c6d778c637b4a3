/*
 * Declares an empty final helper class with no members.
 */
package com.velviria.almanac.base.view;

public final class ViewHelper {
}
