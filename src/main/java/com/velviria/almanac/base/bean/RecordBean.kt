/*
 * Holds an animal id, name, image, creation time and a buy count that defaults to 0.
 */
package com.velviria.almanac.base.bean

data class RecordBean(
	var animal_id: Int?,
	var buy_num: Int = 0,
	var name: String?,
	var animal_img: String?,
	var created_at: String?,
)
