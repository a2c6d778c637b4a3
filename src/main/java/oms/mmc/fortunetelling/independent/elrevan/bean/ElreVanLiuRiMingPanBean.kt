package oms.mmc.fortunetelling.independent.elrevan.bean

/** A day's chart (filter "liuRiMingPan"): the birth chart with the asked day's palaces. */
class ElreVanLiuRiMingPanBean : ElreVanMingPanKanBean()
