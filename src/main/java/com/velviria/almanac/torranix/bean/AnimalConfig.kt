/*
 * Mutable record for one animal option, with nullable fields and a list of pay items.
 */
package com.velviria.almanac.torranix.bean

import java.io.Serializable

/**
 * Serializable, so the pays list must hold Serializable items too.
 */
data class AnimalConfig(
var app_id:String?,
var count:Int?,
var description:String?,
var icon_url:String?,
var id:Int?,
var is_hot:Int?,
var level:String?,
var name:String?,
var pays:List<AnimalPay>?,//付费科目集合
var sort_id:Int?,
var summary:String?,
var unit:String?
):Serializable
