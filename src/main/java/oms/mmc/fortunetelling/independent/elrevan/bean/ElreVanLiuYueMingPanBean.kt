package oms.mmc.fortunetelling.independent.elrevan.bean

/** A month's chart (filter "liuYueMingPan"): the birth chart with the asked lunar month's palaces. */
class ElreVanLiuYueMingPanBean : ElreVanMingPanKanBean()
