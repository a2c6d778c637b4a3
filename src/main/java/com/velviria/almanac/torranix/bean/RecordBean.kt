/*
 * A single record of an animal, its image and creation time.
 */
package com.velviria.almanac.torranix.bean

/**
 * buy_num defaults to 0, and created_at stays a plain String.
 */
data class RecordBean (var animal_id:Int?,var buy_num:Int=0,var name:String?,var animal_img:String?,var created_at:String?)
