package oms.mmc.fortunetelling.independent.elrevan.bean

/** A year's chart (filter "liuNianYunCheng"): the birth chart with the asked year's palaces and transformations. */
class ElreVanLiuNianYunChengBean : ElreVanMingPanKanBean()
