package com.velviria.almanac.base.bean

/** A card of pairing ranks: type 0 for the animal's men, 1 for its women; the animal; its best pairings. */
data class PaiHangCard(val type: Int, val animals: String?, val list: List<ShengXiaoYunShi.PaiHangDetail>) {
    /** The card's title: its animal. */
    val title: String? get() = animals
}
