/*
 * Serializable holder for a page's perks, pay points and user texts.
 */
package com.velviria.almanac.feature.vip.bean

import java.io.Serializable

class VipIntroData(val weal_list: List<VipWeal>? = null, val pay_point: List<VipProduct>?=null, val user_content: List<String>? = null) : Serializable
