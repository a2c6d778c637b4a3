package oms.mmc.fortunetelling.independent.elrevan.bean

/** The user's Ziwei VIP data: the charts left to cast and the records the VIP unlocked. */
class Data {
    var surplus_count: Int = 0
    var unlocked_records: List<String> = emptyList()
}
