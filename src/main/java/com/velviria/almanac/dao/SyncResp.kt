/*
 * Data holder for a single integer field, update_count.
 */
package com.velviria.almanac.dao

data class SyncResp(val update_count: Int)
