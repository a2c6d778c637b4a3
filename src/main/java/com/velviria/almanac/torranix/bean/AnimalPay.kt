/*
 * Mutable record for one pay item attached to an AnimalConfig.
 */
package com.velviria.almanac.torranix.bean

/**
 * Serializable so that an AnimalConfig holding these in pays can be serialized.
 */
data class AnimalPay(
var animal_num:Int?,
var app_id:String?,
var introduction:String?,
var pay_id:String?,
var price:String?,
var resource:String?
) : java.io.Serializable
