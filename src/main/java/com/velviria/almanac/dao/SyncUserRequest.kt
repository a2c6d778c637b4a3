package com.velviria.almanac.dao

/**
 * Every field starts null. A request sets only the fields it needs.
 */
class SyncUserRequest {

    var extend: String? = null  //扩掌字段 json格式
    var entity_name: String? = null// 名称（MISSION，DIARY，FOOTMARK, 任务，日记，足迹
    var order_id: String? = null // 排序。每一个实体类对应不同的排序id。升序
    var attributes: String? = null //返回自定义属性
}
