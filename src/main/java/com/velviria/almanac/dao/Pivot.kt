/*
 * Data holder carrying a single nullable user_file_id string.
 */
package com.velviria.almanac.dao

data class Pivot(val user_file_id: String?)
